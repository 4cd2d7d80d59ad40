/*
 * Wraps the attendance box acquire screen's view tree so callers reach its twelve views through
 * final fields instead of repeated lookups. Both inflate overloads build the tree from the layout
 * resource and pass its root to bind. bind looks up each id in a fixed order and hands the root
 * and all views to the private constructor. Instances share no state, and each bind call makes a
 * new object over whatever tree it is given.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for avtcb_ly_attendance_box_acquire_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAttendanceBoxAcquireActivityBinding implements ViewBinding {
  /**
   * The top of the tree, private and reached only through getRoot; bind stores the very view it
   * was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAbaaBtClose;

  @NonNull
  public final ImageView avtCpAbaaIvAttendanceBox;

  @NonNull
  public final ImageView avtCpAbaaIvPageClose;

  @NonNull
  public final ImageView avtCpAbaaIvPopupAdsClose;

  @NonNull
  public final ImageView avtCpAbaaIvPopupAdsClosePosition;

  @NonNull
  public final LinearBannerView avtCpAbaaLinearBannerView;

  @NonNull
  public final LinearLayout avtCpAbaaLyAttendanceBoxTipsDescript2;

  @NonNull
  public final FrameLayout avtCpAbaaLyPopupAdsContainer;

  @NonNull
  public final FrameLayout avtCpAbaaLyPopupAdsContent;

  @NonNull
  public final ProgressBar avtCpAbaaProgressAttendanceBoxReady;

  @NonNull
  public final TextView avtCpAbaaTvAttendanceBoxTipsDescript;

  @NonNull
  public final TextView avtCpAbaaTvAttendanceBoxTipsTitle;

  /**
   * Private so instances come only from bind, which has already confirmed every argument non-null,
   * so the constructor stores them without checks.
   */
  private AvtcbLyAttendanceBoxAcquireActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAbaaBtClose, @NonNull ImageView avtCpAbaaIvAttendanceBox,
      @NonNull ImageView avtCpAbaaIvPageClose, @NonNull ImageView avtCpAbaaIvPopupAdsClose,
      @NonNull ImageView avtCpAbaaIvPopupAdsClosePosition,
      @NonNull LinearBannerView avtCpAbaaLinearBannerView,
      @NonNull LinearLayout avtCpAbaaLyAttendanceBoxTipsDescript2,
      @NonNull FrameLayout avtCpAbaaLyPopupAdsContainer,
      @NonNull FrameLayout avtCpAbaaLyPopupAdsContent,
      @NonNull ProgressBar avtCpAbaaProgressAttendanceBoxReady,
      @NonNull TextView avtCpAbaaTvAttendanceBoxTipsDescript,
      @NonNull TextView avtCpAbaaTvAttendanceBoxTipsTitle) {
    this.rootView = rootView;
    this.avtCpAbaaBtClose = avtCpAbaaBtClose;
    this.avtCpAbaaIvAttendanceBox = avtCpAbaaIvAttendanceBox;
    this.avtCpAbaaIvPageClose = avtCpAbaaIvPageClose;
    this.avtCpAbaaIvPopupAdsClose = avtCpAbaaIvPopupAdsClose;
    this.avtCpAbaaIvPopupAdsClosePosition = avtCpAbaaIvPopupAdsClosePosition;
    this.avtCpAbaaLinearBannerView = avtCpAbaaLinearBannerView;
    this.avtCpAbaaLyAttendanceBoxTipsDescript2 = avtCpAbaaLyAttendanceBoxTipsDescript2;
    this.avtCpAbaaLyPopupAdsContainer = avtCpAbaaLyPopupAdsContainer;
    this.avtCpAbaaLyPopupAdsContent = avtCpAbaaLyPopupAdsContent;
    this.avtCpAbaaProgressAttendanceBoxReady = avtCpAbaaProgressAttendanceBoxReady;
    this.avtCpAbaaTvAttendanceBoxTipsDescript = avtCpAbaaTvAttendanceBoxTipsDescript;
    this.avtCpAbaaTvAttendanceBoxTipsTitle = avtCpAbaaTvAttendanceBoxTipsTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the layout's root are not turned into
   * LayoutParams, and the caller must attach the root or set it as content.
   */
  @NonNull
  public static AvtcbLyAttendanceBoxAcquireActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static AvtcbLyAttendanceBoxAcquireActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attaching is left
    // to the next step so that the inflated root, not the parent, is returned here and reaches
    // bind.
    View root = inflater.inflate(R.layout.avtcb_ly_attendance_box_acquire_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is not found under rootView, and
   * ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static AvtcbLyAttendanceBoxAcquireActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when control leaves the block it still names the view that
    // failed.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, and only passing
    // all twelve checks reaches the return. Checks run in a fixed order, so if both the close
    // button and the title are absent, only the close button's id is reported.
    missingId: {
      id = R.id.avt_cp_abaa_bt_close;
      // findChildViewById searches the views below rootView, and the assignment casts the result
      // to Button, so an id on a view of another class throws ClassCastException here instead of
      // returning null.
      Button avtCpAbaaBtClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaBtClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_iv_attendance_box;
      ImageView avtCpAbaaIvAttendanceBox = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaIvAttendanceBox == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_iv_page_close;
      ImageView avtCpAbaaIvPageClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaIvPageClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_iv_popup_ads_close;
      ImageView avtCpAbaaIvPopupAdsClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaIvPopupAdsClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_iv_popup_ads_close_position;
      ImageView avtCpAbaaIvPopupAdsClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaIvPopupAdsClosePosition == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_linear_banner_view;
      // The view must be LinearBannerView or a subclass of it, or the assignment's cast fails.
      LinearBannerView avtCpAbaaLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_ly_attendance_box_tips_descript2;
      LinearLayout avtCpAbaaLyAttendanceBoxTipsDescript2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaLyAttendanceBoxTipsDescript2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_ly_popup_ads_container;
      FrameLayout avtCpAbaaLyPopupAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaLyPopupAdsContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_ly_popup_ads_content;
      FrameLayout avtCpAbaaLyPopupAdsContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaLyPopupAdsContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_progress_attendance_box_ready;
      ProgressBar avtCpAbaaProgressAttendanceBoxReady = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaProgressAttendanceBoxReady == null) {
        break missingId;
      }

      id = R.id.avt_cp_abaa_tv_attendance_box_tips_descript;
      TextView avtCpAbaaTvAttendanceBoxTipsDescript = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaTvAttendanceBoxTipsDescript == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all twelve views were found.
      id = R.id.avt_cp_abaa_tv_attendance_box_tips_title;
      TextView avtCpAbaaTvAttendanceBoxTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAbaaTvAttendanceBoxTipsTitle == null) {
        break missingId;
      }

      // If rootView is some other ViewGroup, every lookup can still succeed and the failure comes
      // only at this cast.
      return new AvtcbLyAttendanceBoxAcquireActivityBinding((RelativeLayout) rootView,
          avtCpAbaaBtClose, avtCpAbaaIvAttendanceBox, avtCpAbaaIvPageClose,
          avtCpAbaaIvPopupAdsClose, avtCpAbaaIvPopupAdsClosePosition, avtCpAbaaLinearBannerView,
          avtCpAbaaLyAttendanceBoxTipsDescript2, avtCpAbaaLyPopupAdsContainer,
          avtCpAbaaLyPopupAdsContent, avtCpAbaaProgressAttendanceBoxReady,
          avtCpAbaaTvAttendanceBoxTipsDescript, avtCpAbaaTvAttendanceBoxTipsTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message shows exactly which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, not later as a null field that every field's
    // @NonNull promise rules out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
