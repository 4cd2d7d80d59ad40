/*
 * Binds the cash more main screen, a RelativeLayout holding a fragment container and a linear
 * banner. inflate builds the layout and passes its root to bind, which requires both views and
 * fails on the first one missing.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for avtcb_ly_cash_more_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyCashMoreMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avtCmMaLyFragmentContainer;

  @NonNull
  public final LinearBannerView avtCmmmLinearBanner;

  /**
   * Reached only from bind, once both lookups have succeeded.
   */
  private AvtcbLyCashMoreMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avtCmMaLyFragmentContainer,
      @NonNull LinearBannerView avtCmmmLinearBanner) {
    this.rootView = rootView;
    this.avtCmMaLyFragmentContainer = avtCmMaLyFragmentContainer;
    this.avtCmmmLinearBanner = avtCmmmLinearBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCashMoreMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCashMoreMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so the inflated root, not the parent, reaches
    // bind; attaching happens only through addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_cash_more_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCashMoreMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // With only two checks, a layout missing both views reports the fragment container, since it
    // is checked first.
    missingId: {
      // These ids are camel-cased, matching the field names instead of the snake-case form the
      // other layouts use.
      id = R.id.avtCmMaLyFragmentContainer;
      FrameLayout avtCmMaLyFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMaLyFragmentContainer == null) {
        break missingId;
      }

      id = R.id.avtCmmmLinearBanner;
      LinearBannerView avtCmmmLinearBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCmmmLinearBanner == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout, even when both views
      // were found.
      return new AvtcbLyCashMoreMainActivityBinding((RelativeLayout) rootView,
          avtCmMaLyFragmentContainer, avtCmmmLinearBanner);
    }
    // Turns the unfound id into its package:type/entry name before throwing NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
