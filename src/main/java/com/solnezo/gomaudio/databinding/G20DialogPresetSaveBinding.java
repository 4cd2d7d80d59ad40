/*
 * Binds the g20_dialog_preset_save layout, a LinearLayout root holding two Buttons, an EditText, a
 * title TextView and a divider view. inflate builds the view tree and hands it to bind. bind
 * resolves the five children in the order written and returns a holder in which every field is
 * non-null. The first child it fails to find ends the lookups and is reported by resource name in
 * a NullPointerException.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20DialogPresetSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnG20DialogPresetSaveCancel;

  @NonNull
  public final Button btnG20DialogPresetSaveSave;

  @NonNull
  public final EditText edtG20DailogPresetSaveName;

  @NonNull
  public final TextView txtG20DailogPresetSaveTitle;

  /**
   * Typed as plain View, so any view class carrying the view_divider id satisfies the lookup
   * without a cast failure.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which passes arguments only after each lookup has
   * returned non-null.
   */
  private G20DialogPresetSaveBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnG20DialogPresetSaveCancel, @NonNull Button btnG20DialogPresetSaveSave,
      @NonNull EditText edtG20DailogPresetSaveName, @NonNull TextView txtG20DailogPresetSaveTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnG20DialogPresetSaveCancel = btnG20DialogPresetSaveCancel;
    this.btnG20DialogPresetSaveSave = btnG20DialogPresetSaveSave;
    this.edtG20DailogPresetSaveName = edtG20DailogPresetSaveName;
    this.txtG20DailogPresetSaveTitle = txtG20DailogPresetSaveTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20DialogPresetSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root without container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20DialogPresetSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below handles attachment and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.g20_dialog_preset_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20DialogPresetSaveBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run cancel button, save button, name field, title, divider. If the name field is
    // absent, id holds R.id.edt_g20_dailog_preset_save_name at the break, and the title and
    // divider are never checked.
    missingId: {
      id = R.id.btn_g20_dialog_preset_save_cancel;
      Button btnG20DialogPresetSaveCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnG20DialogPresetSaveCancel == null) {
        break missingId;
      }

      id = R.id.btn_g20_dialog_preset_save_save;
      Button btnG20DialogPresetSaveSave = ViewBindings.findChildViewById(rootView, id);
      if (btnG20DialogPresetSaveSave == null) {
        break missingId;
      }

      id = R.id.edt_g20_dailog_preset_save_name;
      EditText edtG20DailogPresetSaveName = ViewBindings.findChildViewById(rootView, id);
      if (edtG20DailogPresetSaveName == null) {
        break missingId;
      }

      id = R.id.txt_g20_dailog_preset_save_title;
      TextView txtG20DailogPresetSaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtG20DailogPresetSaveTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new G20DialogPresetSaveBinding((LinearLayout) rootView, btnG20DialogPresetSaveCancel,
          btnG20DialogPresetSaveSave, edtG20DailogPresetSaveName, txtG20DailogPresetSaveTitle,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
