/*
 * Binds a FrameLayout-rooted layout to five typed fields: a Button, an ImageView, a nested
 * FrameLayout, a ThemeProgressBar and a TextView. inflate builds the tree and optionally adds it
 * to parent before calling bind, so a failed bind can leave a root already attached. bind searches
 * for the five children in a fixed order, stops at the first missing one and throws a
 * NullPointerException naming it. Only when all five are found does it call the private
 * constructor.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentGoogleDriveLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView imageView;

  /**
   * A FrameLayout found below the root by id, a different object from rootView even though both
   * have the same type.
   */
  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ThemeProgressBar progressBar;

  @NonNull
  public final TextView textView;

  private FragmentGoogleDriveLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView imageView, @NonNull FrameLayout layoutProgress,
      @NonNull ThemeProgressBar progressBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imageView = imageView;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleDriveLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleDriveLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is passed only for layout params, and when attachToParent
    // is true the parent.addView call below requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_google_drive_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleDriveLoginBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Lookup order is btn_login, imageView, layout_progress, progressBar, textView; if both
    // progressBar and textView are missing, the block breaks at progressBar and the message names
    // progressBar.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ThemeProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs only after all five lookups pass; another root type
      // throws ClassCastException here.
      return new FragmentGoogleDriveLoginBinding((FrameLayout) rootView, btnLogin, imageView,
          layoutProgress, progressBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
