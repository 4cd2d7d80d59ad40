/*
 * Wraps the root LinearLayout of the view_action_menu_podcast_search layout so callers get it
 * through the ViewBinding interface; inflate loads the layout and hands the root to bind, which
 * only casts it because no child views are looked up.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class ViewActionMenuPodcastSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewActionMenuPodcastSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionMenuPodcastSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionMenuPodcastSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_action_menu_podcast_search, parent, false);
    // Inflation above never attaches, so the view is added here only on request; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionMenuPodcastSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewActionMenuPodcastSearchBinding((LinearLayout) rootView);
  }
}
