/*
 * Inflates or wraps the banking_amount_fragment layout and gives typed access to its
 * RelativeLayout root and eleven required children: three Buttons, one HeaderBaseView and seven
 * TextViews. Every entry point ends in bind. bind searches for the children one at a time in a
 * fixed order and stops at the first gap, so a binding exists only when all eleven views are
 * present. Its fields are final and set once, so the binding always refers to the same view
 * instances.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for banking_amount_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class BankingAmountFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpBafButtonMinus;

  @NonNull
  public final Button avtCpBafButtonNext;

  @NonNull
  public final Button avtCpBafButtonPlus;

  @NonNull
  public final HeaderBaseView avtCpBafHeader;

  @NonNull
  public final TextView avtCpBafTvHint;

  @NonNull
  public final TextView avtCpBafTvTransferAmount;

  @NonNull
  public final TextView avtCpBafTvTransferCashInfo;

  @NonNull
  public final TextView avtCpBafTvTransferFeeInfo;

  @NonNull
  public final TextView avtCpBafTvTransferRatio;

  @NonNull
  public final TextView avtCpBafTvTransferTotalInfo;

  @NonNull
  public final TextView avtCpBafTvWarning;

  /**
   * Parameters appear in the same order as the lookups in bind and the call at the end of it.
   * Adding or removing a view means changing the field, this parameter list, the lookup and that
   * call together.
   */
  private BankingAmountFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpBafButtonMinus, @NonNull Button avtCpBafButtonNext,
      @NonNull Button avtCpBafButtonPlus, @NonNull HeaderBaseView avtCpBafHeader,
      @NonNull TextView avtCpBafTvHint, @NonNull TextView avtCpBafTvTransferAmount,
      @NonNull TextView avtCpBafTvTransferCashInfo, @NonNull TextView avtCpBafTvTransferFeeInfo,
      @NonNull TextView avtCpBafTvTransferRatio, @NonNull TextView avtCpBafTvTransferTotalInfo,
      @NonNull TextView avtCpBafTvWarning) {
    this.rootView = rootView;
    this.avtCpBafButtonMinus = avtCpBafButtonMinus;
    this.avtCpBafButtonNext = avtCpBafButtonNext;
    this.avtCpBafButtonPlus = avtCpBafButtonPlus;
    this.avtCpBafHeader = avtCpBafHeader;
    this.avtCpBafTvHint = avtCpBafTvHint;
    this.avtCpBafTvTransferAmount = avtCpBafTvTransferAmount;
    this.avtCpBafTvTransferCashInfo = avtCpBafTvTransferCashInfo;
    this.avtCpBafTvTransferFeeInfo = avtCpBafTvTransferFeeInfo;
    this.avtCpBafTvTransferRatio = avtCpBafTvTransferRatio;
    this.avtCpBafTvTransferTotalInfo = avtCpBafTvTransferTotalInfo;
    this.avtCpBafTvWarning = avtCpBafTvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankingAmountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout attributes against, so
    // sizing is left to whoever later adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankingAmountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching is controlled only by attachToParent below.
    View root = inflater.inflate(R.layout.banking_amount_fragment, parent, false);
    // Requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankingAmountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field order, and the first miss wins. Example: if both
    // avt_cp_baf_tv_hint and avt_cp_baf_tv_warning are absent, the block exits at the fifth lookup
    // with id set to the hint's ID, and the warning is never searched or reported.
    missingId: {
      id = R.id.avt_cp_baf_button_minus;
      Button avtCpBafButtonMinus = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafButtonMinus == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_button_next;
      Button avtCpBafButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_button_plus;
      Button avtCpBafButtonPlus = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafButtonPlus == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_header;
      HeaderBaseView avtCpBafHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_hint;
      TextView avtCpBafTvHint = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvHint == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_transfer_amount;
      TextView avtCpBafTvTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvTransferAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_transfer_cash_info;
      TextView avtCpBafTvTransferCashInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvTransferCashInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_transfer_fee_info;
      TextView avtCpBafTvTransferFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvTransferFeeInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_transfer_ratio;
      TextView avtCpBafTvTransferRatio = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvTransferRatio == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_transfer_total_info;
      TextView avtCpBafTvTransferTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvTransferTotalInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_baf_tv_warning;
      TextView avtCpBafTvWarning = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBafTvWarning == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The cast also requires the top element
      // of the layout to be a RelativeLayout.
      return new BankingAmountFragmentBinding((RelativeLayout) rootView, avtCpBafButtonMinus,
          avtCpBafButtonNext, avtCpBafButtonPlus, avtCpBafHeader, avtCpBafTvHint,
          avtCpBafTvTransferAmount, avtCpBafTvTransferCashInfo, avtCpBafTvTransferFeeInfo,
          avtCpBafTvTransferRatio, avtCpBafTvTransferTotalInfo, avtCpBafTvWarning);
    }
    // id here is always the ID whose lookup returned null, because each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so a caller that wants to survive a layout with
    // a missing view must catch it around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
