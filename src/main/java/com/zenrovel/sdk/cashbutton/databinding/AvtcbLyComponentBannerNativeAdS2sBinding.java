/*
 * Wraps the avtcb_ly_component_banner_native_ad_s2s layout, exposing thirteen child views, among
 * them a MediaView, icon and more ImageViews, several TextViews and the reward row. Both inflate
 * overloads inflate the tree and pass its root to bind, which searches the ids in field order and
 * builds the binding only when all thirteen are found. Two ids, iv_error and iv_reward_icon, lack
 * the avt_cp prefix the others carry. The root must be a RelativeLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;

/**
 * Binding for avtcb_ly_component_banner_native_ad_s2s, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentBannerNativeAdS2sBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avtCpCbnaLyNative;

  @NonNull
  public final ImageView avtCpCbnlIvIcon;

  @NonNull
  public final ImageView avtCpCbnlIvMore;

  /**
   * Typed as plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View avtCpCbnlLineReward;

  @NonNull
  public final LinearLayout avtCpCbnlLyReward;

  @NonNull
  public final MediaView avtCpCbnlMedia;

  @NonNull
  public final TextView avtCpCbnlTvDescription;

  @NonNull
  public final TextView avtCpCbnlTvMore;

  @NonNull
  public final TextView avtCpCbnlTvReward;

  @NonNull
  public final TextView avtCpCbnlTvRewardTypeTitle;

  @NonNull
  public final TextView avtCpCbnlTvTitle;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivRewardIcon;

  /**
   * Reached only from bind once all thirteen lookups returned non-null, so no field is ever null.
   */
  private AvtcbLyComponentBannerNativeAdS2sBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCpCbnaLyNative, @NonNull ImageView avtCpCbnlIvIcon,
      @NonNull ImageView avtCpCbnlIvMore, @NonNull View avtCpCbnlLineReward,
      @NonNull LinearLayout avtCpCbnlLyReward, @NonNull MediaView avtCpCbnlMedia,
      @NonNull TextView avtCpCbnlTvDescription, @NonNull TextView avtCpCbnlTvMore,
      @NonNull TextView avtCpCbnlTvReward, @NonNull TextView avtCpCbnlTvRewardTypeTitle,
      @NonNull TextView avtCpCbnlTvTitle, @NonNull ImageView ivError,
      @NonNull ImageView ivRewardIcon) {
    this.rootView = rootView;
    this.avtCpCbnaLyNative = avtCpCbnaLyNative;
    this.avtCpCbnlIvIcon = avtCpCbnlIvIcon;
    this.avtCpCbnlIvMore = avtCpCbnlIvMore;
    this.avtCpCbnlLineReward = avtCpCbnlLineReward;
    this.avtCpCbnlLyReward = avtCpCbnlLyReward;
    this.avtCpCbnlMedia = avtCpCbnlMedia;
    this.avtCpCbnlTvDescription = avtCpCbnlTvDescription;
    this.avtCpCbnlTvMore = avtCpCbnlTvMore;
    this.avtCpCbnlTvReward = avtCpCbnlTvReward;
    this.avtCpCbnlTvRewardTypeTitle = avtCpCbnlTvRewardTypeTitle;
    this.avtCpCbnlTvTitle = avtCpCbnlTvTitle;
    this.ivError = ivError;
    this.ivRewardIcon = ivRewardIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentBannerNativeAdS2sBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached, without parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentBannerNativeAdS2sBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout root itself; parent, if given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.avtcb_ly_component_banner_native_ad_s2s, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentBannerNativeAdS2sBinding bind(@NonNull View rootView) {
    // Written before each lookup so that after a break it names the view that was absent.
    int id;
    // The first null result breaks to the throw below and the rest are skipped. For example, if
    // the first five views are found but the MediaView is missing, id holds R.id.avt_cp_cbnl_media
    // and the seven ids after it are never searched.
    missingId: {
      id = R.id.avt_cp_cbna_ly_native;
      LinearLayout avtCpCbnaLyNative = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnaLyNative == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_iv_icon;
      ImageView avtCpCbnlIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_iv_more;
      ImageView avtCpCbnlIvMore = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlIvMore == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_line_reward;
      View avtCpCbnlLineReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlLineReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_ly_reward;
      LinearLayout avtCpCbnlLyReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlLyReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_media;
      // The generic result is cast to MediaView on assignment; a view of another class under this
      // id throws ClassCastException rather than the missing-view error.
      MediaView avtCpCbnlMedia = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlMedia == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_description;
      TextView avtCpCbnlTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_more;
      TextView avtCpCbnlTvMore = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvMore == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_reward;
      TextView avtCpCbnlTvReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_reward_type_title;
      TextView avtCpCbnlTvRewardTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvRewardTypeTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_title;
      TextView avtCpCbnlTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvTitle == null) {
        break missingId;
      }

      // If more than one descendant carries this id, findChildViewById returns the first match in
      // child order.
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      ImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all thirteen lookups pass; another root type
      // throws ClassCastException here.
      return new AvtcbLyComponentBannerNativeAdS2sBinding((RelativeLayout) rootView,
          avtCpCbnaLyNative, avtCpCbnlIvIcon, avtCpCbnlIvMore, avtCpCbnlLineReward,
          avtCpCbnlLyReward, avtCpCbnlMedia, avtCpCbnlTvDescription, avtCpCbnlTvMore,
          avtCpCbnlTvReward, avtCpCbnlTvRewardTypeTitle, avtCpCbnlTvTitle, ivError, ivRewardIcon);
    }
    // The failed id is resolved to its resource name, e.g. one ending in id/iv_reward_icon when
    // that ImageView is absent, so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
