/*
 * Binds the avtcb_ly_invite_input_code_activity layout to an object exposing its EditText,
 * HeaderBaseView, Button and three TextViews, with a RelativeLayout as root. The two inflate
 * methods create the view tree and always finish in bind, and bind can also be given a root
 * inflated elsewhere. bind checks all six ids in a fixed order and throws on the first missing
 * one. Otherwise it returns a binding whose fields are never null.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for avtcb_ly_invite_input_code_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyInviteInputCodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText avtCpIicaEtInviteCode;

  @NonNull
  public final HeaderBaseView avtCpIicaHeader;

  @NonNull
  public final TextView avtCpIicaHeaderTitle;

  @NonNull
  public final Button avtCpIicaInputCodeConfirm;

  @NonNull
  public final TextView avtCpIicaTvInviteInputCodeCaution;

  @NonNull
  public final TextView avtCpIicaTvInviteSubDescription;

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private AvtcbLyInviteInputCodeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText avtCpIicaEtInviteCode, @NonNull HeaderBaseView avtCpIicaHeader,
      @NonNull TextView avtCpIicaHeaderTitle, @NonNull Button avtCpIicaInputCodeConfirm,
      @NonNull TextView avtCpIicaTvInviteInputCodeCaution,
      @NonNull TextView avtCpIicaTvInviteSubDescription) {
    this.rootView = rootView;
    this.avtCpIicaEtInviteCode = avtCpIicaEtInviteCode;
    this.avtCpIicaHeader = avtCpIicaHeader;
    this.avtCpIicaHeaderTitle = avtCpIicaHeaderTitle;
    this.avtCpIicaInputCodeConfirm = avtCpIicaInputCodeConfirm;
    this.avtCpIicaTvInviteInputCodeCaution = avtCpIicaTvInviteInputCodeCaution;
    this.avtCpIicaTvInviteSubDescription = avtCpIicaTvInviteSubDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyInviteInputCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyInviteInputCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout root as the return value, which bind
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.avtcb_ly_invite_input_code_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here on addView, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyInviteInputCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes its id first, so the throw below names the first missing view. For
    // example, if avt_cp_iica_header is absent, the EditText has been found but the remaining four
    // ids are never searched.
    missingId: {
      id = R.id.avt_cp_iica_et_invite_code;
      EditText avtCpIicaEtInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIicaEtInviteCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_iica_header;
      HeaderBaseView avtCpIicaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIicaHeader == null) {
        break missingId;
      }

      // avt_cp_iica_header_title is searched from rootView like the rest, so it is required even
      // though the header is found separately.
      id = R.id.avt_cp_iica_header_title;
      TextView avtCpIicaHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIicaHeaderTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_iica_input_code_confirm;
      Button avtCpIicaInputCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIicaInputCodeConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_iica_tv_invite_input_code_caution;
      TextView avtCpIicaTvInviteInputCodeCaution = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIicaTvInviteInputCodeCaution == null) {
        break missingId;
      }

      id = R.id.avt_cp_iica_tv_invite_sub_description;
      TextView avtCpIicaTvInviteSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIicaTvInviteSubDescription == null) {
        break missingId;
      }

      // The three TextView arguments share a type, so their order must match the constructor's, or
      // fields would silently point at the wrong views.
      return new AvtcbLyInviteInputCodeActivityBinding((RelativeLayout) rootView,
          avtCpIicaEtInviteCode, avtCpIicaHeader, avtCpIicaHeaderTitle, avtCpIicaInputCodeConfirm,
          avtCpIicaTvInviteInputCodeCaution, avtCpIicaTvInviteSubDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
