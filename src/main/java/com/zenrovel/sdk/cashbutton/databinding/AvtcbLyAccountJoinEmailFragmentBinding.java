/*
 * Binds the avtcb_ly_account_join_email_fragment layout to an object with its root RelativeLayout,
 * a Button, an EditText, an ImageView and a plain View. Inflation always goes through inflate and
 * then bind, and bind is the single place where the four ids are looked up and checked. Missing
 * views surface as a NullPointerException naming the resource, raised before any object exists.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_join_email_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountJoinEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjefButtonNext;

  @NonNull
  public final EditText avtCpAjefEtEmail;

  @NonNull
  public final ImageView avtCpAjefIvActionBack;

  /**
   * Typed as View rather than a subclass, so no widget-specific methods are available unless a
   * caller casts.
   */
  @NonNull
  public final View avtCpAjefLineVerify;

  private AvtcbLyAccountJoinEmailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjefButtonNext, @NonNull EditText avtCpAjefEtEmail,
      @NonNull ImageView avtCpAjefIvActionBack, @NonNull View avtCpAjefLineVerify) {
    this.rootView = rootView;
    this.avtCpAjefButtonNext = avtCpAjefButtonNext;
    this.avtCpAjefEtEmail = avtCpAjefEtEmail;
    this.avtCpAjefIvActionBack = avtCpAjefIvActionBack;
    this.avtCpAjefLineVerify = avtCpAjefLineVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountJoinEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountJoinEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below by addView, so the same bind call
    // follows either way.
    View root = inflater.inflate(R.layout.avtcb_ly_account_join_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountJoinEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order avt_cp_ajef_button_next, avt_cp_ajef_et_email,
    // avt_cp_ajef_iv_action_back, avt_cp_ajef_line_verify. The first missing one ends the search.
    missingId: {
      id = R.id.avt_cp_ajef_button_next;
      Button avtCpAjefButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjefButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajef_et_email;
      EditText avtCpAjefEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjefEtEmail == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajef_iv_action_back;
      ImageView avtCpAjefIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjefIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajef_line_verify;
      View avtCpAjefLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjefLineVerify == null) {
        break missingId;
      }

      return new AvtcbLyAccountJoinEmailFragmentBinding((RelativeLayout) rootView,
          avtCpAjefButtonNext, avtCpAjefEtEmail, avtCpAjefIvActionBack, avtCpAjefLineVerify);
    }
    // Reached only through a break, since the block otherwise ends in return. getResourceName
    // gives the name in the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
