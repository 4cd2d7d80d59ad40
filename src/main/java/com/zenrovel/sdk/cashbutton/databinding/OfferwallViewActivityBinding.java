/*
 * Collects the twelve required views of offerwall_view_activity, including two Button fields and a
 * LinearBannerView, into one immutable holder. inflate builds the view tree from the layout and
 * hands its root to bind. bind searches the root's children for each id in declaration order and
 * stops at the first one it cannot find, throwing with that id's resource name. Only a fully
 * resolved holder is ever returned, so callers may use every field without null checks.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for offerwall_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class OfferwallViewActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot(). Its RelativeLayout type holds because bind casts
   * the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearBannerView avtCpFmfLinearBannerView;

  @NonNull
  public final Button avtCpOvaButtonConfirm;

  @NonNull
  public final Button avtCpOvaButtonValidate;

  @NonNull
  public final HeaderSmallView avtCpOvaHeader;

  @NonNull
  public final ImageView avtCpOvaIvImage;

  @NonNull
  public final TextView avtCpOvaTvActionType;

  @NonNull
  public final TextView avtCpOvaTvClose;

  @NonNull
  public final TextView avtCpOvaTvDescription;

  @NonNull
  public final TextView avtCpOvaTvDetailDescription;

  @NonNull
  public final TextView avtCpOvaTvReward;

  @NonNull
  public final TextView avtCpOvaTvRewardInquiry;

  @NonNull
  public final TextView tvOfferwallTitle;

  /**
   * Only bind calls this, after every lookup has returned non-null. The constructor itself checks
   * nothing.
   */
  private OfferwallViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearBannerView avtCpFmfLinearBannerView, @NonNull Button avtCpOvaButtonConfirm,
      @NonNull Button avtCpOvaButtonValidate, @NonNull HeaderSmallView avtCpOvaHeader,
      @NonNull ImageView avtCpOvaIvImage, @NonNull TextView avtCpOvaTvActionType,
      @NonNull TextView avtCpOvaTvClose, @NonNull TextView avtCpOvaTvDescription,
      @NonNull TextView avtCpOvaTvDetailDescription, @NonNull TextView avtCpOvaTvReward,
      @NonNull TextView avtCpOvaTvRewardInquiry, @NonNull TextView tvOfferwallTitle) {
    this.rootView = rootView;
    this.avtCpFmfLinearBannerView = avtCpFmfLinearBannerView;
    this.avtCpOvaButtonConfirm = avtCpOvaButtonConfirm;
    this.avtCpOvaButtonValidate = avtCpOvaButtonValidate;
    this.avtCpOvaHeader = avtCpOvaHeader;
    this.avtCpOvaIvImage = avtCpOvaIvImage;
    this.avtCpOvaTvActionType = avtCpOvaTvActionType;
    this.avtCpOvaTvClose = avtCpOvaTvClose;
    this.avtCpOvaTvDescription = avtCpOvaTvDescription;
    this.avtCpOvaTvDetailDescription = avtCpOvaTvDetailDescription;
    this.avtCpOvaTvReward = avtCpOvaTvReward;
    this.avtCpOvaTvRewardInquiry = avtCpOvaTvRewardInquiry;
    this.tvOfferwallTitle = tvOfferwallTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferwallViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the XML root's layout params are dropped and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferwallViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps the parent's layout params while leaving
    // attachment to the explicit addView below. A null parent with attachToParent set to true
    // fails there with NullPointerException.
    View root = inflater.inflate(R.layout.offerwall_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferwallViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById walks the direct children of rootView and calls findViewById
    // on each. The root itself is therefore never matched, and a rootView that is not a ViewGroup
    // makes the first lookup fail.
    missingId: {
      id = R.id.avt_cp_fmf_linearBannerView;
      // The lookup is generic, so assigning the result to LinearBannerView casts it. A view with
      // this id but of another type throws ClassCastException here instead of taking the
      // missing-id path.
      LinearBannerView avtCpFmfLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_button_confirm;
      Button avtCpOvaButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_button_validate;
      Button avtCpOvaButtonValidate = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaButtonValidate == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_header;
      HeaderSmallView avtCpOvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_iv_image;
      ImageView avtCpOvaIvImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaIvImage == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_tv_action_type;
      TextView avtCpOvaTvActionType = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaTvActionType == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_tv_close;
      TextView avtCpOvaTvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaTvClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_tv_description;
      TextView avtCpOvaTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaTvDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_tv_detail_description;
      TextView avtCpOvaTvDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaTvDetailDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_tv_reward;
      TextView avtCpOvaTvReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaTvReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_ova_tv_reward_inquiry;
      TextView avtCpOvaTvRewardInquiry = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOvaTvRewardInquiry == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several views are absent. If both
      // tv_reward_inquiry and tv_offerwall_title are absent, the message names
      // avt_cp_ova_tv_reward_inquiry, because that step breaks first.
      id = R.id.tv_offerwall_title;
      TextView tvOfferwallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferwallTitle == null) {
        break missingId;
      }

      return new OfferwallViewActivityBinding((RelativeLayout) rootView, avtCpFmfLinearBannerView,
          avtCpOvaButtonConfirm, avtCpOvaButtonValidate, avtCpOvaHeader, avtCpOvaIvImage,
          avtCpOvaTvActionType, avtCpOvaTvClose, avtCpOvaTvDescription, avtCpOvaTvDetailDescription,
          avtCpOvaTvReward, avtCpOvaTvRewardInquiry, tvOfferwallTitle);
    }
    // Reached only by a break, with id still holding the failing lookup's id. getResourceName
    // turns it into a readable package:type/entry string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
