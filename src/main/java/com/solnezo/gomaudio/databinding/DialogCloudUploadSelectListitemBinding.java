/*
 * Wraps one row layout of the cloud upload selection list, which holds a ThemeRadioButton and a
 * TextView with id text1 under a LinearLayout root. inflate creates the row and bind fetches both
 * views. bind returns the binding, or throws NullPointerException naming whichever id it failed to
 * find first.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeRadioButton;

public final class DialogCloudUploadSelectListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a ThemeRadioButton or a subclass. If the view with this id is a plain RadioButton, the
   * assignment in bind fails with ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final ThemeRadioButton radioSelected;

  @NonNull
  public final TextView text1;

  private DialogCloudUploadSelectListitemBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeRadioButton radioSelected, @NonNull TextView text1) {
    this.rootView = rootView;
    this.radioSelected = radioSelected;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudUploadSelectListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudUploadSelectListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, typically the list being filled, only supplies layout params. The row is added
    // to it only when attachToParent is true, which in turn requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_cloud_upload_select_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudUploadSelectListitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // radioSelected is checked first. A row missing both views therefore reports radioSelected.
      id = R.id.radioSelected;
      ThemeRadioButton radioSelected = ViewBindings.findChildViewById(rootView, id);
      if (radioSelected == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded and the root is a LinearLayout.
      return new DialogCloudUploadSelectListitemBinding((LinearLayout) rootView, radioSelected,
          text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
