/*
 * Binds the fragment_mediastore_main layout, a LinearLayout root carrying a tab strip and a
 * ViewPager2. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves the indicator_tab id and then the viewpager id, and returns a binding only when both
 * are present.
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
import androidx.viewpager2.widget.ViewPager2;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip2;

public final class FragmentMediastoreMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip2 indicatorTab;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentMediastoreMainBinding(@NonNull LinearLayout rootView,
      @NonNull PagerSlidingTabStrip2 indicatorTab, @NonNull ViewPager2 viewpager) {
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
  public static FragmentMediastoreMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument inflate lands here with a null parent and no attaching; only the flag, not
   * the parent, decides whether addView runs.
   */
  @NonNull
  public static FragmentMediastoreMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mediastore_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediastoreMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookup order decides the error: with neither view present, only indicator_tab is named,
    // because the first failed check breaks out before viewpager is tried.
    missingId: {
      id = R.id.indicator_tab;
      PagerSlidingTabStrip2 indicatorTab = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTab == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException.
      return new FragmentMediastoreMainBinding((LinearLayout) rootView, indicatorTab, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
