/*
 * Binds the fragment_musiccast_24hour layout: five buttons, an empty-state section wrapped in its
 * own binding, a progress bar and a pull-to-refresh list, all under a LinearLayout root. inflate
 * turns the layout resource into a view tree and passes it to bind. bind checks the views in the
 * order etc, pop, song, total, trot, empty, progress, list, so the first absent id in that
 * sequence is the one named when it throws. The returned binding exposes every view as a final
 * public field, so callers reach them without further lookups.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class FragmentMusiccast24hourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button comes from its own id lookup in bind and none is optional, so a layout lacking any
   * one of them fails to bind.
   */
  @NonNull
  public final Button btnFragmentMusiccast24hourEtc;

  @NonNull
  public final Button btnFragmentMusiccast24hourPop;

  @NonNull
  public final Button btnFragmentMusiccast24hourSong;

  @NonNull
  public final Button btnFragmentMusiccast24hourTotal;

  @NonNull
  public final Button btnFragmentMusiccast24hourTrot;

  /**
   * Unlike the other fields this is a binding, made by passing the view found under
   * android.R.id.empty to EmptyPodcastListBinding.bind.
   */
  @NonNull
  public final EmptyPodcastListBinding empty;

  @NonNull
  public final ThemeProgressBar progressFragmentMusiccast24hour;

  @NonNull
  public final PullToRefreshListView ptrlistFragmentMusiccast24hour;

  private FragmentMusiccast24hourBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFragmentMusiccast24hourEtc, @NonNull Button btnFragmentMusiccast24hourPop,
      @NonNull Button btnFragmentMusiccast24hourSong,
      @NonNull Button btnFragmentMusiccast24hourTotal, @NonNull Button btnFragmentMusiccast24hourTrot,
      @NonNull EmptyPodcastListBinding empty, @NonNull ThemeProgressBar progressFragmentMusiccast24hour,
      @NonNull PullToRefreshListView ptrlistFragmentMusiccast24hour) {
    this.rootView = rootView;
    this.btnFragmentMusiccast24hourEtc = btnFragmentMusiccast24hourEtc;
    this.btnFragmentMusiccast24hourPop = btnFragmentMusiccast24hourPop;
    this.btnFragmentMusiccast24hourSong = btnFragmentMusiccast24hourSong;
    this.btnFragmentMusiccast24hourTotal = btnFragmentMusiccast24hourTotal;
    this.btnFragmentMusiccast24hourTrot = btnFragmentMusiccast24hourTrot;
    this.empty = empty;
    this.progressFragmentMusiccast24hour = progressFragmentMusiccast24hour;
    this.ptrlistFragmentMusiccast24hour = ptrlistFragmentMusiccast24hour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusiccast24hourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps it from attaching, so the root is added with addView only
   * when attachToParent is true, and in that case parent must not be null.
   */
  @NonNull
  public static FragmentMusiccast24hourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_musiccast_24hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusiccast24hourBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_fragment_musiccast_24hour_etc;
      Button btnFragmentMusiccast24hourEtc = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccast24hourEtc == null) {
        break missingId;
      }

      id = R.id.btn_fragment_musiccast_24hour_pop;
      Button btnFragmentMusiccast24hourPop = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccast24hourPop == null) {
        break missingId;
      }

      id = R.id.btn_fragment_musiccast_24hour_song;
      Button btnFragmentMusiccast24hourSong = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccast24hourSong == null) {
        break missingId;
      }

      id = R.id.btn_fragment_musiccast_24hour_total;
      Button btnFragmentMusiccast24hourTotal = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccast24hourTotal == null) {
        break missingId;
      }

      id = R.id.btn_fragment_musiccast_24hour_trot;
      Button btnFragmentMusiccast24hourTrot = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccast24hourTrot == null) {
        break missingId;
      }

      // The empty view is looked up by the platform id android.R.id.empty rather than an app id,
      // so a missing empty view is reported under the android package name.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs before the progress and list lookups, so if it throws, that happens
      // ahead of any report of a missing progress or list view.
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.progress_fragment_musiccast_24hour;
      ThemeProgressBar progressFragmentMusiccast24hour = ViewBindings.findChildViewById(rootView, id);
      if (progressFragmentMusiccast24hour == null) {
        break missingId;
      }

      id = R.id.ptrlist_fragment_musiccast_24hour;
      PullToRefreshListView ptrlistFragmentMusiccast24hour = ViewBindings.findChildViewById(rootView, id);
      if (ptrlistFragmentMusiccast24hour == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentMusiccast24hourBinding((LinearLayout) rootView,
          btnFragmentMusiccast24hourEtc, btnFragmentMusiccast24hourPop,
          btnFragmentMusiccast24hourSong, btnFragmentMusiccast24hourTotal,
          btnFragmentMusiccast24hourTrot, binding_empty, progressFragmentMusiccast24hour,
          ptrlistFragmentMusiccast24hour);
    }
    // The resource name has the form package:type/entry, for example
    // com.solnezo.gomaudio:id/btn_fragment_musiccast_24hour_pop, which then appears after the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
