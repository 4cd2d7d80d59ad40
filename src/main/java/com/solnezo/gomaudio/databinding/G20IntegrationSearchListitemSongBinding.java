/*
 * Exposes the song search row layout through typed fields for its root, a check box, a circular
 * album image and two text views. Every instance comes from bind, reached directly or through
 * either inflate variant. bind looks up the children in a fixed order and refuses to build a
 * partial binding, throwing a NullPointerException with the missing id's resource name instead.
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
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * All four child fields are non-null for any instance, since bind builds one only after each
 * lookup succeeds.
 */
public final class G20IntegrationSearchListitemSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final CircularImageView ivAlbumArt;

  @NonNull
  public final TextView tvArtistAndAlbum;

  @NonNull
  public final TextView tvTitle;

  private G20IntegrationSearchListitemSongBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull CircularImageView ivAlbumArt,
      @NonNull TextView tvArtistAndAlbum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivAlbumArt = ivAlbumArt;
    this.tvArtistAndAlbum = tvArtistAndAlbum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the caller adds getRoot()
    // to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_song, parent, false);
    // The inflater never attaches the view, so adding it happens only here, and only when asked; a
    // null parent with attachToParent true throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemSongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before searching, so the error path always reports the first absent
    // view in this order: chkSelected, iv_album_art, tv_artist_and_album, tv_title.
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      // The result type comes only from this declaration through an unchecked generic cast. If the
      // view under iv_album_art is not a CircularImageView, a ClassCastException is thrown here
      // instead of the missing-id exception.
      CircularImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.tv_artist_and_album;
      TextView tvArtistAndAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistAndAlbum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new G20IntegrationSearchListitemSongBinding((LinearLayout) rootView, chkSelected,
          ivAlbumArt, tvArtistAndAlbum, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
