/*
 * Binds the fragment_musiccast_tabs layout, a LinearLayout root with a tab strip and a
 * NonSwipeableViewPager. inflate builds the tree and passes it to bind. bind resolves
 * indicator_tab and then viewpager, and returns a binding only when both exist; otherwise it
 * throws with the name of the first missing id.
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

public final class FragmentMusiccastTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip indicatorTab;

  /**
   * The generic lookup in bind casts the view under R.id.viewpager to this type, so a layout
   * placing a different pager class there fails with ClassCastException, not with the missing-view
   * error.
   */
  @NonNull
  public final NonSwipeableViewPager viewpager;

  private FragmentMusiccastTabsBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMusiccastTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached by addView rather than by the inflater, and only when attachToParent is
   * true; a null parent with true would fail at that call.
   */
  @NonNull
  public static FragmentMusiccastTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_musiccast_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusiccastTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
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

      return new FragmentMusiccastTabsBinding((LinearLayout) rootView, indicatorTab, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
