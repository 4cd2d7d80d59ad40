/*
 * Holds the four child views of the verify-phone-number input layout in final fields: a next
 * button, a phone number field, a close image and a plain View, together with the RelativeLayout
 * root. inflate builds the tree and hands its root to bind. bind checks each id in order and
 * returns an instance only when all four are found; otherwise it throws, naming the first missing
 * id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_verify_phone_number_input_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout must have one at the
   * top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAvpnifButtonNext;

  @NonNull
  public final EditText avtCpAvpnifEtPhoneNumber;

  @NonNull
  public final ImageView avtCpAvpnifIvActionClose;

  /**
   * Declared as plain View, so any view type carrying this id passes the lookup.
   */
  @NonNull
  public final View avtCpAvpnifLineVerify;

  private AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAvpnifButtonNext, @NonNull EditText avtCpAvpnifEtPhoneNumber,
      @NonNull ImageView avtCpAvpnifIvActionClose, @NonNull View avtCpAvpnifLineVerify) {
    this.rootView = rootView;
    this.avtCpAvpnifButtonNext = avtCpAvpnifButtonNext;
    this.avtCpAvpnifEtPhoneNumber = avtCpAvpnifEtPhoneNumber;
    this.avtCpAvpnifIvActionClose = avtCpAvpnifIvActionClose;
    this.avtCpAvpnifLineVerify = avtCpAvpnifLineVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root for bind instead of the parent. The attach
    // happens on the next line and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_account_verify_phone_number_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view. For example, a missing close image
    // leaves id at R.id.avt_cp_avpnif_iv_action_close, and the line-verify lookup never runs.
    missingId: {
      id = R.id.avt_cp_avpnif_button_next;
      Button avtCpAvpnifButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpnifButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpnif_et_phone_number;
      EditText avtCpAvpnifEtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpnifEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpnif_iv_action_close;
      ImageView avtCpAvpnifIvActionClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpnifIvActionClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpnif_line_verify;
      View avtCpAvpnifLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpnifLineVerify == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root that is not a RelativeLayout fails here
      // with ClassCastException only when every child exists.
      return new AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding((RelativeLayout) rootView,
          avtCpAvpnifButtonNext, avtCpAvpnifEtPhoneNumber, avtCpAvpnifIvActionClose,
          avtCpAvpnifLineVerify);
    }
    // Resolves the kept id to its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
