/*
 * Gives typed access to the g20_listitem_podcast_favorite layout: a LinearLayout root with artist
 * and channel texts, an ImageButton under the chkFavorite id, a CustomCheckBox, a dragHandle image
 * and an artwork image, all required. Either inflate overload passes the inflated root to bind,
 * which looks up the six children in field order. It throws a NullPointerException for the first
 * one missing, so a binding is never built with a null view.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

/** Provides direct access to the views of a single layout. */
public final class G20ListitemPodcastFavoriteBinding implements ViewBinding {
  /** The root of the layout. */
  private final LinearLayout rootView;

  /** A view in the layout. */
  public final TextView artistName;

  /** A view in the layout. */
  public final TextView channelName;

  /** A view in the layout. */
  public final ImageButton chkFavorite;

  /** A view in the layout. */
  public final CustomCheckBox chkSelected;

  /** A view in the layout. */
  public final ImageView dragHandle;

  /** A view in the layout. */
  public final ImageView ivArtwork;

  /**
   * Private; bind is the sole caller and passes only views it found.
   */
  private G20ListitemPodcastFavoriteBinding(LinearLayout rootView, TextView artistName,
      TextView channelName, ImageButton chkFavorite, CustomCheckBox chkSelected,
      ImageView dragHandle, ImageView ivArtwork) {
    this.rootView = rootView;
    this.artistName = artistName;
    this.channelName = channelName;
    this.chkFavorite = chkFavorite;
    this.chkSelected = chkSelected;
    this.dragHandle = dragHandle;
    this.ivArtwork = ivArtwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller adds getRoot to a container
   * itself.
   */
  @NonNull
  public static G20ListitemPodcastFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPodcastFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; passing
    // parent still lets its layout params be built.
    View root = inflater.inflate(R.layout.g20_listitem_podcast_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPodcastFavoriteBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup overwrites id before it runs, so a break leaves it at the failing one. For
    // example, with artistName, channelName and chkFavorite present but chkSelected absent, the
    // message names chkSelected and drag_handle is never tried.
    missingId: {
      id = R.id.artistName;
      TextView artistName = ViewBindings.findChildViewById(rootView, id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.chkFavorite;
      ImageButton chkFavorite = ViewBindings.findChildViewById(rootView, id);
      if (chkFavorite == null) {
        break missingId;
      }

      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.iv_artwork;
      ImageView ivArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivArtwork == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; a root that is not a LinearLayout throws
      // a ClassCastException at the cast.
      return new G20ListitemPodcastFavoriteBinding((LinearLayout) rootView, artistName, channelName,
          chkFavorite, chkSelected, dragHandle, ivArtwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
