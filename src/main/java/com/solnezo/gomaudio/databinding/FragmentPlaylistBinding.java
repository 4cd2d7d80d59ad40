/*
 * Binds the views of the playlist layout to final fields, including an empty-state layout wrapped
 * in its own EmptySongsBinding. inflate builds the tree from R.layout.fragment_playlist and hands
 * the root to bind. bind finds five views in order and throws with the name of the first missing
 * id. The root must be a LinearLayout.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View, so the empty-state layout's inner views are reached
   * through empty.
   */
  @NonNull
  public final EmptySongsBinding empty;

  @NonNull
  public final LinearLayout llGdCommandbar;

  @NonNull
  public final ListView playListMyPlaylist;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * Private; only bind calls it, and only after every lookup has succeeded.
   */
  private FragmentPlaylistBinding(@NonNull LinearLayout rootView, @NonNull EmptySongsBinding empty,
      @NonNull LinearLayout llGdCommandbar, @NonNull ListView playListMyPlaylist,
      @NonNull ThemeProgressBar progress, @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.llGdCommandbar = llGdCommandbar;
    this.playListMyPlaylist = playListMyPlaylist;
    this.progress = progress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the explicit addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the framework id android.R.id.empty, not an app id, so the layout must give the
      // empty-state view that id.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Binding the found view right away means the nested binding's own lookups run before
      // ll_gd_commandbar is checked.
      EmptySongsBinding binding_empty = EmptySongsBinding.bind(empty);

      id = R.id.ll_gd_commandbar;
      LinearLayout llGdCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (llGdCommandbar == null) {
        break missingId;
      }

      id = R.id.playList_my_playlist;
      ListView playListMyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (playListMyPlaylist == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after every lookup, so a root of another class throws
      // ClassCastException only once all the children were found.
      return new FragmentPlaylistBinding((LinearLayout) rootView, binding_empty, llGdCommandbar,
          playListMyPlaylist, progress, progressContainer);
    }
    // id still holds the failed lookup's id; for example, if only progressContainer is missing,
    // the message names the R.id.progressContainer resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
