/*
 * Binds the avtcb_ly_account_recovery_code_fragment layout to an object holding its root
 * RelativeLayout, two Buttons, an EditText, an ImageView and a TextView. inflate creates the tree
 * and always finishes in bind, which looks up the five ids in order and builds the object only
 * when all are found. A missing id stops the lookups and raises a NullPointerException that names
 * it, before any object exists.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_recovery_code_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountRecoveryCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and avtCpArcfButtonNext are both Buttons but come from distinct ids, so the layout
   * must contain both.
   */
  @NonNull
  public final Button avtCpArcfButtonLost;

  @NonNull
  public final Button avtCpArcfButtonNext;

  @NonNull
  public final EditText avtCpArcfEtCode;

  @NonNull
  public final ImageView avtCpArcfIvActionBack;

  @NonNull
  public final TextView avtCpArcfTvCode;

  private AvtcbLyAccountRecoveryCodeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpArcfButtonLost, @NonNull Button avtCpArcfButtonNext,
      @NonNull EditText avtCpArcfEtCode, @NonNull ImageView avtCpArcfIvActionBack,
      @NonNull TextView avtCpArcfTvCode) {
    this.rootView = rootView;
    this.avtCpArcfButtonLost = avtCpArcfButtonLost;
    this.avtCpArcfButtonNext = avtCpArcfButtonNext;
    this.avtCpArcfEtCode = avtCpArcfEtCode;
    this.avtCpArcfIvActionBack = avtCpArcfIvActionBack;
    this.avtCpArcfTvCode = avtCpArcfTvCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountRecoveryCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountRecoveryCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_account_recovery_code_fragment, parent, false);
    // Attaching after inflation keeps the inflater's return value as the layout root, which bind
    // requires. With a null parent this branch throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountRecoveryCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two Button lookups come first; if either is missing, none of the later ids are
      // searched.
      id = R.id.avt_cp_arcf_button_lost;
      Button avtCpArcfButtonLost = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArcfButtonLost == null) {
        break missingId;
      }

      id = R.id.avt_cp_arcf_button_next;
      Button avtCpArcfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArcfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_arcf_et_code;
      EditText avtCpArcfEtCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArcfEtCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_arcf_iv_action_back;
      ImageView avtCpArcfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArcfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_arcf_tv_code;
      TextView avtCpArcfTvCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArcfTvCode == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top element is a RelativeLayout. Otherwise
      // ClassCastException is thrown even though all five children were found.
      return new AvtcbLyAccountRecoveryCodeFragmentBinding((RelativeLayout) rootView,
          avtCpArcfButtonLost, avtCpArcfButtonNext, avtCpArcfEtCode, avtCpArcfIvActionBack,
          avtCpArcfTvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
