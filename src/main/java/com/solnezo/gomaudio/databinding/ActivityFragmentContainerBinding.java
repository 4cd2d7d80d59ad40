/*
 * Binds the activity_fragment_container layout, whose LinearLayout root must hold a GAdView with
 * id ad_banner and a FrameLayout with id fragment_container. inflate builds the tree and passes
 * its root to bind. bind checks both views in that order and either returns a binding with both
 * fields set or throws naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFragmentContainerBinding(@NonNull LinearLayout rootView, @NonNull GAdView adBanner,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent so LayoutParams can be built, but it is never attached
    // here. The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    missingId: {
      // ad_banner is checked first, so when both views are missing, the message names ad_banner.
      id = R.id.ad_banner;
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; if it is not, ClassCastException is
      // thrown instead of the missing-view exception.
      return new ActivityFragmentContainerBinding((LinearLayout) rootView, adBanner,
          fragmentContainer);
    }
    // The id is resolved to a package:type/entry name, such as <package>:id/fragment_container,
    // for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
