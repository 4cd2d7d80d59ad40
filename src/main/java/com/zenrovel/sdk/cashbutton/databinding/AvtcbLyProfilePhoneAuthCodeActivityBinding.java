/*
 * Wraps the avtcb_ly_profile_phone_auth_code_activity layout, which has thirteen children: two
 * Buttons, an EditText, a HeaderSmallView, a LinearLayout container and eight TextViews, six of
 * them numbered 1 to 6. inflate builds the tree and passes its root to bind, which looks up the
 * children by id in field order and hands them all to the private constructor. Fields are final,
 * so the binding never changes once built. A layout lacking any one of the thirteen ids cannot be
 * bound; bind throws rather than return a partial holder.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_profile_phone_auth_code_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfilePhoneAuthCodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPpacaButtonConfirm;

  @NonNull
  public final Button avtCpPpacaButtonResend;

  /**
   * The EditText and the six numbered TextViews are independent views; nothing in this binding
   * links their contents.
   */
  @NonNull
  public final EditText avtCpPpacaEtInputCode;

  @NonNull
  public final HeaderSmallView avtCpPpacaHeader;

  /**
   * bind finds each numbered TextView by its own id anywhere under the root, so it does not check
   * that they sit inside this container.
   */
  @NonNull
  public final LinearLayout avtCpPpacaLyCodeContainer;

  /**
   * The six numbered TextViews are separate fields, not an array; code that walks them in order
   * must name all six, and a seventh would need its own field, constructor parameter and lookup.
   */
  @NonNull
  public final TextView avtCpPpacaTvCode1;

  @NonNull
  public final TextView avtCpPpacaTvCode2;

  @NonNull
  public final TextView avtCpPpacaTvCode3;

  @NonNull
  public final TextView avtCpPpacaTvCode4;

  @NonNull
  public final TextView avtCpPpacaTvCode5;

  @NonNull
  public final TextView avtCpPpacaTvCode6;

  @NonNull
  public final TextView avtCpPpacaTvPhoneNumber;

  @NonNull
  public final TextView avtCpPpacaTvTimer;

  private AvtcbLyProfilePhoneAuthCodeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPpacaButtonConfirm, @NonNull Button avtCpPpacaButtonResend,
      @NonNull EditText avtCpPpacaEtInputCode, @NonNull HeaderSmallView avtCpPpacaHeader,
      @NonNull LinearLayout avtCpPpacaLyCodeContainer, @NonNull TextView avtCpPpacaTvCode1,
      @NonNull TextView avtCpPpacaTvCode2, @NonNull TextView avtCpPpacaTvCode3,
      @NonNull TextView avtCpPpacaTvCode4, @NonNull TextView avtCpPpacaTvCode5,
      @NonNull TextView avtCpPpacaTvCode6, @NonNull TextView avtCpPpacaTvPhoneNumber,
      @NonNull TextView avtCpPpacaTvTimer) {
    this.rootView = rootView;
    this.avtCpPpacaButtonConfirm = avtCpPpacaButtonConfirm;
    this.avtCpPpacaButtonResend = avtCpPpacaButtonResend;
    this.avtCpPpacaEtInputCode = avtCpPpacaEtInputCode;
    this.avtCpPpacaHeader = avtCpPpacaHeader;
    this.avtCpPpacaLyCodeContainer = avtCpPpacaLyCodeContainer;
    this.avtCpPpacaTvCode1 = avtCpPpacaTvCode1;
    this.avtCpPpacaTvCode2 = avtCpPpacaTvCode2;
    this.avtCpPpacaTvCode3 = avtCpPpacaTvCode3;
    this.avtCpPpacaTvCode4 = avtCpPpacaTvCode4;
    this.avtCpPpacaTvCode5 = avtCpPpacaTvCode5;
    this.avtCpPpacaTvCode6 = avtCpPpacaTvCode6;
    this.avtCpPpacaTvPhoneNumber = avtCpPpacaTvPhoneNumber;
    this.avtCpPpacaTvTimer = avtCpPpacaTvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfilePhoneAuthCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfilePhoneAuthCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lends the root the parent's layout params while
    // keeping bind pointed at the layout root; attachToParent true then calls addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_phone_auth_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfilePhoneAuthCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup and the chain stops at the first miss; with
    // avt_cp_ppaca_tv_code4 absent, the button, EditText, header, container and first three code
    // lookups pass (eight in all), the ninth breaks, and the exception names that view.
    missingId: {
      id = R.id.avt_cp_ppaca_button_confirm;
      Button avtCpPpacaButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_button_resend;
      Button avtCpPpacaButtonResend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaButtonResend == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_et_input_code;
      EditText avtCpPpacaEtInputCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaEtInputCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_header;
      HeaderSmallView avtCpPpacaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_ly_code_container;
      LinearLayout avtCpPpacaLyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaLyCodeContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_code1;
      TextView avtCpPpacaTvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvCode1 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_code2;
      TextView avtCpPpacaTvCode2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvCode2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_code3;
      TextView avtCpPpacaTvCode3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvCode3 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_code4;
      TextView avtCpPpacaTvCode4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvCode4 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_code5;
      TextView avtCpPpacaTvCode5 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvCode5 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_code6;
      TextView avtCpPpacaTvCode6 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvCode6 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppaca_tv_phone_number;
      TextView avtCpPpacaTvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvPhoneNumber == null) {
        break missingId;
      }

      // The timer TextView is looked up last, so it is reported only when every other view is
      // present.
      id = R.id.avt_cp_ppaca_tv_timer;
      TextView avtCpPpacaTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpacaTvTimer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is cast to RelativeLayout
      // without a check, so any other root type throws ClassCastException.
      return new AvtcbLyProfilePhoneAuthCodeActivityBinding((RelativeLayout) rootView,
          avtCpPpacaButtonConfirm, avtCpPpacaButtonResend, avtCpPpacaEtInputCode, avtCpPpacaHeader,
          avtCpPpacaLyCodeContainer, avtCpPpacaTvCode1, avtCpPpacaTvCode2, avtCpPpacaTvCode3,
          avtCpPpacaTvCode4, avtCpPpacaTvCode5, avtCpPpacaTvCode6, avtCpPpacaTvPhoneNumber,
          avtCpPpacaTvTimer);
    }
    // id still holds the failed lookup's id; getResourceName renders it as package:id/entry for
    // the message, for example ending in id/avt_cp_ppaca_tv_code4 in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
