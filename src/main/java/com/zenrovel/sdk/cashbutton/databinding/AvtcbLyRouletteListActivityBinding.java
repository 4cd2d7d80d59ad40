/*
 * Gives typed access to the seven required views of the avtcb_ly_roulette_list_activity layout: a
 * banner, two ticket acquire buttons, a header, a winner RecyclerView, a ticket quantity text and
 * a ComplexListView. inflate builds the tree and hands the root to bind. bind resolves each view
 * by ID in declaration order and builds the binding only once every lookup has succeeded. The
 * fields are final and refer to views in that one tree, so a different tree needs a new call to
 * bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.TicketAcquireButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for avtcb_ly_roulette_list_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyRouletteListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its ID uses the avt_cp_fmf prefix instead of avt_cp_rla. Lookups are limited to this root, so
   * the same ID in the roulette view layout does not clash with it.
   */
  @NonNull
  public final LinearBannerView avtCpFmfLinearBannerView;

  /**
   * Both acquire buttons share a type but have separate IDs, so each field is bound to its own
   * view.
   */
  @NonNull
  public final TicketAcquireButtonView avtCpRlaButtonCashTicketAcquire;

  @NonNull
  public final TicketAcquireButtonView avtCpRlaButtonCashTicketRvAcquire;

  @NonNull
  public final HeaderBaseView avtCpRlaHeader;

  @NonNull
  public final RecyclerView avtCpRlaRcvWinnerList;

  @NonNull
  public final TextView avtCpRlaTvCashTicketQuantity;

  @NonNull
  public final ComplexListView avtCpRlaWrapList;

  private AvtcbLyRouletteListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearBannerView avtCpFmfLinearBannerView,
      @NonNull TicketAcquireButtonView avtCpRlaButtonCashTicketAcquire,
      @NonNull TicketAcquireButtonView avtCpRlaButtonCashTicketRvAcquire,
      @NonNull HeaderBaseView avtCpRlaHeader, @NonNull RecyclerView avtCpRlaRcvWinnerList,
      @NonNull TextView avtCpRlaTvCashTicketQuantity, @NonNull ComplexListView avtCpRlaWrapList) {
    this.rootView = rootView;
    this.avtCpFmfLinearBannerView = avtCpFmfLinearBannerView;
    this.avtCpRlaButtonCashTicketAcquire = avtCpRlaButtonCashTicketAcquire;
    this.avtCpRlaButtonCashTicketRvAcquire = avtCpRlaButtonCashTicketRvAcquire;
    this.avtCpRlaHeader = avtCpRlaHeader;
    this.avtCpRlaRcvWinnerList = avtCpRlaRcvWinnerList;
    this.avtCpRlaTvCashTicketQuantity = avtCpRlaTvCashTicketQuantity;
    this.avtCpRlaWrapList = avtCpRlaWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyRouletteListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyRouletteListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent only as the source of layout params. Attaching
    // happens by hand when requested, and with a null parent that request throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_roulette_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyRouletteListActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, and the first null breaks out with id unchanged. If only
    // avt_cp_rla_rcv_winner_list is absent, four lookups succeed, id is left at that ID, and the
    // text and wrap-list lookups are skipped.
    missingId: {
      id = R.id.avt_cp_fmf_linearBannerView;
      LinearBannerView avtCpFmfLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_rla_button_cash_ticket_acquire;
      // The result type is inferred from this declaration, so a view with this ID that is not a
      // TicketAcquireButtonView throws a ClassCastException here instead of reaching the null
      // check.
      TicketAcquireButtonView avtCpRlaButtonCashTicketAcquire = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRlaButtonCashTicketAcquire == null) {
        break missingId;
      }

      id = R.id.avt_cp_rla_button_cash_ticket_rv_acquire;
      TicketAcquireButtonView avtCpRlaButtonCashTicketRvAcquire = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRlaButtonCashTicketRvAcquire == null) {
        break missingId;
      }

      id = R.id.avt_cp_rla_header;
      HeaderBaseView avtCpRlaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRlaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_rla_rcv_winner_list;
      RecyclerView avtCpRlaRcvWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRlaRcvWinnerList == null) {
        break missingId;
      }

      id = R.id.avt_cp_rla_tv_cash_ticket_quantity;
      TextView avtCpRlaTvCashTicketQuantity = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRlaTvCashTicketQuantity == null) {
        break missingId;
      }

      id = R.id.avt_cp_rla_wrap_list;
      ComplexListView avtCpRlaWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRlaWrapList == null) {
        break missingId;
      }

      return new AvtcbLyRouletteListActivityBinding((RelativeLayout) rootView,
          avtCpFmfLinearBannerView, avtCpRlaButtonCashTicketAcquire,
          avtCpRlaButtonCashTicketRvAcquire, avtCpRlaHeader, avtCpRlaRcvWinnerList,
          avtCpRlaTvCashTicketQuantity, avtCpRlaWrapList);
    }
    // Reached only through a break. The failed ID's resource name becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
