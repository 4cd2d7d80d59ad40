/*
 * Binds the avtcb_ly_exchange_confirm_activity layout to an object that exposes its Button,
 * HeaderBaseView, ImageView and two TextViews as public final fields. Inflation goes through
 * inflate, which always ends in bind. bind searches the five ids in a fixed order and stops at the
 * first absent one, throwing a NullPointerException whose message carries that id's resource name.
 * A returned binding therefore always holds all five views.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for avtcb_ly_exchange_confirm_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyExchangeConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpEcaButtonTransfer;

  @NonNull
  public final HeaderBaseView avtCpEcaHeader;

  @NonNull
  public final ImageView avtCpEcaIvIcon;

  @NonNull
  public final TextView avtCpEcaTvCash;

  @NonNull
  public final TextView avtCpEcaTvWon;

  /**
   * Private, so bind is the only way to build an instance, and every argument it receives has
   * already been checked for null.
   */
  private AvtcbLyExchangeConfirmActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpEcaButtonTransfer, @NonNull HeaderBaseView avtCpEcaHeader,
      @NonNull ImageView avtCpEcaIvIcon, @NonNull TextView avtCpEcaTvCash,
      @NonNull TextView avtCpEcaTvWon) {
    this.rootView = rootView;
    this.avtCpEcaButtonTransfer = avtCpEcaButtonTransfer;
    this.avtCpEcaHeader = avtCpEcaHeader;
    this.avtCpEcaIvIcon = avtCpEcaIvIcon;
    this.avtCpEcaTvCash = avtCpEcaTvCash;
    this.avtCpEcaTvWon = avtCpEcaTvWon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyExchangeConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyExchangeConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the result; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.avtcb_ly_exchange_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyExchangeConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if avt_cp_eca_tv_cash and avt_cp_eca_tv_won are
    // both absent, only tv_cash is named, since the break comes before tv_won is searched.
    missingId: {
      id = R.id.avt_cp_eca_button_transfer;
      Button avtCpEcaButtonTransfer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaButtonTransfer == null) {
        break missingId;
      }

      id = R.id.avt_cp_eca_header;
      HeaderBaseView avtCpEcaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_eca_iv_icon;
      ImageView avtCpEcaIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_eca_tv_cash;
      TextView avtCpEcaTvCash = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaTvCash == null) {
        break missingId;
      }

      id = R.id.avt_cp_eca_tv_won;
      TextView avtCpEcaTvWon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaTvWon == null) {
        break missingId;
      }

      // avtCpEcaTvCash and avtCpEcaTvWon share the TextView type, so swapping them here would
      // compile and bind each field to the other view.
      return new AvtcbLyExchangeConfirmActivityBinding((RelativeLayout) rootView,
          avtCpEcaButtonTransfer, avtCpEcaHeader, avtCpEcaIvIcon, avtCpEcaTvCash, avtCpEcaTvWon);
    }
    // Runs only after a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
