/*
 * Binds the listitem_mylist_detail row: a LinearLayout root holding a selection check box, a drag
 * handle with its image, a circular album-art view and four text views for the title, the artist
 * and album, and two durations. inflate builds the tree from the layout and passes the root to
 * bind, and bind can also be called directly on an existing tree. bind looks the eight ids up one
 * after another and returns the binding once all are found; otherwise it throws a
 * NullPointerException naming the first id that was missing. The fields are public and final, so
 * holders read them directly and cannot swap them after binding.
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
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ListitemMylistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final LinearLayout dragHandle;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final CircularImageView ivAlbumArt;

  @NonNull
  public final TextView tvArtistAndAlbum;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDuration2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ListitemMylistDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull LinearLayout dragHandle,
      @NonNull ImageView dragImage, @NonNull CircularImageView ivAlbumArt,
      @NonNull TextView tvArtistAndAlbum, @NonNull TextView tvDuration,
      @NonNull TextView tvDuration2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.dragHandle = dragHandle;
    this.dragImage = dragImage;
    this.ivAlbumArt = ivAlbumArt;
    this.tvArtistAndAlbum = tvArtistAndAlbum;
    this.tvDuration = tvDuration;
    this.tvDuration2 = tvDuration2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the returned root has no parent, so the
    // caller must add it somewhere before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMylistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // layout's own root rather than parent, which is the view bind needs; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.listitem_mylist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMylistDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chkSelected;
      // findChildViewById hands back the view typed as this variable, so a view with this id but a
      // different class fails with ClassCastException rather than reaching the null check.
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      LinearLayout dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.drag_image;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      CircularImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.tv_artist_and_album;
      TextView tvArtistAndAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistAndAlbum == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration2;
      TextView tvDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemMylistDetailBinding((LinearLayout) rootView, chkSelected, dragHandle,
          dragImage, ivAlbumArt, tvArtistAndAlbum, tvDuration, tvDuration2, tvTitle);
    }
    // Reached only through a break, so id holds the last id tried; for example, if drag_handle is
    // missing the lookups stop there and id is R.id.drag_handle, not drag_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
