/*
 * Binds the g20_listitem_ontheme_main_header layout, a LinearLayout root holding a ViewPager and a
 * DotsIndicator, to typed references. Both inflate overloads finish in bind. bind requires both
 * children and throws with the resource name of the first one it cannot find.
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
import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class G20ListitemOnthemeMainHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final DotsIndicator viewPagerIndicator;

  private G20ListitemOnthemeMainHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager viewPager, @NonNull DotsIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemOnthemeMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the addView below does the attaching, and only when attachToParent
    // is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeMainHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      DotsIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new G20ListitemOnthemeMainHeaderBinding((LinearLayout) rootView, viewPager,
          viewPagerIndicator);
    }
    // With viewPager present and viewPagerIndicator absent, id is R.id.viewPagerIndicator when it
    // is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
