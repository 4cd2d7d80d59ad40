/*
 * Binds the podcast category layout to a single field: inflate builds
 * R.layout.fragment_podcast_category, and bind finds its ListView, throwing with the resource name
 * if it is absent, before wrapping the FrameLayout root.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentPodcastCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listFragmentPodcastCategory;

  private FragmentPodcastCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ListView listFragmentPodcastCategory) {
    this.rootView = rootView;
    this.listFragmentPodcastCategory = listFragmentPodcastCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_podcast_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastCategoryBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way to reach the exception below is a missing
    // list_fragment_podcast_category.
    missingId: {
      id = R.id.list_fragment_podcast_category;
      ListView listFragmentPodcastCategory = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPodcastCategory == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a root of any other class throws ClassCastException here.
      return new FragmentPodcastCategoryBinding((FrameLayout) rootView,
          listFragmentPodcastCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
