/*
 * Binds the fragment_webdev_main layout, whose root FrameLayout is the only view it exposes. bind
 * does no child lookup; it stores that same root in both rootView and layoutFragmentWebdev, so the
 * two fields always refer to one object.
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

public final class FragmentWebdevMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutFragmentWebdev;

  private FragmentWebdevMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFragmentWebdev) {
    this.rootView = rootView;
    this.layoutFragmentWebdev = layoutFragmentWebdev;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebdevMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebdevMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webdev_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebdevMainBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this explicit check is the only validation, so a null root
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself means a root that is not a FrameLayout throws ClassCastException.
    FrameLayout layoutFragmentWebdev = (FrameLayout) rootView;

    return new FragmentWebdevMainBinding((FrameLayout) rootView, layoutFragmentWebdev);
  }
}
