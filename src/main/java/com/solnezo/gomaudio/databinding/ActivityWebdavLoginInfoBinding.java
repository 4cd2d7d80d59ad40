/*
 * Wraps the WebDAV login info layout, whose LinearLayout root must contain a FrameLayout with id
 * activity_webdav_info_main. inflate builds the view tree and hands it to bind. bind either
 * returns a binding holding that container or throws NullPointerException naming the id.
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

public final class ActivityWebdavLoginInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityWebdavInfoMain;

  private ActivityWebdavLoginInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityWebdavInfoMain) {
    this.rootView = rootView;
    this.activityWebdavInfoMain = activityWebdavInfoMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebdavLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebdavLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true and parent is null,
    // the call fails at addView.
    View root = inflater.inflate(R.layout.activity_webdav_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebdavLoginInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, the failure message can only ever name activity_webdav_info_main.
    missingId: {
      id = R.id.activity_webdav_info_main;
      FrameLayout activityWebdavInfoMain = ViewBindings.findChildViewById(rootView, id);
      if (activityWebdavInfoMain == null) {
        break missingId;
      }

      // Reached only when the FrameLayout was found. The cast still requires the root itself to be
      // a LinearLayout.
      return new ActivityWebdavLoginInfoBinding((LinearLayout) rootView, activityWebdavInfoMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
