/*
 * Inflates or wraps the banking_complete_fragment layout and gives typed access to its
 * RelativeLayout root, a Button, a HeaderBaseView and a TextView. inflate creates the view tree
 * and passes its root to bind. bind searches for the three children in order and builds the
 * binding only if all are found; otherwise it throws, naming the first missing ID.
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
 * Binding for banking_complete_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class BankingCompleteFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpBcfButtonComplete;

  @NonNull
  public final HeaderBaseView avtCpBcfHeader;

  @NonNull
  public final TextView avtCpBcfTvDescription;

  /**
   * Fields are final and assigned once from the checked values that bind passes in.
   */
  private BankingCompleteFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpBcfButtonComplete, @NonNull HeaderBaseView avtCpBcfHeader,
      @NonNull TextView avtCpBcfTvDescription) {
    this.rootView = rootView;
    this.avtCpBcfButtonComplete = avtCpBcfButtonComplete;
    this.avtCpBcfHeader = avtCpBcfHeader;
    this.avtCpBcfTvDescription = avtCpBcfTvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankingCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankingCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params when parent is non-null, but it is not attached at this
    // point.
    View root = inflater.inflate(R.layout.banking_complete_fragment, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankingCompleteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order: complete button, header, description. Example: if only the description is missing,
    // the first two checks pass and id ends as avt_cp_bcf_tv_description.
    missingId: {
      id = R.id.avt_cp_bcf_button_complete;
      Button avtCpBcfButtonComplete = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcfButtonComplete == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcf_header;
      HeaderBaseView avtCpBcfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_bcf_tv_description;
      TextView avtCpBcfTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBcfTvDescription == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new BankingCompleteFragmentBinding((RelativeLayout) rootView, avtCpBcfButtonComplete,
          avtCpBcfHeader, avtCpBcfTvDescription);
    }
    // Builds the message from the resource name of the ID that failed, not from its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
