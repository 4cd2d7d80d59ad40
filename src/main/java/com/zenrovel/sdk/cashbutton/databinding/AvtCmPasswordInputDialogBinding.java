/*
 * Inflates or wraps the password input dialog layout and exposes thirteen views as typed fields: a
 * password row, clear and delete keys, and ten digit keys numbered 0 through 9. inflate delegates
 * to bind, which resolves all thirteen ids in a fixed order and passes them to the private
 * constructor in that same order. A missing id ends the chain at once and throws with that id's
 * resource name. A binding therefore exists only when the row and every key are present.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_password_input_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmPasswordInputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only non-TextView field; it must be a LinearLayout or a subclass of it at
   * avtCmPidLyPassword.
   */
  @NonNull
  public final LinearLayout avtCmPidLyPassword;

  @NonNull
  public final TextView avtCmPidTvClear;

  @NonNull
  public final TextView avtCmPidTvDelete;

  /**
   * The ten digit keys, plus the clear and delete keys, are all TextView. Only the id looked up in
   * bind and the position in the constructor call tie each field to the right key.
   */
  @NonNull
  public final TextView avtCmPidTvNum0;

  @NonNull
  public final TextView avtCmPidTvNum1;

  @NonNull
  public final TextView avtCmPidTvNum2;

  @NonNull
  public final TextView avtCmPidTvNum3;

  @NonNull
  public final TextView avtCmPidTvNum4;

  @NonNull
  public final TextView avtCmPidTvNum5;

  @NonNull
  public final TextView avtCmPidTvNum6;

  @NonNull
  public final TextView avtCmPidTvNum7;

  @NonNull
  public final TextView avtCmPidTvNum8;

  @NonNull
  public final TextView avtCmPidTvNum9;

  /**
   * Twelve of the thirteen view parameters are TextView. Reordering them here without reordering
   * bind's return arguments would compile and wire, for example, avtCmPidTvNum1 to the view found
   * for avtCmPidTvNum2.
   */
  private AvtCmPasswordInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCmPidLyPassword, @NonNull TextView avtCmPidTvClear,
      @NonNull TextView avtCmPidTvDelete, @NonNull TextView avtCmPidTvNum0,
      @NonNull TextView avtCmPidTvNum1, @NonNull TextView avtCmPidTvNum2,
      @NonNull TextView avtCmPidTvNum3, @NonNull TextView avtCmPidTvNum4,
      @NonNull TextView avtCmPidTvNum5, @NonNull TextView avtCmPidTvNum6,
      @NonNull TextView avtCmPidTvNum7, @NonNull TextView avtCmPidTvNum8,
      @NonNull TextView avtCmPidTvNum9) {
    this.rootView = rootView;
    this.avtCmPidLyPassword = avtCmPidLyPassword;
    this.avtCmPidTvClear = avtCmPidTvClear;
    this.avtCmPidTvDelete = avtCmPidTvDelete;
    this.avtCmPidTvNum0 = avtCmPidTvNum0;
    this.avtCmPidTvNum1 = avtCmPidTvNum1;
    this.avtCmPidTvNum2 = avtCmPidTvNum2;
    this.avtCmPidTvNum3 = avtCmPidTvNum3;
    this.avtCmPidTvNum4 = avtCmPidTvNum4;
    this.avtCmPidTvNum5 = avtCmPidTvNum5;
    this.avtCmPidTvNum6 = avtCmPidTvNum6;
    this.avtCmPidTvNum7 = avtCmPidTvNum7;
    this.avtCmPidTvNum8 = avtCmPidTvNum8;
    this.avtCmPidTvNum9 = avtCmPidTvNum9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmPasswordInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmPasswordInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and attached afterwards by addView. The method always
    // returns the inflated root, and attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.avt_cm_password_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmPasswordInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, so later ids are never tried. For
    // example, with the row, clear, delete and digits 0 to 4 present but digit 5 missing, eight
    // lookups succeed, the ninth fails, and the message names avtCmPidTvNum5.
    missingId: {
      id = R.id.avtCmPidLyPassword;
      LinearLayout avtCmPidLyPassword = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidLyPassword == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvClear;
      TextView avtCmPidTvClear = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvClear == null) {
        break missingId;
      }

      // Delete is checked before any digit, so its absence is reported ahead of any missing digit
      // key.
      id = R.id.avtCmPidTvDelete;
      TextView avtCmPidTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvDelete == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum0;
      TextView avtCmPidTvNum0 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum0 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum1;
      TextView avtCmPidTvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum1 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum2;
      TextView avtCmPidTvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum2 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum3;
      TextView avtCmPidTvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum3 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum4;
      TextView avtCmPidTvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum4 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum5;
      TextView avtCmPidTvNum5 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum5 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum6;
      TextView avtCmPidTvNum6 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum6 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum7;
      TextView avtCmPidTvNum7 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum7 == null) {
        break missingId;
      }

      id = R.id.avtCmPidTvNum8;
      TextView avtCmPidTvNum8 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum8 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirteen views were found
      // beneath the root.
      id = R.id.avtCmPidTvNum9;
      TextView avtCmPidTvNum9 = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPidTvNum9 == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // RelativeLayout throws ClassCastException only when all keys exist.
      return new AvtCmPasswordInputDialogBinding((RelativeLayout) rootView, avtCmPidLyPassword,
          avtCmPidTvClear, avtCmPidTvDelete, avtCmPidTvNum0, avtCmPidTvNum1, avtCmPidTvNum2,
          avtCmPidTvNum3, avtCmPidTvNum4, avtCmPidTvNum5, avtCmPidTvNum6, avtCmPidTvNum7,
          avtCmPidTvNum8, avtCmPidTvNum9);
    }
    // id still holds the value from the lookup that returned null, and getResourceName turns it
    // into the full name quoted in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
