/*
 * Inflates or wraps the banking_account_fragment layout and gives typed access to its
 * RelativeLayout root, a Button, an EditText and a HeaderSmallView. The two inflate overloads
 * funnel into bind. bind checks each child in a fixed order and either returns a binding whose
 * fields are all non-null or throws, naming the first view it could not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for banking_account_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class BankingAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpBanfButtonNext;

  @NonNull
  public final EditText avtCpBanfEtAccountNumber;

  @NonNull
  public final HeaderSmallView avtCpBanfHeader;

  /**
   * Private, and assigns without checks, because bind has already ensured every argument is
   * non-null.
   */
  private BankingAccountFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpBanfButtonNext, @NonNull EditText avtCpBanfEtAccountNumber,
      @NonNull HeaderSmallView avtCpBanfHeader) {
    this.rootView = rootView;
    this.avtCpBanfButtonNext = avtCpBanfButtonNext;
    this.avtCpBanfEtAccountNumber = avtCpBanfEtAccountNumber;
    this.avtCpBanfHeader = avtCpBanfHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankingAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankingAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up parent's layout params
    // while leaving the decision to attach to the flag below.
    View root = inflater.inflate(R.layout.banking_account_fragment, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankingAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow field order: button, edit text, header. Example: if the edit text is
    // missing, id ends as avt_cp_banf_et_account_number, the header is never searched, and the
    // exception names only that ID.
    missingId: {
      id = R.id.avt_cp_banf_button_next;
      Button avtCpBanfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBanfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_banf_et_account_number;
      EditText avtCpBanfEtAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBanfEtAccountNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_banf_header;
      HeaderSmallView avtCpBanfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBanfHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new BankingAccountFragmentBinding((RelativeLayout) rootView, avtCpBanfButtonNext,
          avtCpBanfEtAccountNumber, avtCpBanfHeader);
    }
    // Converts the failing int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
