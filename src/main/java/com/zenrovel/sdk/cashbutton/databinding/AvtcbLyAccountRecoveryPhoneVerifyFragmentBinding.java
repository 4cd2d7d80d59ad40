/*
 * Holds the four child views of the phone-verify layout behind final fields: a next button, a
 * phone number field, a back image and a plain View, along with the RelativeLayout root. inflate
 * builds the tree and passes its root to bind. bind looks up each id in order and either
 * constructs the object or throws, naming the first id it did not find, so a returned instance
 * never has a null field.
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
 * Binding for avtcb_ly_account_recovery_phone_verify_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout must have one at the
   * top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpArpvfButtonNext;

  @NonNull
  public final EditText avtCpArpvfEtPhoneNumber;

  @NonNull
  public final ImageView avtCpArpvfIvActionBack;

  /**
   * Typed as plain View, so a view of any type carrying this id satisfies bind.
   */
  @NonNull
  public final View avtCpArpvfLineVerify;

  private AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpArpvfButtonNext, @NonNull EditText avtCpArpvfEtPhoneNumber,
      @NonNull ImageView avtCpArpvfIvActionBack, @NonNull View avtCpArpvfLineVerify) {
    this.rootView = rootView;
    this.avtCpArpvfButtonNext = avtCpArpvfButtonNext;
    this.avtCpArpvfEtPhoneNumber = avtCpArpvfEtPhoneNumber;
    this.avtCpArpvfIvActionBack = avtCpArpvfIvActionBack;
    this.avtCpArpvfLineVerify = avtCpArpvfLineVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which is what bind
    // needs. Attaching happens on the next line, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.avtcb_ly_account_recovery_phone_verify_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to the failing id. For example, a
    // missing back image leaves id at R.id.avt_cp_arpvf_iv_action_back, and the line-verify lookup
    // never runs.
    missingId: {
      id = R.id.avt_cp_arpvf_button_next;
      Button avtCpArpvfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvf_et_phone_number;
      EditText avtCpArpvfEtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvfEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvf_iv_action_back;
      ImageView avtCpArpvfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvf_line_verify;
      View avtCpArpvfLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvfLineVerify == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type with every view
      // present fails with ClassCastException, not the missing-view error.
      return new AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding((RelativeLayout) rootView,
          avtCpArpvfButtonNext, avtCpArpvfEtPhoneNumber, avtCpArpvfIvActionBack,
          avtCpArpvfLineVerify);
    }
    // Resolves the kept id to its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
