/*
 * Wraps an inflated layout whose root is a FrameLayout; getRoot and the public field
 * layoutFragmentGoogledriveMain return the same object, since bind assigns the root to both. No
 * child views are looked up, so bind cannot fail on a missing view, only on a null or wrongly
 * typed root.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class FragmentGoogleDriveMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutFragmentGoogledriveMain;

  private FragmentGoogleDriveMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFragmentGoogledriveMain) {
    this.rootView = rootView;
    this.layoutFragmentGoogledriveMain = layoutFragmentGoogledriveMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleDriveMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleDriveMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_google_drive_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleDriveMainBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView"; a root that is not a
    // FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layoutFragmentGoogledriveMain = (FrameLayout) rootView;

    return new FragmentGoogleDriveMainBinding((FrameLayout) rootView, layoutFragmentGoogledriveMain);
  }
}
