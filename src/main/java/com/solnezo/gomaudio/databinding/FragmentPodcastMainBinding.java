/*
 * Binds the fragment_podcast_main layout: a FrameLayout root containing a pull-to-refresh list and
 * an empty-state view that is wrapped in its own EmptyPodcastListBinding. inflate builds the tree
 * detached and attaches it only on request. bind resolves both children and throws a
 * NullPointerException that names the first missing id.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class FragmentPodcastMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the child with the framework id android.R.id.empty; that child's own views
   * are reached through this object, not through fields of this class.
   */
  @NonNull
  public final EmptyPodcastListBinding empty;

  @NonNull
  public final PullToRefreshListView listFragmentPodcastMain;

  private FragmentPodcastMainBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPodcastListBinding empty,
      @NonNull PullToRefreshListView listFragmentPodcastMain) {
    this.rootView = rootView;
    this.empty = empty;
    this.listFragmentPodcastMain = listFragmentPodcastMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcast_main, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind happens before the list lookup, so a missing list is reported only after
      // the empty child has bound.
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.list_fragment_podcast_main;
      PullToRefreshListView listFragmentPodcastMain = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPodcastMain == null) {
        break missingId;
      }

      return new FragmentPodcastMainBinding((FrameLayout) rootView, binding_empty,
          listFragmentPodcastMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
