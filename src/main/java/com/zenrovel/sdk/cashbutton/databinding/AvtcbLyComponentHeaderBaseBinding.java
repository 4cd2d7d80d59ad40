/*
 * Binds the full header layout, which holds a close icon, a title, and a balance area made of a
 * container, an icon, an amount text and a dot view. Both inflate overloads create the tree from
 * avtcb_ly_component_header_base and pass the root to bind. bind looks up the six child IDs in
 * order, failing fast on the first one that is absent, and then casts the root to RelativeLayout.
 * The resulting fields are fixed for the binding's life.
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
 * Binding for avtcb_ly_component_header_base, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentHeaderBaseBinding implements ViewBinding {
  /**
   * The header's outermost view, returned by getRoot. It comes from the view passed to bind, not
   * from an ID lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpChblIvHeaderBalanceIcon;

  @NonNull
  public final ImageView avtCpChblIvHeaderClose;

  @NonNull
  public final LinearLayout avtCpChblLyBalance;

  @NonNull
  public final TextView avtCpChblTvHeaderBalance;

  @NonNull
  public final TextView avtCpChblTvHeaderTitle;

  /**
   * Typed as plain View, so only View operations are available on it without a cast.
   */
  @NonNull
  public final View avtCpChblVwHeaderBalanceDot;

  /**
   * Reached only after bind has confirmed all six views exist, which is why every parameter can be
   * NonNull.
   */
  private AvtcbLyComponentHeaderBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpChblIvHeaderBalanceIcon, @NonNull ImageView avtCpChblIvHeaderClose,
      @NonNull LinearLayout avtCpChblLyBalance, @NonNull TextView avtCpChblTvHeaderBalance,
      @NonNull TextView avtCpChblTvHeaderTitle, @NonNull View avtCpChblVwHeaderBalanceDot) {
    this.rootView = rootView;
    this.avtCpChblIvHeaderBalanceIcon = avtCpChblIvHeaderBalanceIcon;
    this.avtCpChblIvHeaderClose = avtCpChblIvHeaderClose;
    this.avtCpChblLyBalance = avtCpChblLyBalance;
    this.avtCpChblTvHeaderBalance = avtCpChblTvHeaderBalance;
    this.avtCpChblTvHeaderTitle = avtCpChblTvHeaderTitle;
    this.avtCpChblVwHeaderBalanceDot = avtCpChblVwHeaderBalanceDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentHeaderBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the header root gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentHeaderBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the header root, and parent is consulted
    // only for layout params. When attachToParent is true, parent must be non-null for the addView
    // call below.
    View root = inflater.inflate(R.layout.avtcb_ly_component_header_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentHeaderBaseBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order: balance icon, close, balance container, balance text, title,
    // dot. The first null breaks out of this block with id still set to that view's ID, and views
    // already found are discarded.
    missingId: {
      id = R.id.avt_cp_chbl_iv_header_balance_icon;
      // Searches the descendants of rootView, so the header's own root never counts as one of
      // these children.
      ImageView avtCpChblIvHeaderBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblIvHeaderBalanceIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_chbl_iv_header_close;
      ImageView avtCpChblIvHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblIvHeaderClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_chbl_ly_balance;
      LinearLayout avtCpChblLyBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblLyBalance == null) {
        break missingId;
      }

      id = R.id.avt_cp_chbl_tv_header_balance;
      TextView avtCpChblTvHeaderBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblTvHeaderBalance == null) {
        break missingId;
      }

      id = R.id.avt_cp_chbl_tv_header_title;
      TextView avtCpChblTvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblTvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_chbl_vw_header_balance_dot;
      View avtCpChblVwHeaderBalanceDot = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblVwHeaderBalanceDot == null) {
        break missingId;
      }

      // The cast runs only after every child is present, so a root that is not a RelativeLayout
      // surfaces as ClassCastException here.
      return new AvtcbLyComponentHeaderBaseBinding((RelativeLayout) rootView,
          avtCpChblIvHeaderBalanceIcon, avtCpChblIvHeaderClose, avtCpChblLyBalance,
          avtCpChblTvHeaderBalance, avtCpChblTvHeaderTitle, avtCpChblVwHeaderBalanceDot);
    }
    // The numeric ID is turned into its resource name, such as one ending in
    // id/avt_cp_chbl_tv_header_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
