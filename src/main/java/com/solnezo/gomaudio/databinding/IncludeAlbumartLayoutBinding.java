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
 * The album art frame of include_albumart_layout, shared by the players and the lock screen.
 */
public final class IncludeAlbumartLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumart;

  private IncludeAlbumartLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CircularImageView imgAlbumartLayoutAlbumart) {
    this.rootView = rootView;
    this.imgAlbumartLayoutAlbumart = imgAlbumartLayoutAlbumart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlbumartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlbumartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_albumart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAlbumartLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_albumart_layout_albumart;
      CircularImageView imgAlbumartLayoutAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumart == null) {
        break missingId;
      }

      return new IncludeAlbumartLayoutBinding((FrameLayout) rootView, imgAlbumartLayoutAlbumart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
