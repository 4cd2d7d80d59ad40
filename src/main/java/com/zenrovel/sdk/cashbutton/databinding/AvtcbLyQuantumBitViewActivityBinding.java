/*
 * Gives typed access to the eight required views of the avtcb_ly_quantum_bit_view_activity layout,
 * among them a WebView, a CircleProgressView and two LinearLayout groups. inflate builds the tree
 * and delegates to bind. bind looks each view up by ID in a fixed order and stores them with the
 * root in final fields, but only when all eight are found. A missing view aborts with an exception
 * that names it, so callers never get a binding with a null field.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;

/**
 * Binding for avtcb_ly_quantum_bit_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyQuantumBitViewActivityBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to RelativeLayout; getRoot hands back this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpQbvHeader;

  @NonNull
  public final ImageView avtCpQbvIvPageClose;

  @NonNull
  public final LinearLayout avtCpQbvLyBubbleTips;

  @NonNull
  public final LinearLayout avtCpQbvLyRewardProgressAnimationGroup;

  @NonNull
  public final CircleProgressView avtCpQbvRewardProgress;

  @NonNull
  public final TextView avtCpQbvTvBubble;

  @NonNull
  public final TextView avtCpQbvTvRewardTimeText;

  @NonNull
  public final WebView avtCpQbvWvView;

  private AvtcbLyQuantumBitViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpQbvHeader, @NonNull ImageView avtCpQbvIvPageClose,
      @NonNull LinearLayout avtCpQbvLyBubbleTips,
      @NonNull LinearLayout avtCpQbvLyRewardProgressAnimationGroup,
      @NonNull CircleProgressView avtCpQbvRewardProgress, @NonNull TextView avtCpQbvTvBubble,
      @NonNull TextView avtCpQbvTvRewardTimeText, @NonNull WebView avtCpQbvWvView) {
    this.rootView = rootView;
    this.avtCpQbvHeader = avtCpQbvHeader;
    this.avtCpQbvIvPageClose = avtCpQbvIvPageClose;
    this.avtCpQbvLyBubbleTips = avtCpQbvLyBubbleTips;
    this.avtCpQbvLyRewardProgressAnimationGroup = avtCpQbvLyRewardProgressAnimationGroup;
    this.avtCpQbvRewardProgress = avtCpQbvRewardProgress;
    this.avtCpQbvTvBubble = avtCpQbvTvBubble;
    this.avtCpQbvTvRewardTimeText = avtCpQbvTvRewardTimeText;
    this.avtCpQbvWvView = avtCpQbvWvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyQuantumBitViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyQuantumBitViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated without attaching, so the inflater only uses parent to build
    // fitting layout params. The add to parent happens here by hand when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.avtcb_ly_quantum_bit_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyQuantumBitViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the ID that failed. With all
    // eight views present the block returns. If the sixth, avt_cp_qbv_tv_bubble, is missing, five
    // lookups succeed, id stays at that ID and the last two lookups never run.
    missingId: {
      id = R.id.avt_cp_qbv_header;
      HeaderSmallView avtCpQbvHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_iv_page_close;
      ImageView avtCpQbvIvPageClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvIvPageClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_bubble_tips;
      LinearLayout avtCpQbvLyBubbleTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_ly_reward_progress_animation_group;
      // findChildViewById has a generic return type, so a view with this ID but a different class
      // fails with a ClassCastException at this assignment instead of returning null.
      LinearLayout avtCpQbvLyRewardProgressAnimationGroup = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvLyRewardProgressAnimationGroup == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_reward_progress;
      CircleProgressView avtCpQbvRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvRewardProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_tv_bubble;
      TextView avtCpQbvTvBubble = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvTvBubble == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_tv_reward_time_text;
      TextView avtCpQbvTvRewardTimeText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvTvRewardTimeText == null) {
        break missingId;
      }

      id = R.id.avt_cp_qbv_wv_view;
      WebView avtCpQbvWvView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpQbvWvView == null) {
        break missingId;
      }

      return new AvtcbLyQuantumBitViewActivityBinding((RelativeLayout) rootView, avtCpQbvHeader,
          avtCpQbvIvPageClose, avtCpQbvLyBubbleTips, avtCpQbvLyRewardProgressAnimationGroup,
          avtCpQbvRewardProgress, avtCpQbvTvBubble, avtCpQbvTvRewardTimeText, avtCpQbvWvView);
    }
    // Only reachable through a break. The resource name of the failed ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
