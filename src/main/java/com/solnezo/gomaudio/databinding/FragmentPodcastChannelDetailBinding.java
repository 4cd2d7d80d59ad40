/*
 * Binds the fragment_podcast_channel_detail layout to typed fields. inflate builds the view tree
 * without attaching it, adds it to the parent if asked, and hands the root to bind. bind looks up
 * each required child by id. It succeeds only when a FrameLayout, a ScrollView and a TextView are
 * all found under a LinearLayout root; otherwise a NullPointerException names the first id that is
 * absent. Callers then reach the views through the public final fields and getRoot.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentPodcastChannelDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentEpisodelistContainer;

  @NonNull
  public final ScrollView scrollChannelDescription;

  @NonNull
  public final TextView tvChannelDescription;

  private FragmentPodcastChannelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentEpisodelistContainer,
      @NonNull ScrollView scrollChannelDescription, @NonNull TextView tvChannelDescription) {
    this.rootView = rootView;
    this.fragmentEpisodelistContainer = fragmentEpisodelistContainer;
    this.scrollChannelDescription = scrollChannelDescription;
    this.tvChannelDescription = tvChannelDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent; a given parent still supplies layout params. With attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_podcast_channel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastChannelDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.fragment_episodelist_container;
      FrameLayout fragmentEpisodelistContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodelistContainer == null) {
        break missingId;
      }

      id = R.id.scroll_channel_description;
      ScrollView scrollChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (scrollChannelDescription == null) {
        break missingId;
      }

      id = R.id.tv_channel_description;
      TextView tvChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when all
      // three ids are present beneath it.
      return new FragmentPodcastChannelDetailBinding((LinearLayout) rootView,
          fragmentEpisodelistContainer, scrollChannelDescription, tvChannelDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
