/*
 * Inflates or wraps the auth-code dialog layout and exposes its confirm button, code entry field
 * and close icon as typed fields. Both inflate overloads end in bind, which looks up each view by
 * id below the root and builds an instance only when all three are found. A caller therefore never
 * holds a partly filled binding. getRoot hands back the same RelativeLayout that bind was given.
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
 * Binding for avt_cm_login_auth_code_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmLoginAuthCodeDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so a root of any other type
   * fails with ClassCastException, and that happens only after all three lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCmLacdBtConfirm;

  @NonNull
  public final EditText avtCmLacdEtAuthCode;

  @NonNull
  public final ImageView avtCmLacdIvClose;

  private AvtCmLoginAuthCodeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCmLacdBtConfirm, @NonNull EditText avtCmLacdEtAuthCode,
      @NonNull ImageView avtCmLacdIvClose) {
    this.rootView = rootView;
    this.avtCmLacdBtConfirm = avtCmLacdBtConfirm;
    this.avtCmLacdEtAuthCode = avtCmLacdEtAuthCode;
    this.avtCmLacdIvClose = avtCmLacdIvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmLoginAuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_ attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmLoginAuthCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added by hand afterwards, so root stays
    // the inflated view itself. Passing parent still lets the root take that container's layout
    // params. An attachToParent of true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.avt_cm_login_auth_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmLoginAuthCodeDialogBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names exactly the missing view. For
    // example, if the button and the field are found but the close icon is not, the message ends
    // in id/avtCmLacdIvClose.
    int id;
    missingId: {
      id = R.id.avtCmLacdBtConfirm;
      Button avtCmLacdBtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLacdBtConfirm == null) {
        break missingId;
      }

      id = R.id.avtCmLacdEtAuthCode;
      EditText avtCmLacdEtAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLacdEtAuthCode == null) {
        break missingId;
      }

      id = R.id.avtCmLacdIvClose;
      ImageView avtCmLacdIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLacdIvClose == null) {
        break missingId;
      }

      return new AvtCmLoginAuthCodeDialogBinding((RelativeLayout) rootView, avtCmLacdBtConfirm,
          avtCmLacdEtAuthCode, avtCmLacdIvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
