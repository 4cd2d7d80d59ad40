/*
 * Binds the podcast channel layout's views: inflate builds R.layout.fragment_podcast_channel, and
 * bind finds the empty view, the pull-to-refresh list and the loading bar, in that order. The
 * empty view is wrapped in an EmptyPodcastListBinding, so its inner views are reached through the
 * empty field. The first missing id stops binding with an exception naming that resource, and the
 * root must be a FrameLayout.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class FragmentPodcastChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyPodcastListBinding empty;

  /**
   * Typed as the library's PullToRefreshListView, so the layout must declare this id on that
   * class, or the lookup's implicit cast throws ClassCastException.
   */
  @NonNull
  public final PullToRefreshListView listFragmentPodcastChannel;

  @NonNull
  public final ThemeProgressBar pbEntryLoading;

  /**
   * Private; bind is its only caller, once all three lookups have succeeded.
   */
  private FragmentPodcastChannelBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPodcastListBinding empty,
      @NonNull PullToRefreshListView listFragmentPodcastChannel,
      @NonNull ThemeProgressBar pbEntryLoading) {
    this.rootView = rootView;
    this.empty = empty;
    this.listFragmentPodcastChannel = listFragmentPodcastChannel;
    this.pbEntryLoading = pbEntryLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_podcast_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A framework id, not an app id, so the layout must give the empty-state view
      // android.R.id.empty.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs here, before the list and the loading bar are checked.
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.list_fragment_podcast_channel;
      PullToRefreshListView listFragmentPodcastChannel = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPodcastChannel == null) {
        break missingId;
      }

      id = R.id.pbEntryLoading;
      ThemeProgressBar pbEntryLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbEntryLoading == null) {
        break missingId;
      }

      return new FragmentPodcastChannelBinding((FrameLayout) rootView, binding_empty,
          listFragmentPodcastChannel, pbEntryLoading);
    }
    // For example, if the list and bar exist but no view has android.R.id.empty, id still holds
    // that framework id, and the message shows its framework resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
