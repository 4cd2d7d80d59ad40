/*
 * Binds the fragment_podcast_channel_list layout: a FrameLayout root holding a progress bar, a
 * pull-to-refresh grid, and an empty-state child that is wrapped in a nested
 * EmptyPodcastListBinding. inflate creates the tree detached and attaches it only on request. bind
 * then resolves the children by id and throws a NullPointerException naming the first id it cannot
 * find.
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
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public final class FragmentPodcastChannelListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding built over the child with the framework id android.R.id.empty rather than an
   * app id.
   */
  @NonNull
  public final EmptyPodcastListBinding empty;

  @NonNull
  public final ThemeProgressBar pbEntryLoading;

  @NonNull
  public final PullToRefreshGridView pullRefreshGrid;

  private FragmentPodcastChannelListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPodcastListBinding empty, @NonNull ThemeProgressBar pbEntryLoading,
      @NonNull PullToRefreshGridView pullRefreshGrid) {
    this.rootView = rootView;
    this.empty = empty;
    this.pbEntryLoading = pbEntryLoading;
    this.pullRefreshGrid = pullRefreshGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_podcast_channel_list, parent, false);
    // Attaching happens by hand after inflation, so the returned binding's root is the inflated
    // view and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastChannelListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // This framework id is checked first; if it is absent, the error message reports an
      // android-package resource name rather than one from this app.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside it surfaces
      // before pbEntryLoading or pull_refresh_grid are checked.
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.pbEntryLoading;
      ThemeProgressBar pbEntryLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbEntryLoading == null) {
        break missingId;
      }

      id = R.id.pull_refresh_grid;
      PullToRefreshGridView pullRefreshGrid = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshGrid == null) {
        break missingId;
      }

      return new FragmentPodcastChannelListBinding((FrameLayout) rootView, binding_empty,
          pbEntryLoading, pullRefreshGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
