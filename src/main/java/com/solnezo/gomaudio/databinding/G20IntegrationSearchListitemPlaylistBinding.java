/*
 * Gives typed access to the playlist search row and its five named children: a check box, an image
 * and three text views. Inflation always funnels into bind, which checks each child id in turn and
 * builds the binding only when all five are present. The first id that resolves to nothing is
 * turned into its resource name and reported in a NullPointerException. Fields are final, so one
 * binding stays tied to one inflated row for its whole life.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * Public fields can be read without null checks, because bind is the only path to the private
 * constructor and returns only after every lookup is non-null.
 */
public final class G20IntegrationSearchListitemPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView ivAlbumArt;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvPlaylistName;

  @NonNull
  public final TextView tvSongCountAndDuration;

  private G20IntegrationSearchListitemPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivAlbumArt, @NonNull TextView tvArtist,
      @NonNull TextView tvPlaylistName, @NonNull TextView tvSongCountAndDuration) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivAlbumArt = ivAlbumArt;
    this.tvArtist = tvArtist;
    this.tvPlaylistName = tvPlaylistName;
    this.tvSongCountAndDuration = tvSongCountAndDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemPlaylistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemPlaylistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still giving false lets the inflater build layout params from that
    // parent without adding the view. Attaching is then done by the explicit addView below, only
    // when requested.
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemPlaylistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first failure. If tv_artist is missing, chkSelected and iv_album_art
    // pass, the break fires, and tv_playlist_name and tv_song_count_and_duration are never
    // searched.
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      // findChildViewById is generic, so the ImageView type is an unchecked cast. A view of
      // another class under this id fails with ClassCastException on assignment, not through the
      // missing-id path.
      ImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_playlist_name;
      TextView tvPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistName == null) {
        break missingId;
      }

      id = R.id.tv_song_count_and_duration;
      TextView tvSongCountAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSongCountAndDuration == null) {
        break missingId;
      }

      return new G20IntegrationSearchListitemPlaylistBinding((LinearLayout) rootView, chkSelected,
          ivAlbumArt, tvArtist, tvPlaylistName, tvSongCountAndDuration);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the message
    // name the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
