/*
 * Binds activity_google_drive_login_info, a LinearLayout root with one required FrameLayout,
 * activity_googledrive_info_main. inflate builds the tree and passes its root to bind. bind either
 * returns a binding holding that view or throws a NullPointerException naming the missing id.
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

public final class ActivityGoogleDriveLoginInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityGoogledriveInfoMain;

  private ActivityGoogleDriveLoginInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityGoogledriveInfoMain) {
    this.rootView = rootView;
    this.activityGoogledriveInfoMain = activityGoogledriveInfoMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleDriveLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleDriveLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams, since attach is false. addView below attaches
    // the root only when asked, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_google_drive_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleDriveLoginInfoBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    missingId: {
      // This is the only lookup, so a missing-view failure can only name
      // activity_googledrive_info_main. A view with that id that is not a FrameLayout throws
      // ClassCastException instead.
      id = R.id.activity_googledrive_info_main;
      FrameLayout activityGoogledriveInfoMain = ViewBindings.findChildViewById(rootView, id);
      if (activityGoogledriveInfoMain == null) {
        break missingId;
      }

      // Reaching this line means the lookup succeeded. The cast still requires a LinearLayout
      // root.
      return new ActivityGoogleDriveLoginInfoBinding((LinearLayout) rootView,
          activityGoogledriveInfoMain);
    }
    // The name is resolved in package:type/entry form and ends in
    // :id/activity_googledrive_info_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
