/*
 * Binds a layout whose only bound view is its own FrameLayout root, so the public field and
 * getRoot return the same object. bind does no child lookups; it only rejects null and casts the
 * root.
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

public final class FragmentOneDriveMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutFragmentOnedriveMain;

  private FragmentOneDriveMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFragmentOnedriveMain) {
    this.rootView = rootView;
    this.layoutFragmentOnedriveMain = layoutFragmentOnedriveMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneDriveMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneDriveMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_one_drive_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneDriveMainBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null argument at runtime. Without this check, a null
    // would pass both casts and be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself, not a child. A root that is not a FrameLayout throws a
    // ClassCastException here.
    FrameLayout layoutFragmentOnedriveMain = (FrameLayout) rootView;

    return new FragmentOneDriveMainBinding((FrameLayout) rootView, layoutFragmentOnedriveMain);
  }
}
