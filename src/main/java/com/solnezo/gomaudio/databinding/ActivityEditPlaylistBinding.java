/*
 * Resolves four required child views of the activity_edit_playlist layout under a LinearLayout
 * root. Either inflate overload creates the root and passes it to bind. bind searches for the
 * views in declaration order and calls the private constructor only when none is absent; otherwise
 * it throws NullPointerException carrying the resource name of the first absent id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityEditPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnActivityEditPlaylistClose;

  @NonNull
  public final EditText edtActivityEditPlaylist;

  /**
   * Looked up through R.id.fragment_container, the same constant ActivityEffectBinding uses.
   * findChildViewById searches only beneath this binding's root, so a container in another layout
   * is never picked up here.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linActivityEditPlaylistAddSong;

  private ActivityEditPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnActivityEditPlaylistClose, @NonNull EditText edtActivityEditPlaylist,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout linActivityEditPlaylistAddSong) {
    this.rootView = rootView;
    this.btnActivityEditPlaylistClose = btnActivityEditPlaylistClose;
    this.edtActivityEditPlaylist = edtActivityEditPlaylist;
    this.fragmentContainer = fragmentContainer;
    this.linActivityEditPlaylistAddSong = linActivityEditPlaylistAddSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so inflation builds no LayoutParams for the root; they come only from
   * whatever container the caller later adds it to.
   */
  @NonNull
  public static ActivityEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if lin_activity_edit_playlist_add_song were absent, the close button, text field and
   * container lookups all succeed, id is left at that last constant, and the exception message
   * names it.
   */
  @NonNull
  public static ActivityEditPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_activity_edit_playlist_close;
      ImageButton btnActivityEditPlaylistClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityEditPlaylistClose == null) {
        break missingId;
      }

      id = R.id.edt_activity_edit_playlist;
      EditText edtActivityEditPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (edtActivityEditPlaylist == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lin_activity_edit_playlist_add_song;
      LinearLayout linActivityEditPlaylistAddSong = ViewBindings.findChildViewById(rootView, id);
      if (linActivityEditPlaylistAddSong == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException and not the missing-view message.
      return new ActivityEditPlaylistBinding((LinearLayout) rootView,
          btnActivityEditPlaylistClose, edtActivityEditPlaylist, fragmentContainer,
          linActivityEditPlaylistAddSong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
