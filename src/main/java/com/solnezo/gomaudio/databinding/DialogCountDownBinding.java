/*
 * Wraps the dialog_count_down layout, a FrameLayout root holding one CountDownView. inflate builds
 * the tree and bind looks up that single child. bind returns the binding or throws
 * NullPointerException naming the missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CountDownView;

public final class DialogCountDownBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountDownView countDialogCountDown;

  private DialogCountDownBinding(@NonNull FrameLayout rootView,
      @NonNull CountDownView countDialogCountDown) {
    this.rootView = rootView;
    this.countDialogCountDown = countDialogCountDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. Attaching happens through addView
    // below.
    View root = inflater.inflate(R.layout.dialog_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.count_dialog_count_down;
      // If the view with this id is not a CountDownView, the assignment throws ClassCastException
      // rather than reaching the null check.
      CountDownView countDialogCountDown = ViewBindings.findChildViewById(rootView, id);
      if (countDialogCountDown == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a FrameLayout.
      return new DialogCountDownBinding((FrameLayout) rootView, countDialogCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
