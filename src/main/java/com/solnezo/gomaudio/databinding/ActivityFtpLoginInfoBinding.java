/*
 * Binds activity_ftp_login_info, a LinearLayout root with one required FrameLayout,
 * activity_ftp_info_main. inflate builds the tree and calls bind. bind either returns a binding
 * holding that view or throws a NullPointerException naming the missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityFtpLoginInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityFtpInfoMain;

  private ActivityFtpLoginInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityFtpInfoMain) {
    this.rootView = rootView;
    this.activityFtpInfoMain = activityFtpInfoMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFtpLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFtpLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; addView below attaches only when asked and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ftp_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFtpLoginInfoBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    missingId: {
      // With a single required view, a missing-view failure can only name activity_ftp_info_main.
      // A view with that id that is not a FrameLayout throws ClassCastException instead.
      id = R.id.activity_ftp_info_main;
      FrameLayout activityFtpInfoMain = ViewBindings.findChildViewById(rootView, id);
      if (activityFtpInfoMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityFtpLoginInfoBinding((LinearLayout) rootView, activityFtpInfoMain);
    }
    // This is reached only after the break, so id is always R.id.activity_ftp_info_main here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
