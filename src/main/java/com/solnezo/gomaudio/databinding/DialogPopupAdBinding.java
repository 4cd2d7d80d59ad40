/*
 * Gives typed access to the dialog_popup_ad layout: an ImageButton, a CustomCheckBox, an
 * ImageView, a nested LinearLayout and a TextView under a LinearLayout root. inflate builds the
 * tree and passes its root to bind, which checks each child by ID in a fixed order and throws on
 * the first missing one. Only a fully resolved set reaches the private constructor, so every
 * public field is non-null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class DialogPopupAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final CustomCheckBox checkDialogPopup;

  @NonNull
  public final ImageView imgPopupAd;

  /**
   * linDialogPopupCheck and txtDialogPopupCheck are bound separately from checkDialogPopup; this
   * class does not link their clicks or state.
   */
  @NonNull
  public final LinearLayout linDialogPopupCheck;

  @NonNull
  public final TextView txtDialogPopupCheck;

  private DialogPopupAdBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull CustomCheckBox checkDialogPopup, @NonNull ImageView imgPopupAd,
      @NonNull LinearLayout linDialogPopupCheck, @NonNull TextView txtDialogPopupCheck) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.checkDialogPopup = checkDialogPopup;
    this.imgPopupAd = imgPopupAd;
    this.linDialogPopupCheck = linDialogPopupCheck;
    this.txtDialogPopupCheck = txtDialogPopupCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_popup_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupAdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID of the view that was
    // not found.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.check_dialog_popup;
      // The result is cast to CustomCheckBox on assignment, so a view of another class under this
      // ID throws ClassCastException instead of the missing-view error.
      CustomCheckBox checkDialogPopup = ViewBindings.findChildViewById(rootView, id);
      if (checkDialogPopup == null) {
        break missingId;
      }

      id = R.id.img_popup_ad;
      ImageView imgPopupAd = ViewBindings.findChildViewById(rootView, id);
      if (imgPopupAd == null) {
        break missingId;
      }

      id = R.id.lin_dialog_popup_check;
      LinearLayout linDialogPopupCheck = ViewBindings.findChildViewById(rootView, id);
      if (linDialogPopupCheck == null) {
        break missingId;
      }

      id = R.id.txt_dialog_popup_check;
      TextView txtDialogPopupCheck = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogPopupCheck == null) {
        break missingId;
      }

      return new DialogPopupAdBinding((LinearLayout) rootView, btnClose, checkDialogPopup, imgPopupAd,
          linDialogPopupCheck, txtDialogPopupCheck);
    }
    // Example: if img_popup_ad is the first absent view, id is R.id.img_popup_ad and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
