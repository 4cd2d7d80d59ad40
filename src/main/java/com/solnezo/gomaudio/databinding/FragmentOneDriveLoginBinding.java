/*
 * Wraps the inflated OneDrive login layout and holds direct references to its login button, image,
 * text, progress container and themed progress bar. Both inflate methods end in bind, and callers
 * can also call bind on a view they already have. bind looks up each required child in a fixed
 * order and throws at the first one that is missing. As a result, every instance that exists has
 * all of its fields set to views that were actually found.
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

public final class FragmentOneDriveLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ThemeProgressBar progressBar;

  @NonNull
  public final TextView textView;

  /**
   * Private, so the only way to get an instance is through bind and its lookups.
   */
  private FragmentOneDriveLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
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

  /**
   * Passes a null parent. The root therefore gets no layout params from a parent and is left
   * detached.
   */
  @NonNull
  public static FragmentOneDriveLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneDriveLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params,
    // and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_one_drive_login, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneDriveLoginBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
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

      // The root must be a FrameLayout. Any other root type throws a ClassCastException here, even
      // after all five children were found.
      return new FragmentOneDriveLoginBinding((FrameLayout) rootView, btnLogin, imageView,
          layoutProgress, progressBar, textView);
    }
    // Reached only by a break, so id holds the lookup that failed. For example, if btn_login is
    // found but imageView is not, the message names imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
