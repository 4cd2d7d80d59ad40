/*
 * Inflates or wraps the popup finish dialog layout and exposes its content row as a typed field.
 * inflate delegates to bind, which returns a binding only when avtCmPfdLyContent is found beneath
 * the root. Otherwise bind throws, naming that id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_popup_finish_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmPopupFinishDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avtCmPfdLyContent;

  private AvtCmPopupFinishDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCmPfdLyContent) {
    this.rootView = rootView;
    this.avtCmPfdLyContent = avtCmPfdLyContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmPopupFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmPopupFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the attach is a separate addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.avt_cm_popup_finish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmPopupFinishDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure always names avtCmPfdLyContent. The view must be a
      // LinearLayout or a subclass of it, or the typed assignment throws ClassCastException.
      id = R.id.avtCmPfdLyContent;
      LinearLayout avtCmPfdLyContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCmPfdLyContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after the
      // content row has been found.
      return new AvtCmPopupFinishDialogBinding((RelativeLayout) rootView, avtCmPfdLyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
