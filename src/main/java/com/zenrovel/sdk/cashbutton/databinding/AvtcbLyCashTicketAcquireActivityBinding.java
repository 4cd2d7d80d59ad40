/*
 * Gives the cash ticket acquire screen fifteen typed view fields plus a RelativeLayout root. Calls
 * always flow from inflate to bind: inflate builds the tree, optionally adds it to a parent, and
 * bind resolves each id in order before the private constructor stores the results. A binding
 * holds only references into its tree and has no state of its own beyond them.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for avtcb_ly_cash_ticket_acquire_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyCashTicketAcquireActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the incoming view to RelativeLayout
   * before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpCtaaButtonAcquire;

  @NonNull
  public final ImageView avtCpCtaaIvCashTicketPiece;

  @NonNull
  public final ImageView avtCpCtaaIvPageClose;

  @NonNull
  public final ImageView avtCpCtaaIvPopupAdsClose;

  @NonNull
  public final ImageView avtCpCtaaIvPopupAdsClosePosition;

  @NonNull
  public final LinearBannerView avtCpCtaaLinearBannerView;

  /**
   * Two LinearLayouts each need their own id; a view of another class with this id fails the cast
   * in bind.
   */
  @NonNull
  public final LinearLayout avtCpCtaaLyCashTicketAcquire;

  @NonNull
  public final LinearLayout avtCpCtaaLyLoadingContainer;

  @NonNull
  public final FrameLayout avtCpCtaaLyPopupAdsContainer;

  @NonNull
  public final FrameLayout avtCpCtaaLyPopupAdsContent;

  @NonNull
  public final TextView avtCpCtaaTvCashTicketAcquireTips;

  @NonNull
  public final TextView avtCpCtaaTvCashTicketTips;

  @NonNull
  public final TextView avtCpCtaaTvLoading;

  @NonNull
  public final TextView avtCpCtaaTvLoadingTips;

  /**
   * Typed as plain View, so the layout may use any view class for this id; callers get only View
   * methods without casting.
   */
  @NonNull
  public final View avtCpCtaaVwPopupAdsContentPosition;

  /**
   * The argument order follows the field order, and bind passes them in exactly this order.
   */
  private AvtcbLyCashTicketAcquireActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpCtaaButtonAcquire, @NonNull ImageView avtCpCtaaIvCashTicketPiece,
      @NonNull ImageView avtCpCtaaIvPageClose, @NonNull ImageView avtCpCtaaIvPopupAdsClose,
      @NonNull ImageView avtCpCtaaIvPopupAdsClosePosition,
      @NonNull LinearBannerView avtCpCtaaLinearBannerView,
      @NonNull LinearLayout avtCpCtaaLyCashTicketAcquire,
      @NonNull LinearLayout avtCpCtaaLyLoadingContainer,
      @NonNull FrameLayout avtCpCtaaLyPopupAdsContainer,
      @NonNull FrameLayout avtCpCtaaLyPopupAdsContent,
      @NonNull TextView avtCpCtaaTvCashTicketAcquireTips,
      @NonNull TextView avtCpCtaaTvCashTicketTips, @NonNull TextView avtCpCtaaTvLoading,
      @NonNull TextView avtCpCtaaTvLoadingTips, @NonNull View avtCpCtaaVwPopupAdsContentPosition) {
    this.rootView = rootView;
    this.avtCpCtaaButtonAcquire = avtCpCtaaButtonAcquire;
    this.avtCpCtaaIvCashTicketPiece = avtCpCtaaIvCashTicketPiece;
    this.avtCpCtaaIvPageClose = avtCpCtaaIvPageClose;
    this.avtCpCtaaIvPopupAdsClose = avtCpCtaaIvPopupAdsClose;
    this.avtCpCtaaIvPopupAdsClosePosition = avtCpCtaaIvPopupAdsClosePosition;
    this.avtCpCtaaLinearBannerView = avtCpCtaaLinearBannerView;
    this.avtCpCtaaLyCashTicketAcquire = avtCpCtaaLyCashTicketAcquire;
    this.avtCpCtaaLyLoadingContainer = avtCpCtaaLyLoadingContainer;
    this.avtCpCtaaLyPopupAdsContainer = avtCpCtaaLyPopupAdsContainer;
    this.avtCpCtaaLyPopupAdsContent = avtCpCtaaLyPopupAdsContent;
    this.avtCpCtaaTvCashTicketAcquireTips = avtCpCtaaTvCashTicketAcquireTips;
    this.avtCpCtaaTvCashTicketTips = avtCpCtaaTvCashTicketTips;
    this.avtCpCtaaTvLoading = avtCpCtaaTvLoading;
    this.avtCpCtaaTvLoadingTips = avtCpCtaaTvLoadingTips;
    this.avtCpCtaaVwPopupAdsContentPosition = avtCpCtaaVwPopupAdsContentPosition;
  }

  /**
   * Gives back the root passed in at bind time.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root has no parent-made LayoutParams until the caller attaches
   * it.
   */
  @NonNull
  public static AvtcbLyCashTicketAcquireActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static AvtcbLyCashTicketAcquireActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's root; parent, if given, is used
    // only to build LayoutParams.
    View root = inflater.inflate(R.layout.avtcb_ly_cash_ticket_acquire_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the new tree, so a layout missing any of the fifteen ids fails here, after
    // any attach has already happened.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that cannot be found, or ClassCastException on
   * a wrong view class or a root that is not a RelativeLayout.
   */
  @NonNull
  public static AvtcbLyCashTicketAcquireActivityBinding bind(@NonNull View rootView) {
    // Each step writes the id before looking it up, so after a break this variable names the view
    // that was not found.
    int id;
    // A null from any lookup breaks out of the block, skips the return, and leads to the error
    // path.
    missingId: {
      id = R.id.avt_cp_ctaa_button_acquire;
      // The lookup searches below rootView, and the assignment casts the result to Button, so a
      // matching id on a view of another class throws instead of yielding null.
      Button avtCpCtaaButtonAcquire = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaButtonAcquire == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_iv_cash_ticket_piece;
      ImageView avtCpCtaaIvCashTicketPiece = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaIvCashTicketPiece == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_iv_page_close;
      ImageView avtCpCtaaIvPageClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaIvPageClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_iv_popup_ads_close;
      ImageView avtCpCtaaIvPopupAdsClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaIvPopupAdsClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_iv_popup_ads_close_position;
      ImageView avtCpCtaaIvPopupAdsClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaIvPopupAdsClosePosition == null) {
        break missingId;
      }

      // This id is camel-cased, unlike the snake-case ids around it; it must match the layout's
      // spelling exactly.
      id = R.id.avt_cp_ctaa_linearBannerView;
      LinearBannerView avtCpCtaaLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_ly_cash_ticket_acquire;
      LinearLayout avtCpCtaaLyCashTicketAcquire = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaLyCashTicketAcquire == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_ly_loading_container;
      LinearLayout avtCpCtaaLyLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaLyLoadingContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_ly_popup_ads_container;
      FrameLayout avtCpCtaaLyPopupAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaLyPopupAdsContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_ly_popup_ads_content;
      FrameLayout avtCpCtaaLyPopupAdsContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaLyPopupAdsContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips;
      TextView avtCpCtaaTvCashTicketAcquireTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaTvCashTicketAcquireTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_tv_cash_ticket_tips;
      TextView avtCpCtaaTvCashTicketTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaTvCashTicketTips == null) {
        break missingId;
      }

      // The loading text and loading tips are separate TextViews with separate ids, and both are
      // required.
      id = R.id.avt_cp_ctaa_tv_loading;
      TextView avtCpCtaaTvLoading = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaTvLoading == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctaa_tv_loading_tips;
      TextView avtCpCtaaTvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaTvLoadingTips == null) {
        break missingId;
      }

      // Any view class passes this lookup, since the target type is View; only absence fails it.
      id = R.id.avt_cp_ctaa_vw_popup_ads_content_position;
      View avtCpCtaaVwPopupAdsContentPosition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtaaVwPopupAdsContentPosition == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all fifteen lookups have passed.
      return new AvtcbLyCashTicketAcquireActivityBinding((RelativeLayout) rootView,
          avtCpCtaaButtonAcquire, avtCpCtaaIvCashTicketPiece, avtCpCtaaIvPageClose,
          avtCpCtaaIvPopupAdsClose, avtCpCtaaIvPopupAdsClosePosition, avtCpCtaaLinearBannerView,
          avtCpCtaaLyCashTicketAcquire, avtCpCtaaLyLoadingContainer, avtCpCtaaLyPopupAdsContainer,
          avtCpCtaaLyPopupAdsContent, avtCpCtaaTvCashTicketAcquireTips, avtCpCtaaTvCashTicketTips,
          avtCpCtaaTvLoading, avtCpCtaaTvLoadingTips, avtCpCtaaVwPopupAdsContentPosition);
    }
    // getResourceName gives the package:type/entry name, so the message names the missing id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views fail here at bind time, which keeps every public field's @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
