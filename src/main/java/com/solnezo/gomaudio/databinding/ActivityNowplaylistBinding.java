/*
 * Binds the five required views of R.layout.activity_nowplaylist under a LinearLayout root: an
 * action-bar container, two image buttons, a fragment container and a text label. inflate produces
 * the tree and hands it to bind. bind walks the ids in declaration order, leaves the labeled block
 * on the first null lookup and throws a NullPointerException naming that id. A binding that is
 * returned therefore never has a missing field.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityNowplaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although it is also a LinearLayout, this is not the root: bind finds it by R.id.actionBarView
   * rather than taking rootView.
   */
  @NonNull
  public final LinearLayout actionBarView;

  @NonNull
  public final ImageButton btnActivityNowplaylistActionmode;

  @NonNull
  public final ImageButton btnActivityNowplaylistClose;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView txtActivityNowplaylistType;

  private ActivityNowplaylistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBarView,
      @NonNull ImageButton btnActivityNowplaylistActionmode,
      @NonNull ImageButton btnActivityNowplaylistClose,
      @NonNull FrameLayout fragmentContainer,
      @NonNull TextView txtActivityNowplaylistType) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnActivityNowplaylistActionmode = btnActivityNowplaylistActionmode;
    this.btnActivityNowplaylistClose = btnActivityNowplaylistClose;
    this.fragmentContainer = fragmentContainer;
    this.txtActivityNowplaylistType = txtActivityNowplaylistType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNowplaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNowplaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent rather than the new root, so false
    // is passed and attaching is done separately.
    View root = inflater.inflate(R.layout.activity_nowplaylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNowplaylistBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if both btn_activity_nowplaylist_close and fragment_container
    // are absent, the close button check runs first and its id is the one reported.
    missingId: {
      id = R.id.actionBarView;
      LinearLayout actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_activity_nowplaylist_actionmode;
      ImageButton btnActivityNowplaylistActionmode = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityNowplaylistActionmode == null) {
        break missingId;
      }

      id = R.id.btn_activity_nowplaylist_close;
      ImageButton btnActivityNowplaylistClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityNowplaylistClose == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.txt_activity_nowplaylist_type;
      TextView txtActivityNowplaylistType = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityNowplaylistType == null) {
        break missingId;
      }

      // Reached only after all five checks pass; the root is cast to LinearLayout here.
      return new ActivityNowplaylistBinding((LinearLayout) rootView, actionBarView,
          btnActivityNowplaylistActionmode, btnActivityNowplaylistClose, fragmentContainer,
          txtActivityNowplaylistType);
    }
    // When several views are absent, the first in lookup order is named, e.g.
    // "com.solnezo.gomaudio:id/actionBarView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
