/*
 * Inflates or wraps the view_path_manager layout, a FrameLayout with a back ImageButton and a
 * TextView for the path. The inflate methods end in bind, which requires both children and throws
 * a NullPointerException naming the first id it fails to find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ViewPathManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final TextView textPath;

  /**
   * Private, so instances come only from bind after every child has been checked to be non-null.
   */
  private ViewPathManagerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton buttonBack,
      @NonNull TextView textPath) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textPath = textPath;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPathManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPathManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_path_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPathManagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button_back then text_path; if button_back is absent, the break happens
    // before text_path is searched, so only one absent id is ever reported.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.text_path;
      TextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewPathManagerBinding((FrameLayout) rootView, buttonBack, textPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
