/*
 * Inflates or wraps the banking_confirm_fragment layout and gives typed access to its
 * RelativeLayout root and seven required children: a Button, a HeaderSmallView and five TextViews.
 * Both inflate overloads create the tree and then call bind. bind searches for each child by ID in
 * a fixed order. The binding is built only when every search succeeds; otherwise a
 * NullPointerException names the first ID that was not found. Once built, all fields are final and
 * non-null.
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
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for banking_confirm_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class BankingConfirmFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpBcffButtonNext;

  @NonNull
  public final HeaderSmallView avtCpBcffHeader;

  @NonNull
  public final TextView avtCpBcffTvTransferFeeDescription;

  @NonNull
  public final TextView avtCpBcffTvTransferTargetAccountNumber;

  @NonNull
  public final TextView avtCpBcffTvTransferTargetAmount;

  @NonNull
  public final TextView avtCpBcffTvTransferTargetBankName;

  @NonNull
  public final TextView avtCpBcffTvTransferTargetName;

  /**
   * Private. Its parameter order matches the order of the lookups in bind and the call at its end,
   * so a change to one must be mirrored in the others.
   */
  private BankingConfirmFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpBcffButtonNext, @NonNull HeaderSmallView avtCpBcffHeader,
      @NonNull TextView avtCpBcffTvTransferFeeDescription,
      @NonNull TextView avtCpBcffTvTransferTargetAccountNumber,
      @NonNull TextView avtCpBcffTvTransferTargetAmount,
      @NonNull TextView avtCpBcffTvTransferTargetBankName,
      @NonNull TextView avtCpBcffTvTransferTargetName) {
    this.rootView = rootView;
    this.avtCpBcffButtonNext = avtCpBcffButtonNext;
    this.avtCpBcffHeader = avtCpBcffHeader;
    this.avtCpBcffTvTransferFeeDescription = avtCpBcffTvTransferFeeDescription;
    this.avtCpBcffTvTransferTargetAccountNumber = avtCpBcffTvTransferTargetAccountNumber;
    this.avtCpBcffTvTransferTargetAmount = avtCpBcffTvTransferTargetAmount;
    this.avtCpBcffTvTransferTargetBankName = avtCpBcffTvTransferTargetBankName;
    this.avtCpBcffTvTransferTargetName = avtCpBcffTvTransferTargetName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankingConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved against any container. The
    // caller must size it when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankingConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. The inflater only borrows parent's layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.banking_confirm_fragment, parent, false);
    // parent must not be null when this is true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankingConfirmFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in field order, leaving the block at the first null. Example: if the bank name
    // and target name views are both absent, the block exits at the sixth lookup with id set to
    // avt_cp_bcff_tv_transfer_target_bank_name, so only that ID is reported.
    missingId: {
      id = R.id.avt_cp_bcff_button_next;
      Button avtCpBcffButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcff_header;
      HeaderSmallView avtCpBcffHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcff_tv_transfer_fee_description;
      TextView avtCpBcffTvTransferFeeDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffTvTransferFeeDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcff_tv_transfer_target_account_number;
      TextView avtCpBcffTvTransferTargetAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffTvTransferTargetAccountNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcff_tv_transfer_target_amount;
      TextView avtCpBcffTvTransferTargetAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffTvTransferTargetAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcff_tv_transfer_target_bank_name;
      TextView avtCpBcffTvTransferTargetBankName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffTvTransferTargetBankName == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcff_tv_transfer_target_name;
      TextView avtCpBcffTvTransferTargetName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcffTvTransferTargetName == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast additionally requires the top
      // element of the layout to be a RelativeLayout.
      return new BankingConfirmFragmentBinding((RelativeLayout) rootView, avtCpBcffButtonNext,
          avtCpBcffHeader, avtCpBcffTvTransferFeeDescription,
          avtCpBcffTvTransferTargetAccountNumber, avtCpBcffTvTransferTargetAmount,
          avtCpBcffTvTransferTargetBankName, avtCpBcffTvTransferTargetName);
    }
    // id is always the ID of the lookup that failed, because a break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
