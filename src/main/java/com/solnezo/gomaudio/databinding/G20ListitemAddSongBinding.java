/*
 * Gives typed access to the add-song row: its root plus six children, namely a check box, a
 * circular album image, a now-playing image and three text views. Both inflate overloads produce
 * the view tree and defer to bind. bind walks the six ids in a fixed order and constructs the
 * binding only once all are found. A missing child stops the walk and is reported by resource name
 * in a NullPointerException. The fields are final and set only in the private constructor.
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

/**
 * Because bind is the only route to the constructor, code holding an instance never needs to
 * null-check any of the six child fields.
 */
public final class G20ListitemAddSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final CircularImageView ivAlbumArt;

  @NonNull
  public final ImageView nowPlayingAnim;

  @NonNull
  public final TextView tvArtistAndAlbum;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private G20ListitemAddSongBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull CircularImageView ivAlbumArt,
      @NonNull ImageView nowPlayingAnim, @NonNull TextView tvArtistAndAlbum,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivAlbumArt = ivAlbumArt;
    this.nowPlayingAnim = nowPlayingAnim;
    this.tvArtistAndAlbum = tvArtistAndAlbum;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemAddSongBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a container, and the row is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemAddSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_listitem_add_song, parent, false);
    // Attachment is never left to the inflater. When requested it happens here, and a null parent
    // then throws, so callers must pass one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemAddSongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run from chkSelected to tv_title and stop at the first null. If nowPlayingAnim is
    // absent, the first two succeed, the break fires with id equal to R.id.nowPlayingAnim, and the
    // three text views are never searched.
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      CircularImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.nowPlayingAnim;
      // The generic lookup returns whatever view holds this id. A view that is not an ImageView
      // fails here with ClassCastException rather than being reported as missing.
      ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all six children non-null. The cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new G20ListitemAddSongBinding((LinearLayout) rootView, chkSelected, ivAlbumArt,
          nowPlayingAnim, tvArtistAndAlbum, tvDuration, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
