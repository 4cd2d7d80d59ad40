/*
 * Gives typed access to the dialog_network_confirm layout: cancel and OK buttons, a CustomCheckBox
 * and a divider under a LinearLayout root. inflate builds the tree, and bind verifies all four
 * children by ID before the private constructor stores them, so no field is null on a built
 * instance.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class DialogNetworkConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  /**
   * Typed as CustomCheckBox, so the view under chk_dialog_enabled must be that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final CustomCheckBox chkDialogEnabled;

  @NonNull
  public final View viewDivider;

  private DialogNetworkConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk,
      @NonNull CustomCheckBox chkDialogEnabled, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.chkDialogEnabled = chkDialogEnabled;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means bind always gets the inflated root, never
    // the parent.
    View root = inflater.inflate(R.layout.dialog_network_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id naming that view.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.chk_dialog_enabled;
      CustomCheckBox chkDialogEnabled = ViewBindings.findChildViewById(rootView, id);
      if (chkDialogEnabled == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new DialogNetworkConfirmBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          chkDialogEnabled, viewDivider);
    }
    // Example: if only view_divider is absent, the three earlier lookups succeed and the message
    // names view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
