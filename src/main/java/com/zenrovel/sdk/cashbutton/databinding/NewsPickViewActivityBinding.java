/*
 * Binds news_pick_view_activity, the largest layout here, exposing twelve views. These include a
 * header, two image views, two LinearLayouts, two FrameLayouts, a ProgressBar, a
 * CircleProgressView, two TextViews and a ScrollWebView. inflate creates the tree and hands its
 * root to bind, which resolves the twelve IDs in order and constructs the binding only when all
 * are found. The first unresolved ID ends binding with an exception naming it, and a root that is
 * not a RelativeLayout fails the cast. All fields are final, so a binding keeps the same views for
 * its lifetime.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;

/**
 * Binding for news_pick_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class NewsPickViewActivityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpNpvaHeader;

  @NonNull
  public final ImageView avtCpNpvaIvBubbleClose;

  @NonNull
  public final ImageView avtCpNpvaIvRewardCashIcon;

  @NonNull
  public final LinearLayout avtCpNpvaLyBubbleTips;

  @NonNull
  public final LinearLayout avtCpNpvaLyRewardCashInfo;

  /**
   * Both this field and avtCpNpvaLyRewardProgressAnimationGroup are FrameLayouts; each is found
   * under its own ID and they are never interchanged.
   */
  @NonNull
  public final FrameLayout avtCpNpvaLyRewardProgress;

  @NonNull
  public final FrameLayout avtCpNpvaLyRewardProgressAnimationGroup;

  /**
   * A plain ProgressBar, separate from the CircleProgressView in avtCpNpvaRewardProgress; each has
   * its own ID and lookup.
   */
  @NonNull
  public final ProgressBar avtCpNpvaProgressLoader;

  @NonNull
  public final CircleProgressView avtCpNpvaRewardProgress;

  @NonNull
  public final TextView avtCpNpvaTvRewardCashText;

  @NonNull
  public final TextView avtCpNpvaTvRewardTimeText;

  /**
   * The last view bind looks up. A layout missing it is reported only when the eleven earlier
   * lookups have all succeeded.
   */
  @NonNull
  public final ScrollWebView avtCpNpvaWvView;

  private NewsPickViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpNpvaHeader, @NonNull ImageView avtCpNpvaIvBubbleClose,
      @NonNull ImageView avtCpNpvaIvRewardCashIcon, @NonNull LinearLayout avtCpNpvaLyBubbleTips,
      @NonNull LinearLayout avtCpNpvaLyRewardCashInfo,
      @NonNull FrameLayout avtCpNpvaLyRewardProgress,
      @NonNull FrameLayout avtCpNpvaLyRewardProgressAnimationGroup,
      @NonNull ProgressBar avtCpNpvaProgressLoader,
      @NonNull CircleProgressView avtCpNpvaRewardProgress,
      @NonNull TextView avtCpNpvaTvRewardCashText, @NonNull TextView avtCpNpvaTvRewardTimeText,
      @NonNull ScrollWebView avtCpNpvaWvView) {
    this.rootView = rootView;
    this.avtCpNpvaHeader = avtCpNpvaHeader;
    this.avtCpNpvaIvBubbleClose = avtCpNpvaIvBubbleClose;
    this.avtCpNpvaIvRewardCashIcon = avtCpNpvaIvRewardCashIcon;
    this.avtCpNpvaLyBubbleTips = avtCpNpvaLyBubbleTips;
    this.avtCpNpvaLyRewardCashInfo = avtCpNpvaLyRewardCashInfo;
    this.avtCpNpvaLyRewardProgress = avtCpNpvaLyRewardProgress;
    this.avtCpNpvaLyRewardProgressAnimationGroup = avtCpNpvaLyRewardProgressAnimationGroup;
    this.avtCpNpvaProgressLoader = avtCpNpvaProgressLoader;
    this.avtCpNpvaRewardProgress = avtCpNpvaRewardProgress;
    this.avtCpNpvaTvRewardCashText = avtCpNpvaTvRewardCashText;
    this.avtCpNpvaTvRewardTimeText = avtCpNpvaTvRewardTimeText;
    this.avtCpNpvaWvView = avtCpNpvaWvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsPickViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsPickViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated layout root as the return value for bind; parent, if
    // non-null, contributes layout params.
    View root = inflater.inflate(R.layout.news_pick_view_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsPickViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves it on the first missing view. If both
    // avt_cp_npva_header and avt_cp_npva_wv_view are absent, the search stops at the first step
    // and the message names only avt_cp_npva_header. Later IDs are not checked after a miss.
    missingId: {
      id = R.id.avt_cp_npva_header;
      HeaderSmallView avtCpNpvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_iv_bubble_close;
      ImageView avtCpNpvaIvBubbleClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaIvBubbleClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_iv_reward_cash_icon;
      ImageView avtCpNpvaIvRewardCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaIvRewardCashIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_bubble_tips;
      LinearLayout avtCpNpvaLyBubbleTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_reward_cash_info;
      LinearLayout avtCpNpvaLyRewardCashInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyRewardCashInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_reward_progress;
      FrameLayout avtCpNpvaLyRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyRewardProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_ly_reward_progress_animation_group;
      FrameLayout avtCpNpvaLyRewardProgressAnimationGroup = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaLyRewardProgressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_progress_loader;
      ProgressBar avtCpNpvaProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_reward_progress;
      // The view under this ID is returned as CircleProgressView; findChildViewById is generic, so
      // the declared type drives the cast.
      CircleProgressView avtCpNpvaRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaRewardProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_tv_reward_cash_text;
      TextView avtCpNpvaTvRewardCashText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaTvRewardCashText == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_tv_reward_time_text;
      TextView avtCpNpvaTvRewardTimeText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaTvRewardTimeText == null) {
        break missingId;
      }

      id = R.id.avt_cp_npva_wv_view;
      ScrollWebView avtCpNpvaWvView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpvaWvView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout causes ClassCastException here, after all twelve
      // lookups have passed.
      return new NewsPickViewActivityBinding((RelativeLayout) rootView, avtCpNpvaHeader,
          avtCpNpvaIvBubbleClose, avtCpNpvaIvRewardCashIcon, avtCpNpvaLyBubbleTips,
          avtCpNpvaLyRewardCashInfo, avtCpNpvaLyRewardProgress,
          avtCpNpvaLyRewardProgressAnimationGroup, avtCpNpvaProgressLoader, avtCpNpvaRewardProgress,
          avtCpNpvaTvRewardCashText, avtCpNpvaTvRewardTimeText, avtCpNpvaWvView);
    }
    // Reached only by a break; converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
