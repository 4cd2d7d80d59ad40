/*
 * Collects twenty-one views from one layout under a RelativeLayout root: a header, a button, a
 * profile image, five LinearLayouts and thirteen TextViews. Both inflate overloads end in bind,
 * which checks the children one by one in a fixed sequence and keeps the current id in a single
 * local. The first absent view aborts the sequence, and its resource name goes into a
 * NullPointerException. Only when every lookup succeeds are all references handed to the private
 * constructor in one call, so a holder never exists with some views missing.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for avtcb_ly_main_more_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyMainMoreFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this field. The cast in bind means a root that is not a RelativeLayout fails
   * there, not here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpMmfBtHideOfferwallRestore;

  @NonNull
  public final HeaderBaseView avtCpMmfHeader;

  @NonNull
  public final ImageView avtCpMmfIvAccountMemberProfileImage;

  /**
   * The guest and member layouts are each required, so the layout must define both ids; bind
   * throws if either is absent.
   */
  @NonNull
  public final LinearLayout avtCpMmfLyAccountGuest;

  @NonNull
  public final LinearLayout avtCpMmfLyAccountMember;

  @NonNull
  public final LinearLayout avtCpMmfLyAttendanceMission;

  /**
   * Two views share the linked_my_profile stem, one a LinearLayout and one a TextView. Their ids
   * differ in the ly_ and tv_ part, and each is checked separately.
   */
  @NonNull
  public final LinearLayout avtCpMmfLyLinkedMyProfile;

  @NonNull
  public final LinearLayout avtCpMmfLySuggestion;

  @NonNull
  public final TextView avtCpMmfTvAccountGuestAuthenticate;

  @NonNull
  public final TextView avtCpMmfTvAccountGuestName;

  @NonNull
  public final TextView avtCpMmfTvAccountMemberNickname;

  @NonNull
  public final TextView avtCpMmfTvContactCashButton;

  @NonNull
  public final TextView avtCpMmfTvContactReward;

  @NonNull
  public final TextView avtCpMmfTvFaq;

  @NonNull
  public final TextView avtCpMmfTvLicense;

  @NonNull
  public final TextView avtCpMmfTvLinkedMyProfile;

  @NonNull
  public final TextView avtCpMmfTvNotice;

  @NonNull
  public final TextView avtCpMmfTvScreenService;

  @NonNull
  public final TextView avtCpMmfTvSuggestion;

  @NonNull
  public final TextView avtCpMmfTvTerms;

  @NonNull
  public final TextView avtCpMmfTvVersionName;

  /**
   * The parameters are positional and many share a type, so two of the thirteen TextViews could be
   * swapped without a compile error. The call in bind must keep this exact order.
   */
  private AvtcbLyMainMoreFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpMmfBtHideOfferwallRestore, @NonNull HeaderBaseView avtCpMmfHeader,
      @NonNull ImageView avtCpMmfIvAccountMemberProfileImage,
      @NonNull LinearLayout avtCpMmfLyAccountGuest, @NonNull LinearLayout avtCpMmfLyAccountMember,
      @NonNull LinearLayout avtCpMmfLyAttendanceMission,
      @NonNull LinearLayout avtCpMmfLyLinkedMyProfile, @NonNull LinearLayout avtCpMmfLySuggestion,
      @NonNull TextView avtCpMmfTvAccountGuestAuthenticate,
      @NonNull TextView avtCpMmfTvAccountGuestName,
      @NonNull TextView avtCpMmfTvAccountMemberNickname,
      @NonNull TextView avtCpMmfTvContactCashButton, @NonNull TextView avtCpMmfTvContactReward,
      @NonNull TextView avtCpMmfTvFaq, @NonNull TextView avtCpMmfTvLicense,
      @NonNull TextView avtCpMmfTvLinkedMyProfile, @NonNull TextView avtCpMmfTvNotice,
      @NonNull TextView avtCpMmfTvScreenService, @NonNull TextView avtCpMmfTvSuggestion,
      @NonNull TextView avtCpMmfTvTerms, @NonNull TextView avtCpMmfTvVersionName) {
    this.rootView = rootView;
    this.avtCpMmfBtHideOfferwallRestore = avtCpMmfBtHideOfferwallRestore;
    this.avtCpMmfHeader = avtCpMmfHeader;
    this.avtCpMmfIvAccountMemberProfileImage = avtCpMmfIvAccountMemberProfileImage;
    this.avtCpMmfLyAccountGuest = avtCpMmfLyAccountGuest;
    this.avtCpMmfLyAccountMember = avtCpMmfLyAccountMember;
    this.avtCpMmfLyAttendanceMission = avtCpMmfLyAttendanceMission;
    this.avtCpMmfLyLinkedMyProfile = avtCpMmfLyLinkedMyProfile;
    this.avtCpMmfLySuggestion = avtCpMmfLySuggestion;
    this.avtCpMmfTvAccountGuestAuthenticate = avtCpMmfTvAccountGuestAuthenticate;
    this.avtCpMmfTvAccountGuestName = avtCpMmfTvAccountGuestName;
    this.avtCpMmfTvAccountMemberNickname = avtCpMmfTvAccountMemberNickname;
    this.avtCpMmfTvContactCashButton = avtCpMmfTvContactCashButton;
    this.avtCpMmfTvContactReward = avtCpMmfTvContactReward;
    this.avtCpMmfTvFaq = avtCpMmfTvFaq;
    this.avtCpMmfTvLicense = avtCpMmfTvLicense;
    this.avtCpMmfTvLinkedMyProfile = avtCpMmfTvLinkedMyProfile;
    this.avtCpMmfTvNotice = avtCpMmfTvNotice;
    this.avtCpMmfTvScreenService = avtCpMmfTvScreenService;
    this.avtCpMmfTvSuggestion = avtCpMmfTvSuggestion;
    this.avtCpMmfTvTerms = avtCpMmfTvTerms;
    this.avtCpMmfTvVersionName = avtCpMmfTvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyMainMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes that need a container are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyMainMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.avtcb_ly_main_more_fragment, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this throws NullPointerException after
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyMainMoreFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still names the view that could not be
    // found.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw, skipping the remaining
    // searches and the constructor.
    missingId: {
      // Lookups follow id order, so if several views are missing, only the first in this sequence
      // is reported.
      id = R.id.avt_cp_mmf_bt_hide_offerwall_restore;
      // findChildViewById searches among rootView's descendants. A result of the wrong type throws
      // ClassCastException at this assignment instead of reaching the null check.
      Button avtCpMmfBtHideOfferwallRestore = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfBtHideOfferwallRestore == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_header;
      HeaderBaseView avtCpMmfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfHeader == null) {
        break missingId;
      }

      // Example: if the header is present but this image view is missing, id is left at
      // avt_cp_mmf_iv_account_member_profile_image, and the button and header already found are
      // discarded.
      id = R.id.avt_cp_mmf_iv_account_member_profile_image;
      ImageView avtCpMmfIvAccountMemberProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfIvAccountMemberProfileImage == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_ly_account_guest;
      LinearLayout avtCpMmfLyAccountGuest = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfLyAccountGuest == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_ly_account_member;
      LinearLayout avtCpMmfLyAccountMember = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfLyAccountMember == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_ly_attendance_mission;
      LinearLayout avtCpMmfLyAttendanceMission = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfLyAttendanceMission == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_ly_linked_my_profile;
      LinearLayout avtCpMmfLyLinkedMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfLyLinkedMyProfile == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_ly_suggestion;
      LinearLayout avtCpMmfLySuggestion = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfLySuggestion == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_account_guest_authenticate;
      TextView avtCpMmfTvAccountGuestAuthenticate = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvAccountGuestAuthenticate == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_account_guest_name;
      TextView avtCpMmfTvAccountGuestName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvAccountGuestName == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_account_member_nickname;
      TextView avtCpMmfTvAccountMemberNickname = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvAccountMemberNickname == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_contact_cash_button;
      TextView avtCpMmfTvContactCashButton = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvContactCashButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_contact_reward;
      TextView avtCpMmfTvContactReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvContactReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_faq;
      TextView avtCpMmfTvFaq = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvFaq == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_license;
      TextView avtCpMmfTvLicense = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvLicense == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_linked_my_profile;
      TextView avtCpMmfTvLinkedMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvLinkedMyProfile == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_notice;
      TextView avtCpMmfTvNotice = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvNotice == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_screen_service;
      TextView avtCpMmfTvScreenService = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvScreenService == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_suggestion;
      TextView avtCpMmfTvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvSuggestion == null) {
        break missingId;
      }

      id = R.id.avt_cp_mmf_tv_terms;
      TextView avtCpMmfTvTerms = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvTerms == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-one views exist.
      id = R.id.avt_cp_mmf_tv_version_name;
      TextView avtCpMmfTvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMmfTvVersionName == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly. The RelativeLayout cast throws
      // ClassCastException if the root has another type, even though all children were found.
      return new AvtcbLyMainMoreFragmentBinding((RelativeLayout) rootView,
          avtCpMmfBtHideOfferwallRestore, avtCpMmfHeader, avtCpMmfIvAccountMemberProfileImage,
          avtCpMmfLyAccountGuest, avtCpMmfLyAccountMember, avtCpMmfLyAttendanceMission,
          avtCpMmfLyLinkedMyProfile, avtCpMmfLySuggestion, avtCpMmfTvAccountGuestAuthenticate,
          avtCpMmfTvAccountGuestName, avtCpMmfTvAccountMemberNickname, avtCpMmfTvContactCashButton,
          avtCpMmfTvContactReward, avtCpMmfTvFaq, avtCpMmfTvLicense, avtCpMmfTvLinkedMyProfile,
          avtCpMmfTvNotice, avtCpMmfTvScreenService, avtCpMmfTvSuggestion, avtCpMmfTvTerms,
          avtCpMmfTvVersionName);
    }
    // This local reuses the label's name, which Java allows because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException carrying the full resource name, so the
    // exception type alone does not set this case apart from other nulls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
