/*
 * Wraps the avtcb_ly_profile_phone_auth_activity layout, holding a HeaderSmallView, an EditText, a
 * Button and a child kept only as a plain View. inflate builds the tree and passes its root to
 * bind, which resolves the four children by id and passes them to the private constructor. All
 * fields are final, so callers read the same views for the binding's whole life.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_profile_phone_auth_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfilePhoneAuthActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPpaButtonNext;

  @NonNull
  public final EditText avtCpPpaEtPhoneNumber;

  @NonNull
  public final HeaderSmallView avtCpPpaHeader;

  /**
   * Held as plain View, so the layout may use any widget type for this id.
   */
  @NonNull
  public final View avtCpPpaLineVerify;

  private AvtcbLyProfilePhoneAuthActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPpaButtonNext, @NonNull EditText avtCpPpaEtPhoneNumber,
      @NonNull HeaderSmallView avtCpPpaHeader, @NonNull View avtCpPpaLineVerify) {
    this.rootView = rootView;
    this.avtCpPpaButtonNext = avtCpPpaButtonNext;
    this.avtCpPpaEtPhoneNumber = avtCpPpaEtPhoneNumber;
    this.avtCpPpaHeader = avtCpPpaHeader;
    this.avtCpPpaLineVerify = avtCpPpaLineVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfilePhoneAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfilePhoneAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params but returns the layout root,
    // not parent; addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_phone_auth_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfilePhoneAuthActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order and stop at the first miss; if both the EditText and header ids
    // are absent, only avt_cp_ppa_et_phone_number is reported, as it is checked second and the
    // header third.
    missingId: {
      id = R.id.avt_cp_ppa_button_next;
      Button avtCpPpaButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpaButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppa_et_phone_number;
      EditText avtCpPpaEtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpaEtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppa_header;
      HeaderSmallView avtCpPpaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ppa_line_verify;
      View avtCpPpaLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPpaLineVerify == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root other than RelativeLayout throws
      // ClassCastException.
      return new AvtcbLyProfilePhoneAuthActivityBinding((RelativeLayout) rootView,
          avtCpPpaButtonNext, avtCpPpaEtPhoneNumber, avtCpPpaHeader, avtCpPpaLineVerify);
    }
    // id names the failed lookup, shown as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
