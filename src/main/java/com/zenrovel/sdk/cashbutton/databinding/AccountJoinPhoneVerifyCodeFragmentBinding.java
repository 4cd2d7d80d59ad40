/*
 * Gives typed access to the views of the account_join_phone_verify_code_fragment layout. Both
 * inflate overloads end in bind, which looks up each required view by id in a fixed order. bind
 * either builds the binding with all of them or throws at the first one absent. The binding holds
 * direct references to those views and no other state, so it is tied to that one view tree.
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
 * Binding for account_join_phone_verify_code_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AccountJoinPhoneVerifyCodeFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjpvcfButtonConfirm;

  @NonNull
  public final Button avtCpAjpvcfButtonResend;

  @NonNull
  public final EditText avtCpAjpvcfEtPhoneVerifyInput;

  @NonNull
  public final ImageView avtCpAjpvcfIvActionBack;

  @NonNull
  public final LinearLayout avtCpAjpvcfLyCodeContainer;

  @NonNull
  public final TextView avtCpAjpvcfTvMoreInfo;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneNumber;

  /**
   * The six numbered code views are separate fields, each found by its own id in numeric order;
   * the binding itself does not tie them to the input field.
   */
  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyCode1;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyCode2;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyCode3;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyCode4;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyCode5;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyCode6;

  @NonNull
  public final TextView avtCpAjpvcfTvPhoneVerifyTimer;

  /**
   * Private, so instances come only from bind, which has already found every view before calling
   * this.
   */
  private AccountJoinPhoneVerifyCodeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjpvcfButtonConfirm, @NonNull Button avtCpAjpvcfButtonResend,
      @NonNull EditText avtCpAjpvcfEtPhoneVerifyInput, @NonNull ImageView avtCpAjpvcfIvActionBack,
      @NonNull LinearLayout avtCpAjpvcfLyCodeContainer, @NonNull TextView avtCpAjpvcfTvMoreInfo,
      @NonNull TextView avtCpAjpvcfTvPhoneNumber, @NonNull TextView avtCpAjpvcfTvPhoneVerifyCode1,
      @NonNull TextView avtCpAjpvcfTvPhoneVerifyCode2,
      @NonNull TextView avtCpAjpvcfTvPhoneVerifyCode3,
      @NonNull TextView avtCpAjpvcfTvPhoneVerifyCode4,
      @NonNull TextView avtCpAjpvcfTvPhoneVerifyCode5,
      @NonNull TextView avtCpAjpvcfTvPhoneVerifyCode6,
      @NonNull TextView avtCpAjpvcfTvPhoneVerifyTimer) {
    this.rootView = rootView;
    this.avtCpAjpvcfButtonConfirm = avtCpAjpvcfButtonConfirm;
    this.avtCpAjpvcfButtonResend = avtCpAjpvcfButtonResend;
    this.avtCpAjpvcfEtPhoneVerifyInput = avtCpAjpvcfEtPhoneVerifyInput;
    this.avtCpAjpvcfIvActionBack = avtCpAjpvcfIvActionBack;
    this.avtCpAjpvcfLyCodeContainer = avtCpAjpvcfLyCodeContainer;
    this.avtCpAjpvcfTvMoreInfo = avtCpAjpvcfTvMoreInfo;
    this.avtCpAjpvcfTvPhoneNumber = avtCpAjpvcfTvPhoneNumber;
    this.avtCpAjpvcfTvPhoneVerifyCode1 = avtCpAjpvcfTvPhoneVerifyCode1;
    this.avtCpAjpvcfTvPhoneVerifyCode2 = avtCpAjpvcfTvPhoneVerifyCode2;
    this.avtCpAjpvcfTvPhoneVerifyCode3 = avtCpAjpvcfTvPhoneVerifyCode3;
    this.avtCpAjpvcfTvPhoneVerifyCode4 = avtCpAjpvcfTvPhoneVerifyCode4;
    this.avtCpAjpvcfTvPhoneVerifyCode5 = avtCpAjpvcfTvPhoneVerifyCode5;
    this.avtCpAjpvcfTvPhoneVerifyCode6 = avtCpAjpvcfTvPhoneVerifyCode6;
    this.avtCpAjpvcfTvPhoneVerifyTimer = avtCpAjpvcfTvPhoneVerifyTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountJoinPhoneVerifyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountJoinPhoneVerifyCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached, so it gets the parent's layout
    // params; any attaching is done by hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_join_phone_verify_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountJoinPhoneVerifyCodeFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path; reaching the return
    // means all fourteen views exist.
    missingId: {
      id = R.id.avt_cp_ajpvcf_button_confirm;
      // findChildViewById searches the root's descendants for the id and yields null when none
      // matches.
      Button avtCpAjpvcfButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfButtonConfirm == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several views are absent: only the
      // first one in this sequence is named.
      id = R.id.avt_cp_ajpvcf_button_resend;
      Button avtCpAjpvcfButtonResend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfButtonResend == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_et_phone_verify_input;
      EditText avtCpAjpvcfEtPhoneVerifyInput = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfEtPhoneVerifyInput == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_iv_action_back;
      ImageView avtCpAjpvcfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_ly_code_container;
      LinearLayout avtCpAjpvcfLyCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfLyCodeContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_more_info;
      TextView avtCpAjpvcfTvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvMoreInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_number;
      TextView avtCpAjpvcfTvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_code_1;
      TextView avtCpAjpvcfTvPhoneVerifyCode1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyCode1 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_code_2;
      TextView avtCpAjpvcfTvPhoneVerifyCode2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyCode2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_code_3;
      TextView avtCpAjpvcfTvPhoneVerifyCode3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyCode3 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_code_4;
      TextView avtCpAjpvcfTvPhoneVerifyCode4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyCode4 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_code_5;
      TextView avtCpAjpvcfTvPhoneVerifyCode5 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyCode5 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_code_6;
      TextView avtCpAjpvcfTvPhoneVerifyCode6 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyCode6 == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajpvcf_tv_phone_verify_timer;
      TextView avtCpAjpvcfTvPhoneVerifyTimer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjpvcfTvPhoneVerifyTimer == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new AccountJoinPhoneVerifyCodeFragmentBinding((RelativeLayout) rootView,
          avtCpAjpvcfButtonConfirm, avtCpAjpvcfButtonResend, avtCpAjpvcfEtPhoneVerifyInput,
          avtCpAjpvcfIvActionBack, avtCpAjpvcfLyCodeContainer, avtCpAjpvcfTvMoreInfo,
          avtCpAjpvcfTvPhoneNumber, avtCpAjpvcfTvPhoneVerifyCode1, avtCpAjpvcfTvPhoneVerifyCode2,
          avtCpAjpvcfTvPhoneVerifyCode3, avtCpAjpvcfTvPhoneVerifyCode4,
          avtCpAjpvcfTvPhoneVerifyCode5, avtCpAjpvcfTvPhoneVerifyCode6,
          avtCpAjpvcfTvPhoneVerifyTimer);
    }
    // getResourceName gives the full resource name, so a layout without the timer fails with a
    // message ending in id/avt_cp_ajpvcf_tv_phone_verify_timer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view always ends in this exception, never in a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
