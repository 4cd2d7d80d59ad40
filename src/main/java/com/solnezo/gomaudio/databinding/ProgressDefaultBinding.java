/*
 * Wraps a layout whose root is itself the progress bar, so the binding holds no child fields and
 * getRoot returns that ThemeProgressBar.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class ProgressDefaultBinding implements ViewBinding {
  @NonNull
  private final ThemeProgressBar rootView;

  /**
   * Private; reached only from bind after the null check and cast.
   */
  private ProgressDefaultBinding(@NonNull ThemeProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThemeProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDefaultBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this explicit check is the only guard; a null argument fails
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view passed in is not a ThemeProgressBar.
    return new ProgressDefaultBinding((ThemeProgressBar) rootView);
  }
}
