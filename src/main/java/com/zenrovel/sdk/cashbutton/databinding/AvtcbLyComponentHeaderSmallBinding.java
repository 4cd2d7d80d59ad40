/*
 * Binds the compact header layout: a back arrow, a title, and a balance icon, amount text and dot,
 * without the balance container or close icon that the full header has. inflate creates the tree
 * from avtcb_ly_component_header_small and hands its root to bind, which checks all five IDs
 * before the private constructor stores them. A tree missing any one of them raises an exception
 * instead of returning a partial binding.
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

/**
 * Binding for avtcb_ly_component_header_small, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentHeaderSmallBinding implements ViewBinding {
  /**
   * The header's top view, cast from whatever view bind receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpChslIvArrowBack;

  @NonNull
  public final ImageView avtCpChslIvHeaderBalanceIcon;

  @NonNull
  public final TextView avtCpChslTvHeaderBalance;

  @NonNull
  public final TextView avtCpChslTvHeaderTitle;

  /**
   * Kept as plain View, so callers see only View methods on it unless they cast.
   */
  @NonNull
  public final View avtCpChslVwHeaderBalanceDot;

  /**
   * Called only from bind, after all five lookups are non-null.
   */
  private AvtcbLyComponentHeaderSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpChslIvArrowBack, @NonNull ImageView avtCpChslIvHeaderBalanceIcon,
      @NonNull TextView avtCpChslTvHeaderBalance, @NonNull TextView avtCpChslTvHeaderTitle,
      @NonNull View avtCpChslVwHeaderBalanceDot) {
    this.rootView = rootView;
    this.avtCpChslIvArrowBack = avtCpChslIvArrowBack;
    this.avtCpChslIvHeaderBalanceIcon = avtCpChslIvHeaderBalanceIcon;
    this.avtCpChslTvHeaderBalance = avtCpChslTvHeaderBalance;
    this.avtCpChslTvHeaderTitle = avtCpChslTvHeaderTitle;
    this.avtCpChslVwHeaderBalanceDot = avtCpChslVwHeaderBalanceDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentHeaderSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentHeaderSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the inflater returns the header root itself. The optional
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_component_header_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentHeaderSmallBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so breaking out of this block reports the first view
    // missing in lookup order. For example, a tree without the back arrow fails on the first
    // lookup, before the other four are even searched.
    missingId: {
      id = R.id.avt_cp_chsl_iv_arrow_back;
      // The search covers only views below rootView, never rootView itself.
      ImageView avtCpChslIvArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChslIvArrowBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_chsl_iv_header_balance_icon;
      ImageView avtCpChslIvHeaderBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChslIvHeaderBalanceIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_chsl_tv_header_balance;
      TextView avtCpChslTvHeaderBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChslTvHeaderBalance == null) {
        break missingId;
      }

      id = R.id.avt_cp_chsl_tv_header_title;
      TextView avtCpChslTvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChslTvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_chsl_vw_header_balance_dot;
      View avtCpChslVwHeaderBalanceDot = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChslVwHeaderBalanceDot == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child has been found.
      return new AvtcbLyComponentHeaderSmallBinding((RelativeLayout) rootView, avtCpChslIvArrowBack,
          avtCpChslIvHeaderBalanceIcon, avtCpChslTvHeaderBalance, avtCpChslTvHeaderTitle,
          avtCpChslVwHeaderBalanceDot);
    }
    // The ID is resolved to its resource name, so the error message identifies the absent view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
