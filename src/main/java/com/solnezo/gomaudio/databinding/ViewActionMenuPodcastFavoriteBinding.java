/*
 * Wraps a one-view layout whose root is an ImageView, so the binding has no child fields and
 * getRoot returns that ImageView directly. inflate creates the view, adds it to parent if asked,
 * and hands it to bind, which only checks for null and casts.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class ViewActionMenuPodcastFavoriteBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Private; reached only from bind with an already cast ImageView.
   */
  private ViewActionMenuPodcastFavoriteBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionMenuPodcastFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionMenuPodcastFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is returned detached; with true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_action_menu_podcast_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionMenuPodcastFavoriteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the view is not an ImageView.
    return new ViewActionMenuPodcastFavoriteBinding((ImageView) rootView);
  }
}
