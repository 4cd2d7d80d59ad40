/*
 * Inflates or wraps the login dialog layout and exposes its two buttons, avtCmLdBtAuthCode and
 * avtCmLdBtKakao, as typed fields. inflate always ends in bind, which checks both ids in order.
 * bind either returns a complete binding or throws, naming the first id it did not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_login_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmLoginDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCmLdBtAuthCode;

  @NonNull
  public final Button avtCmLdBtKakao;

  private AvtCmLoginDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCmLdBtAuthCode, @NonNull Button avtCmLdBtKakao) {
    this.rootView = rootView;
    this.avtCmLdBtAuthCode = avtCmLdBtAuthCode;
    this.avtCmLdBtKakao = avtCmLdBtKakao;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the root takes layout params for that
    // container while the inflated root itself is returned. The attach is then done by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.avt_cm_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so if both buttons are absent, only avtCmLdBtAuthCode is
      // reported.
      id = R.id.avtCmLdBtAuthCode;
      Button avtCmLdBtAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLdBtAuthCode == null) {
        break missingId;
      }

      id = R.id.avtCmLdBtKakao;
      Button avtCmLdBtKakao = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLdBtKakao == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new AvtCmLoginDialogBinding((RelativeLayout) rootView, avtCmLdBtAuthCode,
          avtCmLdBtKakao);
    }
    // This is reached only through a break. getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
