/*
 * Wraps a layout whose only exposed view is its FrameLayout root. bind does no id lookup, so it
 * never fails for a missing child.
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

public final class FragmentDropbox2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout frmFragmentDropbox2;

  private FragmentDropbox2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frmFragmentDropbox2) {
    this.rootView = rootView;
    this.frmFragmentDropbox2 = frmFragmentDropbox2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDropbox2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDropbox2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's root for bind. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_dropbox2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDropbox2Binding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null root is rejected here with a NullPointerException
    // whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this one cast. A root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout frmFragmentDropbox2 = (FrameLayout) rootView;
    return new FragmentDropbox2Binding((FrameLayout) rootView, frmFragmentDropbox2);
  }
}
