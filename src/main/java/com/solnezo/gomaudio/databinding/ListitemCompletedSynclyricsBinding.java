/*
 * Holds typed references to the four views of the listitem_completed_synclyrics layout under a
 * FrameLayout root: a left-margin view and text views for title, type, and artist with album. The
 * inflate methods create the view tree and hand it to bind. bind resolves each view once and
 * throws with the resource name of the first one missing.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemCompletedSynclyricsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this ID without a cast failure
   * in bind.
   */
  @NonNull
  public final View layoutLeftMargin;

  @NonNull
  public final TextView tvArtistAndAlbum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ListitemCompletedSynclyricsBinding(@NonNull FrameLayout rootView,
      @NonNull View layoutLeftMargin, @NonNull TextView tvArtistAndAlbum,
      @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.layoutLeftMargin = layoutLeftMargin;
    this.tvArtistAndAlbum = tvArtistAndAlbum;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCompletedSynclyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCompletedSynclyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the item root itself rather than the
    // parent. The root is added to the parent afterwards only when asked.
    View root = inflater.inflate(R.layout.listitem_completed_synclyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCompletedSynclyricsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_left_margin;
      View layoutLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftMargin == null) {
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

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed. A root of another class
      // therefore fails here with ClassCastException instead of the missing-view error.
      return new ListitemCompletedSynclyricsBinding((FrameLayout) rootView, layoutLeftMargin,
          tvArtistAndAlbum, tvTitle, tvType);
    }
    // getResourceName turns the integer ID into its package:type/entry form. For example, a
    // missing tv_type is reported as com.solnezo.gomaudio:id/tv_type rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
