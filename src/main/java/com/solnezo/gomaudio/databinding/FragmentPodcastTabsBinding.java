/*
 * Binds the fragment_podcast_tabs layout, a LinearLayout root holding a PagerSlidingTabStrip and a
 * NonSwipeableViewPager. inflate builds the tree detached and attaches it only when asked. bind
 * resolves the strip and then the pager by id, and either stores both or throws a
 * NullPointerException naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.NonSwipeableViewPager;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

public final class FragmentPodcastTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip indicatorTab;

  @NonNull
  public final NonSwipeableViewPager viewpager;

  /**
   * Private, so only bind creates instances, and both view fields are always non-null.
   */
  private FragmentPodcastTabsBinding(@NonNull LinearLayout rootView,
      @NonNull PagerSlidingTabStrip indicatorTab, @NonNull NonSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.indicatorTab = indicatorTab;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null; the inflater itself never attaches
    // because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_podcast_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastTabsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // The strip is checked first, so when both ids are absent the message names indicator_tab.
      id = R.id.indicator_tab;
      PagerSlidingTabStrip indicatorTab = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTab == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwipeableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the bound view is a LinearLayout.
      return new FragmentPodcastTabsBinding((LinearLayout) rootView, indicatorTab, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
