/*
 * Inflates or wraps the banking_main_activity layout and gives typed access to its RelativeLayout
 * root and one required FrameLayout. inflate creates the tree and calls bind. bind either finds
 * the FrameLayout under the root and returns the binding, or throws with that view's resource
 * name.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for banking_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class BankingMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avtCpBmaLyContentView;

  private BankingMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avtCpBmaLyContentView) {
    this.rootView = rootView;
    this.avtCpBmaLyContentView = avtCpBmaLyContentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankingMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankingMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params when parent is given, but it is attached only by the
    // flag check below.
    View root = inflater.inflate(R.layout.banking_main_activity, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankingMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a failure always reports avt_cp_bma_ly_content_view.
    missingId: {
      id = R.id.avt_cp_bma_ly_content_view;
      FrameLayout avtCpBmaLyContentView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBmaLyContentView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new BankingMainActivityBinding((RelativeLayout) rootView, avtCpBmaLyContentView);
    }
    // Turns the int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
