/*
 * Binds the bass effect screen, a LinearLayout root holding a tab strip and a pager that bind
 * looks up together. Instances come only from inflate or bind because the constructor is private.
 * A returned instance therefore always has both views present.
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

public final class FragmentEffectBassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as NonSwipeableViewPager; the layout must declare that class or the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final NonSwipeableViewPager pagerFragmentEffectBass;

  @NonNull
  public final PagerSlidingTabStrip tabFragmentEffectBass;

  private FragmentEffectBassBinding(@NonNull LinearLayout rootView,
      @NonNull NonSwipeableViewPager pagerFragmentEffectBass,
      @NonNull PagerSlidingTabStrip tabFragmentEffectBass) {
    this.rootView = rootView;
    this.pagerFragmentEffectBass = pagerFragmentEffectBass;
    this.tabFragmentEffectBass = tabFragmentEffectBass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectBassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectBassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards makes bind receive the layout's own root even
    // when a parent is given; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_effect_bass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectBassBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The pager is checked before the tab strip, so if both are missing the error names
      // pager_fragment_effect_bass.
      id = R.id.pager_fragment_effect_bass;
      NonSwipeableViewPager pagerFragmentEffectBass = ViewBindings.findChildViewById(rootView, id);
      if (pagerFragmentEffectBass == null) {
        break missingId;
      }

      id = R.id.tab_fragment_effect_bass;
      PagerSlidingTabStrip tabFragmentEffectBass = ViewBindings.findChildViewById(rootView, id);
      if (tabFragmentEffectBass == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentEffectBassBinding((LinearLayout) rootView, pagerFragmentEffectBass,
          tabFragmentEffectBass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
