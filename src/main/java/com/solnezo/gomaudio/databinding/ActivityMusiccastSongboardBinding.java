/*
 * Holds the close ImageButton and content FrameLayout of R.layout.activity_musiccast_songboard
 * under a FrameLayout root. Both inflate overloads end in bind. bind checks the two ids in a fixed
 * order and returns a binding only when both views exist; otherwise it throws a
 * NullPointerException built from the resource name of the missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityMusiccastSongboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnActivityMusiccastSongboardClose;

  @NonNull
  public final FrameLayout frmActivityMusiccastSongboardContent;

  private ActivityMusiccastSongboardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnActivityMusiccastSongboardClose,
      @NonNull FrameLayout frmActivityMusiccastSongboardContent) {
    this.rootView = rootView;
    this.btnActivityMusiccastSongboardClose = btnActivityMusiccastSongboardClose;
    this.frmActivityMusiccastSongboardContent = frmActivityMusiccastSongboardContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusiccastSongboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusiccastSongboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_musiccast_songboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusiccastSongboardBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block each null check breaks out with id still set to the lookup that
    // failed, and only a full set of views reaches the return inside it.
    missingId: {
      id = R.id.btn_activity_musiccast_songboard_close;
      ImageButton btnActivityMusiccastSongboardClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityMusiccastSongboardClose == null) {
        break missingId;
      }

      // If the close button was found but this lookup returns null, the break leaves id at
      // R.id.frm_activity_musiccast_songboard_content, and the message names that id.
      id = R.id.frm_activity_musiccast_songboard_content;
      FrameLayout frmActivityMusiccastSongboardContent = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityMusiccastSongboardContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a FrameLayout.
      return new ActivityMusiccastSongboardBinding((FrameLayout) rootView,
          btnActivityMusiccastSongboardClose, frmActivityMusiccastSongboardContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
