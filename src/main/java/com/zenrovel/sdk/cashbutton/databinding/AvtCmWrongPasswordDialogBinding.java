/*
 * Turns the avt_cm_wrong_password_dialog layout into one object whose final fields point at its
 * root RelativeLayout and four TextViews. Both inflate overloads create the view tree and hand it
 * to bind. bind looks up each child by id in a fixed order and builds the object only when all
 * four are present. bind can also be called directly on a tree inflated elsewhere, and the object
 * holds no state beyond these references.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_wrong_password_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmWrongPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCmWpdTvConfirm;

  @NonNull
  public final TextView avtCmWpdTvDescription2;

  @NonNull
  public final TextView avtCwpdTvSubTitle;

  @NonNull
  public final TextView avtCwpdTvTitle;

  private AvtCmWrongPasswordDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCmWpdTvConfirm, @NonNull TextView avtCmWpdTvDescription2,
      @NonNull TextView avtCwpdTvSubTitle, @NonNull TextView avtCwpdTvTitle) {
    this.rootView = rootView;
    this.avtCmWpdTvConfirm = avtCmWpdTvConfirm;
    this.avtCmWpdTvDescription2 = avtCmWpdTvDescription2;
    this.avtCwpdTvSubTitle = avtCwpdTvSubTitle;
    this.avtCwpdTvTitle = avtCwpdTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmWrongPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmWrongPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for that
    // parent type, while attaching stays under the caller's flag. A true flag with a null parent
    // makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.avt_cm_wrong_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmWrongPasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return so control falls to
    // the throw. id always holds the last id tried, which is the missing one.
    missingId: {
      id = R.id.avtCmWpdTvConfirm;
      TextView avtCmWpdTvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWpdTvConfirm == null) {
        break missingId;
      }

      id = R.id.avtCmWpdTvDescription2;
      TextView avtCmWpdTvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWpdTvDescription2 == null) {
        break missingId;
      }

      id = R.id.avtCwpdTvSubTitle;
      TextView avtCwpdTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCwpdTvSubTitle == null) {
        break missingId;
      }

      id = R.id.avtCwpdTvTitle;
      TextView avtCwpdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCwpdTvTitle == null) {
        break missingId;
      }

      return new AvtCmWrongPasswordDialogBinding((RelativeLayout) rootView, avtCmWpdTvConfirm,
          avtCmWpdTvDescription2, avtCwpdTvSubTitle, avtCwpdTvTitle);
    }
    // Example: if avtCmWpdTvConfirm is found but avtCmWpdTvDescription2 is not, id still holds
    // R.id.avtCmWpdTvDescription2 and the message names that resource. The two later views are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
