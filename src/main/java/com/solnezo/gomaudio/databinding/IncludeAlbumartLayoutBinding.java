/*
 * Typed access to the views of include_albumart_layout. inflate builds the layout and hands its
 * root to bind, which looks up the three CircularImageViews by id and throws if any cannot be
 * found, so a returned binding always holds non-null views. Callers reach the views through the
 * public fields and the root through getRoot.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CircularImageView;

/**
 * Holds the views of include_albumart_layout: the album art, the circle behind it and the
 * landscape album art.
 */
public final class IncludeAlbumartLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumart;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumartBackground;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumartLandscape;

  private IncludeAlbumartLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CircularImageView imgAlbumartLayoutAlbumart,
      @NonNull CircularImageView imgAlbumartLayoutAlbumartBackground,
      @NonNull CircularImageView imgAlbumartLayoutAlbumartLandscape) {
    this.rootView = rootView;
    this.imgAlbumartLayoutAlbumart = imgAlbumartLayoutAlbumart;
    this.imgAlbumartLayoutAlbumartBackground = imgAlbumartLayoutAlbumartBackground;
    this.imgAlbumartLayoutAlbumartLandscape = imgAlbumartLayoutAlbumartLandscape;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlbumartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root's own
    // layout attributes take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlbumartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by hand below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.include_albumart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAlbumartLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so after a break id names the first view that was
    // not found, and the message below reports it.
    missingId: {
      id = R.id.img_albumart_layout_albumart;
      CircularImageView imgAlbumartLayoutAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumart == null) {
        break missingId;
      }

      id = R.id.img_albumart_layout_albumart_background;
      CircularImageView imgAlbumartLayoutAlbumartBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumartBackground == null) {
        break missingId;
      }

      id = R.id.img_albumart_layout_albumart_landscape;
      CircularImageView imgAlbumartLayoutAlbumartLandscape = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumartLandscape == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; binding any other view type throws
      // ClassCastException once all three lookups have passed.
      return new IncludeAlbumartLayoutBinding((FrameLayout) rootView, imgAlbumartLayoutAlbumart,
          imgAlbumartLayoutAlbumartBackground, imgAlbumartLayoutAlbumartLandscape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
