/*
 * Maps the avtcb_ly_component_cashpop_ticker_balance layout onto four public fields, so callers
 * can reach its ImageView, LinearLayout, TextView and View without repeated id lookups. The static
 * inflate methods create the view tree and route it through bind. bind also works on a tree
 * inflated elsewhere, as long as the root is a RelativeLayout holding all four ids. Any missing id
 * aborts binding before a holder exists.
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

/**
 * Binding for avtcb_ly_component_cashpop_ticker_balance, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentCashpopTickerBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpCctblCashpopIvToolbarBalanceIcon;

  @NonNull
  public final LinearLayout avtCpCctblCashpopLyToolbarBalance;

  @NonNull
  public final TextView avtCpCctblCashpopTvToolbarBalance;

  /**
   * Plain View type, so the lookup accepts whatever widget carries the id.
   */
  @NonNull
  public final View avtCpCctblCashpopVwBalanceDot;

  /**
   * Stores references only; no views are created or altered here.
   */
  private AvtcbLyComponentCashpopTickerBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpCctblCashpopIvToolbarBalanceIcon,
      @NonNull LinearLayout avtCpCctblCashpopLyToolbarBalance,
      @NonNull TextView avtCpCctblCashpopTvToolbarBalance,
      @NonNull View avtCpCctblCashpopVwBalanceDot) {
    this.rootView = rootView;
    this.avtCpCctblCashpopIvToolbarBalanceIcon = avtCpCctblCashpopIvToolbarBalanceIcon;
    this.avtCpCctblCashpopLyToolbarBalance = avtCpCctblCashpopLyToolbarBalance;
    this.avtCpCctblCashpopTvToolbarBalance = avtCpCctblCashpopTvToolbarBalance;
    this.avtCpCctblCashpopVwBalanceDot = avtCpCctblCashpopVwBalanceDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentCashpopTickerBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentCashpopTickerBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout's own root rather than
    // parent. bind therefore receives the RelativeLayout it expects.
    View root = inflater.inflate(R.layout.avtcb_ly_component_cashpop_ticker_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentCashpopTickerBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Ordering matters only for the error. The icon is checked first, so a layout missing both the
    // icon and the dot reports the icon's id.
    missingId: {
      id = R.id.avt_cp_cctbl_cashpop_iv_toolbar_balance_icon;
      ImageView avtCpCctblCashpopIvToolbarBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctblCashpopIvToolbarBalanceIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_cctbl_cashpop_ly_toolbar_balance;
      LinearLayout avtCpCctblCashpopLyToolbarBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctblCashpopLyToolbarBalance == null) {
        break missingId;
      }

      id = R.id.avt_cp_cctbl_cashpop_tv_toolbar_balance;
      TextView avtCpCctblCashpopTvToolbarBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctblCashpopTvToolbarBalance == null) {
        break missingId;
      }

      id = R.id.avt_cp_cctbl_cashpop_vw_balance_dot;
      View avtCpCctblCashpopVwBalanceDot = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctblCashpopVwBalanceDot == null) {
        break missingId;
      }

      // All four locals are non-null here, and the root cast is the last point of failure.
      return new AvtcbLyComponentCashpopTickerBalanceBinding((RelativeLayout) rootView,
          avtCpCctblCashpopIvToolbarBalanceIcon, avtCpCctblCashpopLyToolbarBalance,
          avtCpCctblCashpopTvToolbarBalance, avtCpCctblCashpopVwBalanceDot);
    }
    // The thrown type is NullPointerException, so callers catching a missing view must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
