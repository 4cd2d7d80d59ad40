/*
 * Gives typed access to the six views of account_join_terms_fragment. Instances come only through
 * bind, which both inflate overloads call. A layout lacking any of the six ids makes bind throw
 * instead of returning a partial binding.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for account_join_terms_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AccountJoinTermsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjtfButtonNext;

  /**
   * The binding only exposes the three checkboxes; it sets no listener and no link between
   * check-all and the other two.
   */
  @NonNull
  public final CheckBox avtCpAjtfCbTermsAgreePrivacy;

  @NonNull
  public final CheckBox avtCpAjtfCbTermsAgreeService;

  @NonNull
  public final CheckBox avtCpAjtfCbTermsCheckAll;

  @NonNull
  public final TextView avtCpAjtfTvTermAgreePrivacy;

  @NonNull
  public final TextView avtCpAjtfTvTermAgreeService;

  private AccountJoinTermsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjtfButtonNext, @NonNull CheckBox avtCpAjtfCbTermsAgreePrivacy,
      @NonNull CheckBox avtCpAjtfCbTermsAgreeService, @NonNull CheckBox avtCpAjtfCbTermsCheckAll,
      @NonNull TextView avtCpAjtfTvTermAgreePrivacy,
      @NonNull TextView avtCpAjtfTvTermAgreeService) {
    this.rootView = rootView;
    this.avtCpAjtfButtonNext = avtCpAjtfButtonNext;
    this.avtCpAjtfCbTermsAgreePrivacy = avtCpAjtfCbTermsAgreePrivacy;
    this.avtCpAjtfCbTermsAgreeService = avtCpAjtfCbTermsAgreeService;
    this.avtCpAjtfCbTermsCheckAll = avtCpAjtfCbTermsCheckAll;
    this.avtCpAjtfTvTermAgreePrivacy = avtCpAjtfTvTermAgreePrivacy;
    this.avtCpAjtfTvTermAgreeService = avtCpAjtfTvTermAgreeService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountJoinTermsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root's layout
    // params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountJoinTermsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root still gets the parent's layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_join_terms_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountJoinTermsFragmentBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the absent view's id, which the error message
    // reports.
    int id;
    // Any absent view breaks out of this block; only when all six are found does the binding get
    // built.
    missingId: {
      id = R.id.avt_cp_ajtf_button_next;
      Button avtCpAjtfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjtfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajtf_cb_terms_agree_privacy;
      // Lookups run in a fixed order, so when several views are missing only the first one here is
      // reported.
      CheckBox avtCpAjtfCbTermsAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjtfCbTermsAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajtf_cb_terms_agree_service;
      CheckBox avtCpAjtfCbTermsAgreeService = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjtfCbTermsAgreeService == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajtf_cb_terms_check_all;
      CheckBox avtCpAjtfCbTermsCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjtfCbTermsCheckAll == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajtf_tv_term_agree_privacy;
      TextView avtCpAjtfTvTermAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjtfTvTermAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajtf_tv_term_agree_service;
      TextView avtCpAjtfTvTermAgreeService = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjtfTvTermAgreeService == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new AccountJoinTermsFragmentBinding((RelativeLayout) rootView, avtCpAjtfButtonNext,
          avtCpAjtfCbTermsAgreePrivacy, avtCpAjtfCbTermsAgreeService, avtCpAjtfCbTermsCheckAll,
          avtCpAjtfTvTermAgreePrivacy, avtCpAjtfTvTermAgreeService);
    }
    // The full resource name of the absent id goes into the message, for example one ending in
    // id/avt_cp_ajtf_button_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
