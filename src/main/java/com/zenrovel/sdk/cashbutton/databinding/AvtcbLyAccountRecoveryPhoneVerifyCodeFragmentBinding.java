/*
 * Wraps the phone-verify-code layout in one object whose final fields point at its fourteen child
 * views and its root, so callers look each view up once instead of by id each time. inflate builds
 * the view tree and hands its root to bind. bind finds every child by id in a fixed order and then
 * does one of two things: it passes all of them to the private constructor, or it throws and names
 * the first id it could not find. Because no instance can exist with a missing view, every public
 * field can be read without a null check. The object holds references only and keeps no other
 * state.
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
 * Binding for avtcb_ly_account_recovery_phone_verify_code_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpAjpvcfTvMoreInfo;

  @NonNull
  public final Button avtCpArpvcfButtonConfirm;

  @NonNull
  public final Button avtCpArpvcfButtonResend;

  /**
   * A single text field, separate from the six code TextViews below. Nothing in this class links
   * its text to theirs; any such link is made by callers.
   */
  @NonNull
  public final EditText avtCpArpvcfEtVerifyCode;

  @NonNull
  public final ImageView avtCpArpvcfIvActionBack;

  @NonNull
  public final LinearLayout avtCpArpvcfLyCodeContainer;

  /**
   * First of six cells numbered 1 to 6. Each is looked up on its own, so removing any one of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextView avtCpArpvcfTvCode1;

  @NonNull
  public final TextView avtCpArpvcfTvCode2;

  @NonNull
  public final TextView avtCpArpvcfTvCode3;

  @NonNull
  public final TextView avtCpArpvcfTvCode4;

  @NonNull
  public final TextView avtCpArpvcfTvCode5;

  @NonNull
  public final TextView avtCpArpvcfTvCode6;

  @NonNull
  public final TextView avtCpArpvcfTvPhoneNumber;

  @NonNull
  public final TextView avtCpArpvcfTvTimer;

  /**
   * Private so that only bind, after it has found every view, can create an instance. It stores
   * the references as given and checks none of them.
   */
  private AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpAjpvcfTvMoreInfo, @NonNull Button avtCpArpvcfButtonConfirm,
      @NonNull Button avtCpArpvcfButtonResend, @NonNull EditText avtCpArpvcfEtVerifyCode,
      @NonNull ImageView avtCpArpvcfIvActionBack, @NonNull LinearLayout avtCpArpvcfLyCodeContainer,
      @NonNull TextView avtCpArpvcfTvCode1, @NonNull TextView avtCpArpvcfTvCode2,
      @NonNull TextView avtCpArpvcfTvCode3, @NonNull TextView avtCpArpvcfTvCode4,
      @NonNull TextView avtCpArpvcfTvCode5, @NonNull TextView avtCpArpvcfTvCode6,
      @NonNull TextView avtCpArpvcfTvPhoneNumber, @NonNull TextView avtCpArpvcfTvTimer) {
    this.rootView = rootView;
    this.avtCpAjpvcfTvMoreInfo = avtCpAjpvcfTvMoreInfo;
    this.avtCpArpvcfButtonConfirm = avtCpArpvcfButtonConfirm;
    this.avtCpArpvcfButtonResend = avtCpArpvcfButtonResend;
    this.avtCpArpvcfEtVerifyCode = avtCpArpvcfEtVerifyCode;
    this.avtCpArpvcfIvActionBack = avtCpArpvcfIvActionBack;
    this.avtCpArpvcfLyCodeContainer = avtCpArpvcfLyCodeContainer;
    this.avtCpArpvcfTvCode1 = avtCpArpvcfTvCode1;
    this.avtCpArpvcfTvCode2 = avtCpArpvcfTvCode2;
    this.avtCpArpvcfTvCode3 = avtCpArpvcfTvCode3;
    this.avtCpArpvcfTvCode4 = avtCpArpvcfTvCode4;
    this.avtCpArpvcfTvCode5 = avtCpArpvcfTvCode5;
    this.avtCpArpvcfTvCode6 = avtCpArpvcfTvCode6;
    this.avtCpArpvcfTvPhoneNumber = avtCpArpvcfTvPhoneNumber;
    this.avtCpArpvcfTvTimer = avtCpArpvcfTvTimer;
  }

  /**
   * Returns the same root passed to the constructor, typed as RelativeLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied by a
   * container and nothing is attached. The caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching. That makes inflate return the layout's
    // own root, which bind needs, rather than the parent. The parent only supplies layout params
    // here, and the actual attach happens on the next line, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_account_recovery_phone_verify_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. rootView must be the layout's top RelativeLayout, or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a failed lookup the code below the
    // labeled block knows which id to report.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. Only a run in which
    // all fourteen lookups return non-null reaches the return inside.
    missingId: {
      id = R.id.avt_cp_ajpvcf_tv_more_info;
      // findChildViewById searches the views below rootView for this id and returns null when none
      // has it.
      TextView avtCpAjpvcfTvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvMoreInfo == null) {
        break missingId;
      }

      // Example: if only the confirm button is missing, the more-info lookup succeeds and id
      // becomes R.id.avt_cp_arpvcf_button_confirm. That lookup returns null and the break jumps to
      // the throw, which reports this id. The later lookups never run, so only the first missing
      // view in this order is named.
      id = R.id.avt_cp_arpvcf_button_confirm;
      Button avtCpArpvcfButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_button_resend;
      Button avtCpArpvcfButtonResend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfButtonResend == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_et_verify_code;
      EditText avtCpArpvcfEtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfEtVerifyCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_iv_action_back;
      ImageView avtCpArpvcfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_ly_code_container;
      LinearLayout avtCpArpvcfLyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfLyCodeContainer == null) {
        break missingId;
      }

      // The six cells are checked in order from 1 to 6, so a layout missing cells 3 and 5 reports
      // only cell 3.
      id = R.id.avt_cp_arpvcf_tv_code_1;
      TextView avtCpArpvcfTvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvCode1 == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_code_2;
      TextView avtCpArpvcfTvCode2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvCode2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_code_3;
      TextView avtCpArpvcfTvCode3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvCode3 == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_code_4;
      TextView avtCpArpvcfTvCode4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvCode4 == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_code_5;
      TextView avtCpArpvcfTvCode5 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvCode5 == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_code_6;
      TextView avtCpArpvcfTvCode6 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvCode6 == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_phone_number;
      TextView avtCpArpvcfTvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_arpvcf_tv_timer;
      TextView avtCpArpvcfTvTimer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArpvcfTvTimer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameters, and because many share the type TextView, a swap would still compile yet bind
      // the wrong views.
      return new AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding((RelativeLayout) rootView,
          avtCpAjpvcfTvMoreInfo, avtCpArpvcfButtonConfirm, avtCpArpvcfButtonResend,
          avtCpArpvcfEtVerifyCode, avtCpArpvcfIvActionBack, avtCpArpvcfLyCodeContainer,
          avtCpArpvcfTvCode1, avtCpArpvcfTvCode2, avtCpArpvcfTvCode3, avtCpArpvcfTvCode4,
          avtCpArpvcfTvCode5, avtCpArpvcfTvCode6, avtCpArpvcfTvPhoneNumber, avtCpArpvcfTvTimer);
    }
    // getResourceName turns the number held in id into its package:type/name form, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here as a NullPointerException, so a caller never receives a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
