/*
 * Resolves the one required FrameLayout child of the activity_dropbox2_login_info layout and
 * exposes the LinearLayout root. Either inflate overload sends the root to bind, which builds the
 * binding or throws NullPointerException naming the absent id.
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

public final class ActivityDropbox2LoginInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frmActivityDropbox2LoginInfo;

  private ActivityDropbox2LoginInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frmActivityDropbox2LoginInfo) {
    this.rootView = rootView;
    this.frmActivityDropbox2LoginInfo = frmActivityDropbox2LoginInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDropbox2LoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDropbox2LoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind gets the layout root and not the
    // parent. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_dropbox2_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDropbox2LoginInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frm_activity_dropbox2_login_info;
      FrameLayout frmActivityDropbox2LoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityDropbox2LoginInfo == null) {
        break missingId;
      }

      // The frame lookup runs before this cast, so a missing frame is reported by name first. A
      // root that is not a LinearLayout then fails here with ClassCastException.
      return new ActivityDropbox2LoginInfoBinding((LinearLayout) rootView,
          frmActivityDropbox2LoginInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
