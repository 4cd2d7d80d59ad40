/*
 * Binds contact_inquiry_activity, exposing its button, checkbox, text field, header and text view
 * as typed fields. inflate creates the tree and passes its root to bind, which resolves the five
 * IDs in a fixed order and builds the binding only when all of them resolve. Any missing ID aborts
 * with an exception naming that ID, and a root that is not a RelativeLayout fails the cast.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for contact_inquiry_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class ContactInquiryActivityBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to RelativeLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpCiaButtonInquiry;

  @NonNull
  public final CheckBox avtCpCiaCbAgreeService;

  @NonNull
  public final EditText avtCpCiaEtContent;

  @NonNull
  public final HeaderSmallView avtCpCiaHeader;

  @NonNull
  public final TextView avtCpCiaTvTermAgree;

  /**
   * Called only from bind once all five lookups are non-null. Fields are final, so a binding never
   * points at different views later.
   */
  private ContactInquiryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpCiaButtonInquiry, @NonNull CheckBox avtCpCiaCbAgreeService,
      @NonNull EditText avtCpCiaEtContent, @NonNull HeaderSmallView avtCpCiaHeader,
      @NonNull TextView avtCpCiaTvTermAgree) {
    this.rootView = rootView;
    this.avtCpCiaButtonInquiry = avtCpCiaButtonInquiry;
    this.avtCpCiaCbAgreeService = avtCpCiaCbAgreeService;
    this.avtCpCiaEtContent = avtCpCiaEtContent;
    this.avtCpCiaHeader = avtCpCiaHeader;
    this.avtCpCiaTvTermAgree = avtCpCiaTvTermAgree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInquiryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is left detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInquiryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs to cast to RelativeLayout; with true it would return parent instead.
    View root = inflater.inflate(R.layout.contact_inquiry_activity, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInquiryActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so breaking out leaves it on the first
    // view that was not found. For example, if only avt_cp_cia_header is absent, the first three
    // lookups pass and the exception names avt_cp_cia_header.
    missingId: {
      id = R.id.avt_cp_cia_button_inquiry;
      Button avtCpCiaButtonInquiry = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCiaButtonInquiry == null) {
        break missingId;
      }

      id = R.id.avt_cp_cia_cb_agree_service;
      CheckBox avtCpCiaCbAgreeService = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCiaCbAgreeService == null) {
        break missingId;
      }

      id = R.id.avt_cp_cia_et_content;
      EditText avtCpCiaEtContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCiaEtContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_cia_header;
      HeaderSmallView avtCpCiaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCiaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_cia_tv_term_agree;
      TextView avtCpCiaTvTermAgree = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCiaTvTermAgree == null) {
        break missingId;
      }

      // ClassCastException results here if the root view is not a RelativeLayout.
      return new ContactInquiryActivityBinding((RelativeLayout) rootView, avtCpCiaButtonInquiry,
          avtCpCiaCbAgreeService, avtCpCiaEtContent, avtCpCiaHeader, avtCpCiaTvTermAgree);
    }
    // Converts the failing numeric ID into its resource name so the exception message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
