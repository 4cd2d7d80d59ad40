/*
 * Collects the sixteen required views of profile_activity into one holder: a header, an ImageView,
 * nine TextView fields and five LinearLayout fields. inflate turns the layout into a view tree,
 * and bind resolves each id beneath its root in declaration order, building the holder only if
 * none is absent. The first id not found stops binding with a NullPointerException that names it.
 * A view that is found but has the wrong class fails the cast instead.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binding for profile_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class ProfileActivityBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot(). Its RelativeLayout type holds only because bind
   * casts the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpPaHeader;

  /**
   * Paired fields such as avtCpPaTvAttendance and avtCpPaWrapAttendance are separate lookups with
   * separate ids, and both must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout avtCpPaLyAccountLinkRecovery;

  @NonNull
  public final ImageView avtCpPaPopupClose;

  @NonNull
  public final TextView avtCpPaTvAccountWithdraw;

  @NonNull
  public final TextView avtCpPaTvAge;

  @NonNull
  public final TextView avtCpPaTvAttendance;

  @NonNull
  public final TextView avtCpPaTvEmailAddress;

  @NonNull
  public final TextView avtCpPaTvGender;

  @NonNull
  public final TextView avtCpPaTvInviteFriend;

  @NonNull
  public final TextView avtCpPaTvNickname;

  @NonNull
  public final TextView avtCpPaTvPhoneNumber;

  @NonNull
  public final TextView avtCpPaTvRecoveryCode;

  @NonNull
  public final LinearLayout avtCpPaWrapAccountWithdraw;

  @NonNull
  public final LinearLayout avtCpPaWrapAttendance;

  @NonNull
  public final LinearLayout avtCpPaWrapInviteFriend;

  @NonNull
  public final LinearLayout avtCpPaWrapInviteReward;

  /**
   * Only bind constructs instances, and only after all sixteen lookups have succeeded. The
   * constructor copies references without checks.
   */
  private ProfileActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpPaHeader, @NonNull LinearLayout avtCpPaLyAccountLinkRecovery,
      @NonNull ImageView avtCpPaPopupClose, @NonNull TextView avtCpPaTvAccountWithdraw,
      @NonNull TextView avtCpPaTvAge, @NonNull TextView avtCpPaTvAttendance,
      @NonNull TextView avtCpPaTvEmailAddress, @NonNull TextView avtCpPaTvGender,
      @NonNull TextView avtCpPaTvInviteFriend, @NonNull TextView avtCpPaTvNickname,
      @NonNull TextView avtCpPaTvPhoneNumber, @NonNull TextView avtCpPaTvRecoveryCode,
      @NonNull LinearLayout avtCpPaWrapAccountWithdraw, @NonNull LinearLayout avtCpPaWrapAttendance,
      @NonNull LinearLayout avtCpPaWrapInviteFriend,
      @NonNull LinearLayout avtCpPaWrapInviteReward) {
    this.rootView = rootView;
    this.avtCpPaHeader = avtCpPaHeader;
    this.avtCpPaLyAccountLinkRecovery = avtCpPaLyAccountLinkRecovery;
    this.avtCpPaPopupClose = avtCpPaPopupClose;
    this.avtCpPaTvAccountWithdraw = avtCpPaTvAccountWithdraw;
    this.avtCpPaTvAge = avtCpPaTvAge;
    this.avtCpPaTvAttendance = avtCpPaTvAttendance;
    this.avtCpPaTvEmailAddress = avtCpPaTvEmailAddress;
    this.avtCpPaTvGender = avtCpPaTvGender;
    this.avtCpPaTvInviteFriend = avtCpPaTvInviteFriend;
    this.avtCpPaTvNickname = avtCpPaTvNickname;
    this.avtCpPaTvPhoneNumber = avtCpPaTvPhoneNumber;
    this.avtCpPaTvRecoveryCode = avtCpPaTvRecoveryCode;
    this.avtCpPaWrapAccountWithdraw = avtCpPaWrapAccountWithdraw;
    this.avtCpPaWrapAttendance = avtCpPaWrapAttendance;
    this.avtCpPaWrapInviteFriend = avtCpPaWrapInviteFriend;
    this.avtCpPaWrapInviteReward = avtCpPaWrapInviteReward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot produce layout params, so layout_ attributes on the XML
    // root are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching is done by the addView below, so the same
    // inflated root goes to bind in both cases. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a step breaks it still holds the failing id.
    // For example, if avt_cp_pa_tv_age is missing, the header, recovery, close and withdraw steps
    // pass and the thrown message ends with id/avt_cp_pa_tv_age.
    missingId: {
      id = R.id.avt_cp_pa_header;
      // findChildViewById searches only the children of rootView, each through findViewById. It
      // yields null when rootView is not a ViewGroup, in which case the first step reports
      // avt_cp_pa_header.
      HeaderSmallView avtCpPaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_ly_account_link_recovery;
      LinearLayout avtCpPaLyAccountLinkRecovery = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaLyAccountLinkRecovery == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_popupClose;
      // The generic lookup casts on assignment. An id bound to a view that is not an ImageView
      // throws ClassCastException rather than breaking.
      ImageView avtCpPaPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaPopupClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_account_withdraw;
      TextView avtCpPaTvAccountWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvAccountWithdraw == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_age;
      TextView avtCpPaTvAge = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvAge == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_attendance;
      TextView avtCpPaTvAttendance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvAttendance == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_email_address;
      TextView avtCpPaTvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvEmailAddress == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_gender;
      TextView avtCpPaTvGender = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvGender == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_invite_friend;
      TextView avtCpPaTvInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvInviteFriend == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_nickname;
      TextView avtCpPaTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvNickname == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_phone_number;
      TextView avtCpPaTvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_tv_recovery_code;
      TextView avtCpPaTvRecoveryCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaTvRecoveryCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_wrap_account_withdraw;
      LinearLayout avtCpPaWrapAccountWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaWrapAccountWithdraw == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_wrap_attendance;
      LinearLayout avtCpPaWrapAttendance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaWrapAttendance == null) {
        break missingId;
      }

      id = R.id.avt_cp_pa_wrap_invite_friend;
      LinearLayout avtCpPaWrapInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaWrapInviteFriend == null) {
        break missingId;
      }

      // This is the last of the sixteen lookups. Reaching the return below means every field is
      // non-null.
      id = R.id.avt_cp_pa_wrap_invite_reward;
      LinearLayout avtCpPaWrapInviteReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaWrapInviteReward == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all children are found, so a mismatched root type
      // surfaces here as ClassCastException.
      return new ProfileActivityBinding((RelativeLayout) rootView, avtCpPaHeader,
          avtCpPaLyAccountLinkRecovery, avtCpPaPopupClose, avtCpPaTvAccountWithdraw, avtCpPaTvAge,
          avtCpPaTvAttendance, avtCpPaTvEmailAddress, avtCpPaTvGender, avtCpPaTvInviteFriend,
          avtCpPaTvNickname, avtCpPaTvPhoneNumber, avtCpPaTvRecoveryCode,
          avtCpPaWrapAccountWithdraw, avtCpPaWrapAttendance, avtCpPaWrapInviteFriend,
          avtCpPaWrapInviteReward);
    }
    // getResourceName converts the int id to package:type/entry text, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
