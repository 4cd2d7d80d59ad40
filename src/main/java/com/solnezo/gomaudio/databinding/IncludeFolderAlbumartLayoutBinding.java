/*
 * Typed access to include_folder_albumart_layout: two LinearLayout columns with two ImageViews
 * each. inflate builds the layout and hands the root to bind, which resolves all six views by id
 * and throws if any cannot be found. A binding therefore either holds every view or is never made,
 * and callers use the public fields directly.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * Binds the six views of include_folder_albumart_layout: a folder's album art as up to four
 * thumbnails, two in the left column and two in the right.
 */
public final class IncludeFolderAlbumartLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomLeftImage;

  @NonNull
  public final ImageView bottomRightImage;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ImageView topLeftImage;

  @NonNull
  public final ImageView topRightImage;

  /**
   * Only bind calls this, after every view has been found.
   */
  private IncludeFolderAlbumartLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomLeftImage, @NonNull ImageView bottomRightImage, @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer, @NonNull ImageView topLeftImage, @NonNull ImageView topRightImage) {
    this.rootView = rootView;
    this.bottomLeftImage = bottomLeftImage;
    this.bottomRightImage = bottomRightImage;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.topLeftImage = topLeftImage;
    this.topRightImage = topRightImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFolderAlbumartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFolderAlbumartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than by the inflater, so bind still receives the
    // layout's own root and not the parent; true with a null parent throws.
    View root = inflater.inflate(R.layout.include_folder_albumart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFolderAlbumartLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the alphabetical order of their fields; the first null breaks out
    // with id still holding that view's id.
    missingId: {
      id = R.id.bottom_left_image;
      ImageView bottomLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftImage == null) {
        break missingId;
      }

      id = R.id.bottom_right_image;
      ImageView bottomRightImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightImage == null) {
        break missingId;
      }

      id = R.id.left_container;
      // If an id appears more than once under the root, the first match in child order is the one
      // bound.
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.top_left_image;
      ImageView topLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (topLeftImage == null) {
        break missingId;
      }

      id = R.id.top_right_image;
      ImageView topRightImage = ViewBindings.findChildViewById(rootView, id);
      if (topRightImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new IncludeFolderAlbumartLayoutBinding((LinearLayout) rootView, bottomLeftImage, bottomRightImage, leftContainer, rightContainer, topLeftImage, topRightImage);
    }
    // Turns the failing id into its full resource name for the exception text, one ending in
    // id/top_right_image for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
