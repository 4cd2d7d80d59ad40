/*
 * Wraps an inflated avtcb_ly_landing_activity tree in a holder that exposes only its
 * RelativeLayout root, since no child views are bound. Both inflate overloads end in bind, and
 * callers that already hold the view can pass it to bind directly.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_landing_activity, whose callers read only the root.
 * Every view must exist in the layout.
 */
public final class AvtcbLyLandingActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AvtcbLyLandingActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyLandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here but attaching is left off, so the parent supplies layout params
    // for the root and the method still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.avtcb_ly_landing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyLandingActivityBinding bind(@NonNull View rootView) {
    // This layout binds no children, so the root is the only thing checked, and a null root fails
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AvtcbLyLandingActivityBinding((RelativeLayout) rootView);
  }
}
