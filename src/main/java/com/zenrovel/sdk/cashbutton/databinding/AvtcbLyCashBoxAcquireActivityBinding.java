/*
 * Ties the cash box acquire screen's layout to fourteen typed fields, one per view that callers
 * use. Each inflate overload inflates the layout without attaching it, attaches it when asked,
 * then calls bind. bind resolves every id under the root in a fixed order, then builds the object
 * through the private constructor. A binding only points into the tree it was made from, and two
 * bind calls on one tree give two separate objects.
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
 * Binding for avtcb_ly_cash_box_acquire_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyCashBoxAcquireActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed RelativeLayout, which bind enforces by casting the view it
   * receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final, so it keeps pointing at the view found at bind time even if that
   * view is later removed from or replaced in the tree.
   */
  @NonNull
  public final Button avtCpCbaaBtOpenApp;

  @NonNull
  public final ImageView avtCpCbaaIvCashBox;

  @NonNull
  public final ImageView avtCpCbaaIvPageClose;

  @NonNull
  public final ImageView avtCpCbaaIvPopupAdsClose;

  @NonNull
  public final ImageView avtCpCbaaIvPopupAdsClosePosition;

  @NonNull
  public final ImageView avtCpCbaaIvWelecomMessage;

  @NonNull
  public final LinearBannerView avtCpCbaaLinearBannerView;

  @NonNull
  public final LinearLayout avtCpCbaaLyCashBoxTipsDescript2;

  @NonNull
  public final FrameLayout avtCpCbaaLyPopupAdsContainer;

  @NonNull
  public final FrameLayout avtCpCbaaLyPopupAdsContent;

  @NonNull
  public final ProgressBar avtCpCbaaProgressCashBoxReady;

  @NonNull
  public final TextView avtCpCbaaTvCashBoxTipsDescript;

  @NonNull
  public final TextView avtCpCbaaTvCashBoxTipsDescript2;

  @NonNull
  public final TextView avtCpCbaaTvCashBoxTipsTitle;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments arrive in the same order
   * as the fields.
   */
  private AvtcbLyCashBoxAcquireActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpCbaaBtOpenApp, @NonNull ImageView avtCpCbaaIvCashBox,
      @NonNull ImageView avtCpCbaaIvPageClose, @NonNull ImageView avtCpCbaaIvPopupAdsClose,
      @NonNull ImageView avtCpCbaaIvPopupAdsClosePosition,
      @NonNull ImageView avtCpCbaaIvWelecomMessage,
      @NonNull LinearBannerView avtCpCbaaLinearBannerView,
      @NonNull LinearLayout avtCpCbaaLyCashBoxTipsDescript2,
      @NonNull FrameLayout avtCpCbaaLyPopupAdsContainer,
      @NonNull FrameLayout avtCpCbaaLyPopupAdsContent,
      @NonNull ProgressBar avtCpCbaaProgressCashBoxReady,
      @NonNull TextView avtCpCbaaTvCashBoxTipsDescript,
      @NonNull TextView avtCpCbaaTvCashBoxTipsDescript2,
      @NonNull TextView avtCpCbaaTvCashBoxTipsTitle) {
    this.rootView = rootView;
    this.avtCpCbaaBtOpenApp = avtCpCbaaBtOpenApp;
    this.avtCpCbaaIvCashBox = avtCpCbaaIvCashBox;
    this.avtCpCbaaIvPageClose = avtCpCbaaIvPageClose;
    this.avtCpCbaaIvPopupAdsClose = avtCpCbaaIvPopupAdsClose;
    this.avtCpCbaaIvPopupAdsClosePosition = avtCpCbaaIvPopupAdsClosePosition;
    this.avtCpCbaaIvWelecomMessage = avtCpCbaaIvWelecomMessage;
    this.avtCpCbaaLinearBannerView = avtCpCbaaLinearBannerView;
    this.avtCpCbaaLyCashBoxTipsDescript2 = avtCpCbaaLyCashBoxTipsDescript2;
    this.avtCpCbaaLyPopupAdsContainer = avtCpCbaaLyPopupAdsContainer;
    this.avtCpCbaaLyPopupAdsContent = avtCpCbaaLyPopupAdsContent;
    this.avtCpCbaaProgressCashBoxReady = avtCpCbaaProgressCashBoxReady;
    this.avtCpCbaaTvCashBoxTipsDescript = avtCpCbaaTvCashBoxTipsDescript;
    this.avtCpCbaaTvCashBoxTipsDescript2 = avtCpCbaaTvCashBoxTipsDescript2;
    this.avtCpCbaaTvCashBoxTipsTitle = avtCpCbaaTvCashBoxTipsTitle;
  }

  /**
   * Returns the stored root, so repeated calls give the same instance the binding was built on.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the root's own layout_ attributes are dropped until the
   * caller adds it to a parent.
   */
  @NonNull
  public static AvtcbLyCashBoxAcquireActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static AvtcbLyCashBoxAcquireActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, inflate would return the parent, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.avtcb_ly_cash_box_acquire_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated root, so every id is expected in this layout resource and
    // not in the parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and all fourteen ids must exist below it with compatible
   * view classes, or an exception is thrown.
   */
  @NonNull
  public static AvtcbLyCashBoxAcquireActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // Breaking out of this block skips the return and leads to the throw below; the order of the
    // checks decides which id is reported when several views are missing.
    missingId: {
      id = R.id.avt_cp_cbaa_bt_open_app;
      // Searches below rootView for the id; the assignment casts the result to Button, so a view
      // of another class with this id throws ClassCastException.
      Button avtCpCbaaBtOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaBtOpenApp == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_iv_cash_box;
      ImageView avtCpCbaaIvCashBox = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaIvCashBox == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_iv_page_close;
      ImageView avtCpCbaaIvPageClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaIvPageClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_iv_popup_ads_close;
      ImageView avtCpCbaaIvPopupAdsClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaIvPopupAdsClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_iv_popup_ads_close_position;
      ImageView avtCpCbaaIvPopupAdsClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaIvPopupAdsClosePosition == null) {
        break missingId;
      }

      // The id is spelled welecom in both the resource and the field, and the lookup only works if
      // the layout uses exactly this spelling.
      id = R.id.avt_cp_cbaa_iv_welecom_message;
      ImageView avtCpCbaaIvWelecomMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaIvWelecomMessage == null) {
        break missingId;
      }

      // This id is camel-cased, unlike its siblings; renaming it in the layout without changing it
      // here breaks the build.
      id = R.id.avt_cp_cbaa_linearBannerView;
      LinearBannerView avtCpCbaaLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaLinearBannerView == null) {
        break missingId;
      }

      // The layout uses descript2 for both this LinearLayout and a TextView below; each has its
      // own id and field, and both must be present.
      id = R.id.avt_cp_cbaa_ly_cash_box_tips_descript2;
      LinearLayout avtCpCbaaLyCashBoxTipsDescript2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaLyCashBoxTipsDescript2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_ly_popup_ads_container;
      FrameLayout avtCpCbaaLyPopupAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaLyPopupAdsContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_ly_popup_ads_content;
      FrameLayout avtCpCbaaLyPopupAdsContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaLyPopupAdsContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_progress_cash_box_ready;
      ProgressBar avtCpCbaaProgressCashBoxReady = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaProgressCashBoxReady == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_tv_cash_box_tips_descript;
      TextView avtCpCbaaTvCashBoxTipsDescript = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaTvCashBoxTipsDescript == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbaa_tv_cash_box_tips_descript2;
      TextView avtCpCbaaTvCashBoxTipsDescript2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaTvCashBoxTipsDescript2 == null) {
        break missingId;
      }

      // This is the final check; falling through it means all fourteen views were found.
      id = R.id.avt_cp_cbaa_tv_cash_box_tips_title;
      TextView avtCpCbaaTvCashBoxTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbaaTvCashBoxTipsTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all the lookups, so a root of another type fails
      // only here.
      return new AvtcbLyCashBoxAcquireActivityBinding((RelativeLayout) rootView, avtCpCbaaBtOpenApp,
          avtCpCbaaIvCashBox, avtCpCbaaIvPageClose, avtCpCbaaIvPopupAdsClose,
          avtCpCbaaIvPopupAdsClosePosition, avtCpCbaaIvWelecomMessage, avtCpCbaaLinearBannerView,
          avtCpCbaaLyCashBoxTipsDescript2, avtCpCbaaLyPopupAdsContainer, avtCpCbaaLyPopupAdsContent,
          avtCpCbaaProgressCashBoxReady, avtCpCbaaTvCashBoxTipsDescript,
          avtCpCbaaTvCashBoxTipsDescript2, avtCpCbaaTvCashBoxTipsTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, naming the id of the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
