/*
 * Wraps R.layout.activity_one_drive_login_info, whose only required child is a FrameLayout with id
 * activity_onedrive_info_main under a LinearLayout root. inflate inflates the layout and calls
 * bind, which returns the binding or throws a NullPointerException naming that id when it is
 * absent.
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

public final class ActivityOneDriveLoginInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityOnedriveInfoMain;

  private ActivityOneDriveLoginInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityOnedriveInfoMain) {
    this.rootView = rootView;
    this.activityOnedriveInfoMain = activityOnedriveInfoMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneDriveLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneDriveLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_one_drive_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneDriveLoginInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup the block has one exit, so a failure always reports
      // activity_onedrive_info_main.
      id = R.id.activity_onedrive_info_main;
      FrameLayout activityOnedriveInfoMain = ViewBindings.findChildViewById(rootView, id);
      if (activityOnedriveInfoMain == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityOneDriveLoginInfoBinding((LinearLayout) rootView,
          activityOnedriveInfoMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
