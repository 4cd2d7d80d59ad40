/*
 * Wraps the verify-phone-number code layout in one object that keeps its RelativeLayout root and
 * thirteen required child views. Among them are two buttons, a text field, a back image, a
 * container, a timer text, six numbered code texts and a phone number text. inflate builds the
 * tree and passes its root to bind. bind looks up each id in field order and constructs the object
 * only if all thirteen are found; otherwise it throws, naming the first id that returned null.
 * Since no partial instance can be built, the public fields need no null checks, and the class
 * keeps no state beyond these references.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_verify_phone_number_code_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAvpncfButtonConfirm;

  @NonNull
  public final Button avtCpAvpncfButtonResend;

  /**
   * A single text field kept separate from the six numbered TextViews. Nothing here ties its
   * contents to theirs; that is left to callers.
   */
  @NonNull
  public final EditText avtCpAvpncfEtVerifyCode;

  @NonNull
  public final ImageView avtCpAvpncfIvActionBack;

  @NonNull
  public final LinearLayout avtCpAvpncfLyVerifyCodeContainer;

  @NonNull
  public final TextView avtCpAvpncfTvTimer;

  /**
   * First of six cells numbered 1 to 6, each a required view of its own. Dropping any one from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView avtCpAvpncfTvVerifyCode1;

  @NonNull
  public final TextView avtCpAvpncfTvVerifyCode2;

  @NonNull
  public final TextView avtCpAvpncfTvVerifyCode3;

  @NonNull
  public final TextView avtCpAvpncfTvVerifyCode4;

  @NonNull
  public final TextView avtCpAvpncfTvVerifyCode5;

  @NonNull
  public final TextView avtCpAvpncfTvVerifyCode6;

  @NonNull
  public final TextView avtCpAvpncfTvVerifyPhoneNumber;

  /**
   * Private, so instances come only from bind once every view is found. It stores the references
   * unchecked.
   */
  private AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAvpncfButtonConfirm, @NonNull Button avtCpAvpncfButtonResend,
      @NonNull EditText avtCpAvpncfEtVerifyCode, @NonNull ImageView avtCpAvpncfIvActionBack,
      @NonNull LinearLayout avtCpAvpncfLyVerifyCodeContainer, @NonNull TextView avtCpAvpncfTvTimer,
      @NonNull TextView avtCpAvpncfTvVerifyCode1, @NonNull TextView avtCpAvpncfTvVerifyCode2,
      @NonNull TextView avtCpAvpncfTvVerifyCode3, @NonNull TextView avtCpAvpncfTvVerifyCode4,
      @NonNull TextView avtCpAvpncfTvVerifyCode5, @NonNull TextView avtCpAvpncfTvVerifyCode6,
      @NonNull TextView avtCpAvpncfTvVerifyPhoneNumber) {
    this.rootView = rootView;
    this.avtCpAvpncfButtonConfirm = avtCpAvpncfButtonConfirm;
    this.avtCpAvpncfButtonResend = avtCpAvpncfButtonResend;
    this.avtCpAvpncfEtVerifyCode = avtCpAvpncfEtVerifyCode;
    this.avtCpAvpncfIvActionBack = avtCpAvpncfIvActionBack;
    this.avtCpAvpncfLyVerifyCodeContainer = avtCpAvpncfLyVerifyCodeContainer;
    this.avtCpAvpncfTvTimer = avtCpAvpncfTvTimer;
    this.avtCpAvpncfTvVerifyCode1 = avtCpAvpncfTvVerifyCode1;
    this.avtCpAvpncfTvVerifyCode2 = avtCpAvpncfTvVerifyCode2;
    this.avtCpAvpncfTvVerifyCode3 = avtCpAvpncfTvVerifyCode3;
    this.avtCpAvpncfTvVerifyCode4 = avtCpAvpncfTvVerifyCode4;
    this.avtCpAvpncfTvVerifyCode5 = avtCpAvpncfTvVerifyCode5;
    this.avtCpAvpncfTvVerifyCode6 = avtCpAvpncfTvVerifyCode6;
    this.avtCpAvpncfTvVerifyPhoneNumber = avtCpAvpncfTvVerifyPhoneNumber;
  }

  /**
   * Returns the stored root typed as RelativeLayout, sparing callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root is neither given container layout params nor attached. The
   * caller adds it to a hierarchy.
   */
  @NonNull
  public static AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root rather than the
    // parent, which bind requires. Attachment is done by the addView below instead, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_account_verify_phone_number_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere too. The root must be this layout's RelativeLayout, or the
   * cast in the return throws ClassCastException.
   */
  @NonNull
  public static AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the code after the labeled block can report which
    // view was absent.
    int id;
    // Any null lookup breaks out of this block past the constructor. Only when all thirteen views
    // are found does control reach the return.
    missingId: {
      id = R.id.avt_cp_avpncf_button_confirm;
      // findChildViewById searches below rootView for this id and yields null when nothing
      // matches.
      Button avtCpAvpncfButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfButtonConfirm == null) {
        break missingId;
      }

      // Example: with only the resend button absent, the confirm lookup succeeds, id becomes
      // R.id.avt_cp_avpncf_button_resend, and the null result breaks to the throw, which names
      // this id. The remaining eleven lookups are skipped, so only the first gap in this order is
      // reported.
      id = R.id.avt_cp_avpncf_button_resend;
      Button avtCpAvpncfButtonResend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfButtonResend == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_et_verify_code;
      EditText avtCpAvpncfEtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfEtVerifyCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_iv_action_back;
      ImageView avtCpAvpncfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_ly_verify_code_container;
      LinearLayout avtCpAvpncfLyVerifyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfLyVerifyCodeContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_timer;
      TextView avtCpAvpncfTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvTimer == null) {
        break missingId;
      }

      // The cells are checked from 1 to 6, so a layout lacking cells 2 and 6 reports cell 2 only.
      id = R.id.avt_cp_avpncf_tv_verify_code_1;
      TextView avtCpAvpncfTvVerifyCode1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyCode1 == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_verify_code_2;
      TextView avtCpAvpncfTvVerifyCode2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyCode2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_verify_code_3;
      TextView avtCpAvpncfTvVerifyCode3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyCode3 == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_verify_code_4;
      TextView avtCpAvpncfTvVerifyCode4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyCode4 == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_verify_code_5;
      TextView avtCpAvpncfTvVerifyCode5 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyCode5 == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_verify_code_6;
      TextView avtCpAvpncfTvVerifyCode6 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyCode6 == null) {
        break missingId;
      }

      id = R.id.avt_cp_avpncf_tv_verify_phone_number;
      TextView avtCpAvpncfTvVerifyPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAvpncfTvVerifyPhoneNumber == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters. Many share the type TextView, so
      // a swap would compile yet bind the wrong views, for example the timer in place of a code
      // cell.
      return new AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding((RelativeLayout) rootView,
          avtCpAvpncfButtonConfirm, avtCpAvpncfButtonResend, avtCpAvpncfEtVerifyCode,
          avtCpAvpncfIvActionBack, avtCpAvpncfLyVerifyCodeContainer, avtCpAvpncfTvTimer,
          avtCpAvpncfTvVerifyCode1, avtCpAvpncfTvVerifyCode2, avtCpAvpncfTvVerifyCode3,
          avtCpAvpncfTvVerifyCode4, avtCpAvpncfTvVerifyCode5, avtCpAvpncfTvVerifyCode6,
          avtCpAvpncfTvVerifyPhoneNumber);
    }
    // Converts the numeric id into its package:type/name resource name so the error identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as this NullPointerException, so callers never receive a
    // half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
