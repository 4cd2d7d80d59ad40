/*
 * Binds the popup_copy_paste layout, a LinearLayout root holding four buttons and two nested
 * LinearLayout containers, to typed final fields. inflate creates the view tree and passes its
 * root to bind. bind looks up the four buttons and then the two containers by id. It builds the
 * binding only if every lookup succeeds, and otherwise throws with the id that was being resolved.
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

public final class PopupCopyPasteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogCopyPasteCopy;

  @NonNull
  public final Button btnDialogCopyPastePaste;

  @NonNull
  public final Button btnDialogCopyPastePasteInsert;

  @NonNull
  public final Button btnDialogCopyPastePasteReplace;

  /**
   * Both container fields are typed LinearLayout, so the layout must declare these ids with that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout linDialogCopyPaste;

  @NonNull
  public final LinearLayout linDialogCopyPasteExtension;

  private PopupCopyPasteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogCopyPasteCopy, @NonNull Button btnDialogCopyPastePaste,
      @NonNull Button btnDialogCopyPastePasteInsert,
      @NonNull Button btnDialogCopyPastePasteReplace, @NonNull LinearLayout linDialogCopyPaste,
      @NonNull LinearLayout linDialogCopyPasteExtension) {
    this.rootView = rootView;
    this.btnDialogCopyPasteCopy = btnDialogCopyPasteCopy;
    this.btnDialogCopyPastePaste = btnDialogCopyPastePaste;
    this.btnDialogCopyPastePasteInsert = btnDialogCopyPastePasteInsert;
    this.btnDialogCopyPastePasteReplace = btnDialogCopyPastePasteReplace;
    this.linDialogCopyPaste = linDialogCopyPaste;
    this.linDialogCopyPasteExtension = linDialogCopyPasteExtension;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCopyPasteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the returned root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCopyPasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent contributes only layout params and the inflater hands
    // back the popup's own root.
    View root = inflater.inflate(R.layout.popup_copy_paste, parent, false);
    // addView is called directly on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCopyPasteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_dialog_copy_paste_copy;
      Button btnDialogCopyPasteCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCopyPasteCopy == null) {
        break missingId;
      }

      id = R.id.btn_dialog_copy_paste_paste;
      Button btnDialogCopyPastePaste = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCopyPastePaste == null) {
        break missingId;
      }

      id = R.id.btn_dialog_copy_paste_paste_insert;
      Button btnDialogCopyPastePasteInsert = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCopyPastePasteInsert == null) {
        break missingId;
      }

      id = R.id.btn_dialog_copy_paste_paste_replace;
      Button btnDialogCopyPastePasteReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCopyPastePasteReplace == null) {
        break missingId;
      }

      id = R.id.lin_dialog_copy_paste;
      // The two containers are checked only after all four buttons, so a layout missing both a
      // button and a container reports the button.
      LinearLayout linDialogCopyPaste = ViewBindings.findChildViewById(rootView, id);
      if (linDialogCopyPaste == null) {
        break missingId;
      }

      id = R.id.lin_dialog_copy_paste_extension;
      LinearLayout linDialogCopyPasteExtension = ViewBindings.findChildViewById(rootView, id);
      if (linDialogCopyPasteExtension == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root must be a LinearLayout for
      // the cast to hold.
      return new PopupCopyPasteBinding((LinearLayout) rootView, btnDialogCopyPasteCopy,
          btnDialogCopyPastePaste, btnDialogCopyPastePasteInsert, btnDialogCopyPastePasteReplace,
          linDialogCopyPaste, linDialogCopyPasteExtension);
    }
    // Example: with all four buttons found but lin_dialog_copy_paste missing, id equals
    // R.id.lin_dialog_copy_paste. getResourceName turns it into the package-qualified name shown
    // in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
