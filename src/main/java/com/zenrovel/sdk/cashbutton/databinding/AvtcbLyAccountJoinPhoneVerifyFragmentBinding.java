/*
 * Binds the avtcb_ly_account_join_phone_verify_fragment layout to an object with its root
 * RelativeLayout, a Button, an EditText, an ImageView and a plain View. Either inflate overload
 * creates the tree and passes its root to bind, which checks the four ids in order and constructs
 * the object only when all exist. The binding holds references only and no other state.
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
 * Binding for avtcb_ly_account_join_phone_verify_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountJoinPhoneVerifyFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjpvfButtonNext;

  @NonNull
  public final EditText avtCpAjpvfEtPhoneNumber;

  @NonNull
  public final ImageView avtCpAjpvfIvActionBack;

  /**
   * Declared as View, so the run-time type check on assignment accepts any widget under
   * avt_cp_ajpvf_line_verify.
   */
  @NonNull
  public final View avtCpAjpvfLineVerify;

  private AvtcbLyAccountJoinPhoneVerifyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjpvfButtonNext, @NonNull EditText avtCpAjpvfEtPhoneNumber,
      @NonNull ImageView avtCpAjpvfIvActionBack, @NonNull View avtCpAjpvfLineVerify) {
    this.rootView = rootView;
    this.avtCpAjpvfButtonNext = avtCpAjpvfButtonNext;
    this.avtCpAjpvfEtPhoneNumber = avtCpAjpvfEtPhoneNumber;
    this.avtCpAjpvfIvActionBack = avtCpAjpvfIvActionBack;
    this.avtCpAjpvfLineVerify = avtCpAjpvfLineVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountJoinPhoneVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountJoinPhoneVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still handed to the inflater so layout params match that container; the false
    // keeps the inflater from adding the view itself.
    View root = inflater.inflate(R.layout.avtcb_ly_account_join_phone_verify_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountJoinPhoneVerifyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: with avt_cp_ajpvf_button_next and avt_cp_ajpvf_et_phone_number present but
    // avt_cp_ajpvf_iv_action_back missing, the third lookup breaks out and id still holds
    // R.id.avt_cp_ajpvf_iv_action_back.
    missingId: {
      id = R.id.avt_cp_ajpvf_button_next;
      Button avtCpAjpvfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvf_et_phone_number;
      EditText avtCpAjpvfEtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvfEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvf_iv_action_back;
      ImageView avtCpAjpvfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvf_line_verify;
      View avtCpAjpvfLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvfLineVerify == null) {
        break missingId;
      }

      return new AvtcbLyAccountJoinPhoneVerifyFragmentBinding((RelativeLayout) rootView,
          avtCpAjpvfButtonNext, avtCpAjpvfEtPhoneNumber, avtCpAjpvfIvActionBack,
          avtCpAjpvfLineVerify);
    }
    // Reached only by a break. getResourceName converts the numeric id back into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
