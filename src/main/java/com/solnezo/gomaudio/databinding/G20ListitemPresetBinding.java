/*
 * Binds the g20_listitem_preset layout, a LinearLayout root holding a delete image button and a
 * title text view, to typed fields. Inflation goes through bind, which throws a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemPresetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnG20ListitemPresetDelete;

  @NonNull
  public final TextView txtG20ListitemPresetTitle;

  private G20ListitemPresetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnG20ListitemPresetDelete,
      @NonNull TextView txtG20ListitemPresetTitle) {
    this.rootView = rootView;
    this.btnG20ListitemPresetDelete = btnG20ListitemPresetDelete;
    this.txtG20ListitemPresetTitle = txtG20ListitemPresetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added on the next lines, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.g20_listitem_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPresetBinding bind(@NonNull View rootView) {
    int id;
    // The delete button is checked before the title, so if both are absent the error names
    // btn_g20_listitem_preset_delete.
    missingId: {
      id = R.id.btn_g20_listitem_preset_delete;
      ImageButton btnG20ListitemPresetDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnG20ListitemPresetDelete == null) {
        break missingId;
      }

      id = R.id.txt_g20_listitem_preset_title;
      TextView txtG20ListitemPresetTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtG20ListitemPresetTitle == null) {
        break missingId;
      }

      // Returns only after both lookups succeed; the cast requires the layout's root element to be
      // a LinearLayout.
      return new G20ListitemPresetBinding((LinearLayout) rootView, btnG20ListitemPresetDelete,
          txtG20ListitemPresetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
