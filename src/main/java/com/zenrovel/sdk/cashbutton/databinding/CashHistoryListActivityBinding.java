/*
 * Binds the cash_history_list_activity layout to typed view references. inflate builds the view
 * tree from R.layout.cash_history_list_activity and hands its root to bind. bind looks up six
 * required child views by ID and stores them, with the root, in an object whose fields never
 * change after construction. Both entry points end in bind, so callers that inflate the layout
 * themselves can call bind directly. The root must be a RelativeLayout and every ID must be
 * present, or bind throws rather than returning a partial binding.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for cash_history_list_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class CashHistoryListActivityBinding implements ViewBinding {
  /**
   * Holds the same object bind received, narrowed to RelativeLayout by the cast there; getRoot
   * returns this exact instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpChlaIvPopupClose;

  @NonNull
  public final TextView avtCpChlaTvBeforeYesterdayAmount;

  @NonNull
  public final TextView avtCpChlaTvTodayAmount;

  @NonNull
  public final TextView avtCpChlaTvYesterdayAmount;

  @NonNull
  public final ComplexListView avtCpChlaWrapCashHistoryList;

  @NonNull
  public final LinearBannerView avtCpFmfLinearBannerView;

  /**
   * Private, and reached only from bind after every lookup has succeeded, so none of these
   * arguments can be null.
   */
  private CashHistoryListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpChlaIvPopupClose, @NonNull TextView avtCpChlaTvBeforeYesterdayAmount,
      @NonNull TextView avtCpChlaTvTodayAmount, @NonNull TextView avtCpChlaTvYesterdayAmount,
      @NonNull ComplexListView avtCpChlaWrapCashHistoryList,
      @NonNull LinearBannerView avtCpFmfLinearBannerView) {
    this.rootView = rootView;
    this.avtCpChlaIvPopupClose = avtCpChlaIvPopupClose;
    this.avtCpChlaTvBeforeYesterdayAmount = avtCpChlaTvBeforeYesterdayAmount;
    this.avtCpChlaTvTodayAmount = avtCpChlaTvTodayAmount;
    this.avtCpChlaTvYesterdayAmount = avtCpChlaTvYesterdayAmount;
    this.avtCpChlaWrapCashHistoryList = avtCpChlaWrapCashHistoryList;
    this.avtCpFmfLinearBannerView = avtCpFmfLinearBannerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent is still passed so the inflater can apply its layout params. Attaching, when
    // asked for, is done by hand on the next line.
    View root = inflater.inflate(R.layout.cash_history_list_activity, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashHistoryListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup. A break out of this labelled block
    // therefore leaves id naming the first view that was not found. Lookups run in the order shown
    // and stop at the first miss.
    missingId: {
      id = R.id.avt_cp_chla_iv_popupClose;
      ImageView avtCpChlaIvPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaIvPopupClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_tv_before_yesterday_amount;
      TextView avtCpChlaTvBeforeYesterdayAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTvBeforeYesterdayAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_tv_today_amount;
      TextView avtCpChlaTvTodayAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTvTodayAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_tv_yesterday_amount;
      TextView avtCpChlaTvYesterdayAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaTvYesterdayAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_chla_wrap_cash_history_list;
      ComplexListView avtCpChlaWrapCashHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChlaWrapCashHistoryList == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_linearBannerView;
      LinearBannerView avtCpFmfLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLinearBannerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all six
      // views were found.
      return new CashHistoryListActivityBinding((RelativeLayout) rootView, avtCpChlaIvPopupClose,
          avtCpChlaTvBeforeYesterdayAmount, avtCpChlaTvTodayAmount, avtCpChlaTvYesterdayAmount,
          avtCpChlaWrapCashHistoryList, avtCpFmfLinearBannerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, for example the entry avt_cp_chla_tv_today_amount with its package and type, so the
    // message is readable. The local variable may share the label's name because labels have their
    // own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
