/*
 * Gives typed access to the eight required views of the avtcb_ly_rv_ticket_acquire_activity
 * layout: an acquire button, a ticket image, a close image, a banner and four texts. inflate
 * creates the tree and forwards its root to bind, which resolves each view by ID in declaration
 * order. bind returns a binding only when every view is found. A binding never changes and stays
 * tied to the one tree it was built from.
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
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for avtcb_ly_rv_ticket_acquire_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyRvTicketAcquireActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpRtaaButtonAcquire;

  @NonNull
  public final ImageView avtCpRtaaIvCashTicket;

  @NonNull
  public final ImageView avtCpRtaaIvPageClose;

  @NonNull
  public final LinearBannerView avtCpRtaaLinearBannerView;

  @NonNull
  public final TextView avtCpRtaaTvCashTicketAcquireTips;

  @NonNull
  public final TextView avtCpRtaaTvCashTicketTips;

  @NonNull
  public final TextView avtCpRtaaTvLoadingProgress;

  @NonNull
  public final TextView avtCpRtaaTvLoadingWait;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   */
  private AvtcbLyRvTicketAcquireActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpRtaaButtonAcquire, @NonNull ImageView avtCpRtaaIvCashTicket,
      @NonNull ImageView avtCpRtaaIvPageClose, @NonNull LinearBannerView avtCpRtaaLinearBannerView,
      @NonNull TextView avtCpRtaaTvCashTicketAcquireTips,
      @NonNull TextView avtCpRtaaTvCashTicketTips, @NonNull TextView avtCpRtaaTvLoadingProgress,
      @NonNull TextView avtCpRtaaTvLoadingWait) {
    this.rootView = rootView;
    this.avtCpRtaaButtonAcquire = avtCpRtaaButtonAcquire;
    this.avtCpRtaaIvCashTicket = avtCpRtaaIvCashTicket;
    this.avtCpRtaaIvPageClose = avtCpRtaaIvPageClose;
    this.avtCpRtaaLinearBannerView = avtCpRtaaLinearBannerView;
    this.avtCpRtaaTvCashTicketAcquireTips = avtCpRtaaTvCashTicketAcquireTips;
    this.avtCpRtaaTvCashTicketTips = avtCpRtaaTvCashTicketTips;
    this.avtCpRtaaTvLoadingProgress = avtCpRtaaTvLoadingProgress;
    this.avtCpRtaaTvLoadingWait = avtCpRtaaTvLoadingWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyRvTicketAcquireActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyRvTicketAcquireActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params. attachToParent true then
    // adds the root by hand, and a null parent in that case throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.avtcb_ly_rv_ticket_acquire_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyRvTicketAcquireActivityBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress and is left as is when a lookup fails. If
    // avt_cp_rtaa_linearBannerView, the fourth lookup, is missing, three lookups succeed, id stays
    // at that ID and the four text lookups are skipped.
    missingId: {
      id = R.id.avt_cp_rtaa_button_acquire;
      Button avtCpRtaaButtonAcquire = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaButtonAcquire == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_iv_cash_ticket;
      ImageView avtCpRtaaIvCashTicket = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaIvCashTicket == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_iv_page_close;
      ImageView avtCpRtaaIvPageClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaIvPageClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_linearBannerView;
      // The inferred type is checked at this assignment, so a view with this ID that is not a
      // LinearBannerView throws a ClassCastException instead of breaking out.
      LinearBannerView avtCpRtaaLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips;
      TextView avtCpRtaaTvCashTicketAcquireTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaTvCashTicketAcquireTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_tv_cash_ticket_tips;
      TextView avtCpRtaaTvCashTicketTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaTvCashTicketTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_tv_loading_progress;
      TextView avtCpRtaaTvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaTvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.avt_cp_rtaa_tv_loading_wait;
      TextView avtCpRtaaTvLoadingWait = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRtaaTvLoadingWait == null) {
        break missingId;
      }

      // Four TextView arguments come in a row, so their order must match the constructor's
      // parameters; a swap compiles but binds the wrong view to each field.
      return new AvtcbLyRvTicketAcquireActivityBinding((RelativeLayout) rootView,
          avtCpRtaaButtonAcquire, avtCpRtaaIvCashTicket, avtCpRtaaIvPageClose,
          avtCpRtaaLinearBannerView, avtCpRtaaTvCashTicketAcquireTips, avtCpRtaaTvCashTicketTips,
          avtCpRtaaTvLoadingProgress, avtCpRtaaTvLoadingWait);
    }
    // Only a break leads here, and the failed ID's resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
