/*
 * Binds one album row of the integration search list: a checkbox, an album art image and three
 * text views for title, artist and song count. inflate creates the row from its layout. bind then
 * finds the five children by id in that order and throws for the first missing one. Only when all
 * are found does the private constructor store them.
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
 * Every field is non-null on any instance, because only bind calls the constructor and only after
 * all five lookups returned a view.
 */
public final class G20IntegrationSearchListitemAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView ivAlbumArt;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvSongCount;

  private G20IntegrationSearchListitemAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivAlbumArt,
      @NonNull TextView tvAlbumTitle, @NonNull TextView tvArtist, @NonNull TextView tvSongCount) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivAlbumArt = ivAlbumArt;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvArtist = tvArtist;
    this.tvSongCount = tvSongCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row has no parent-derived layout parameters until the caller
   * adds it somewhere.
   */
  @NonNull
  public static G20IntegrationSearchListitemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout parameters suited to that
    // parent. parent must be non-null if attachToParent is true, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemAlbumBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in "id".
    int id;
    missingId: {
      // The checkbox id is chkSelected, unlike the snake_case ids after it. The artist and folder
      // row bindings look up the same id.
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      ImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_song_count;
      TextView tvSongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSongCount == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, so a root of another type fails after the
      // lookups have all succeeded.
      return new G20IntegrationSearchListitemAlbumBinding((LinearLayout) rootView, chkSelected,
          ivAlbumArt, tvAlbumTitle, tvArtist, tvSongCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
