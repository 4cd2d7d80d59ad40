/*
 * Binds one artist row of the integration search list, which holds a checkbox and two text views,
 * one of them combining album and song counts. bind looks up chkSelected, then the combined count
 * text, then the artist name. It either builds the binding with all three or throws naming the
 * first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * Shares the chkSelected and tv_artist ids with the album row binding, so both bindings expose
 * fields with the same names for those views.
 */
public final class G20IntegrationSearchListitemArtistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final TextView tvAlbumCountAndSongCount;

  @NonNull
  public final TextView tvArtist;

  private G20IntegrationSearchListitemArtistBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull TextView tvAlbumCountAndSongCount,
      @NonNull TextView tvArtist) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.tvAlbumCountAndSongCount = tvAlbumCountAndSongCount;
    this.tvArtist = tvArtist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent. The inflater is always called with false, and the
   * attach is done separately before binding.
   */
  @NonNull
  public static G20IntegrationSearchListitemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemArtistBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in "id".
    int id;
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.tv_album_count_and_song_count;
      TextView tvAlbumCountAndSongCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCountAndSongCount == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. rootView must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new G20IntegrationSearchListitemArtistBinding((LinearLayout) rootView, chkSelected,
          tvAlbumCountAndSongCount, tvArtist);
    }
    // id still holds the first id whose lookup returned null, which getResourceName converts into
    // a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
