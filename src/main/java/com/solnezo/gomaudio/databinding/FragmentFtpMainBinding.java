/*
 * Wraps an inflated layout whose root is a FrameLayout, exposing that root both through getRoot
 * and as the public field layoutFragmentFtp; bind assigns the same object to both. inflate builds
 * the tree, attaches it only on request, and passes its root to bind, the only caller of the
 * private constructor.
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

public final class FragmentFtpMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutFragmentFtp;

  private FragmentFtpMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutFragmentFtp) {
    this.rootView = rootView;
    this.layoutFragmentFtp = layoutFragmentFtp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtpMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ftp_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtpMainBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a root that is not a FrameLayout fails
    // at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout layoutFragmentFtp = (FrameLayout) rootView;

    return new FragmentFtpMainBinding((FrameLayout) rootView, layoutFragmentFtp);
  }
}
