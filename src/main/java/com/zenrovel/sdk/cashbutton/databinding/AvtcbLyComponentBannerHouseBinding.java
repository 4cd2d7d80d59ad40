/*
 * Wraps the avtcb_ly_component_banner_house layout, exposing a backfill ImageView and a house
 * WebView as final fields. bind finds both below a RelativeLayout root, in that order, before
 * building the binding; both inflate overloads funnel into it.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_banner_house, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentBannerHouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpCbhlBackfillBanner;

  @NonNull
  public final WebView avtCpCbhlHouseBanner;

  private AvtcbLyComponentBannerHouseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpCbhlBackfillBanner, @NonNull WebView avtCpCbhlHouseBanner) {
    this.rootView = rootView;
    this.avtCpCbhlBackfillBanner = avtCpCbhlBackfillBanner;
    this.avtCpCbhlHouseBanner = avtCpCbhlHouseBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentBannerHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentBannerHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated layout root; parent only supplies its
    // layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_component_banner_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentBannerHouseBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view ends the block with its id kept: a missing ImageView reports
    // avt_cp_cbhl_backfill_banner even if the WebView is also absent, since the WebView is then
    // never searched.
    missingId: {
      id = R.id.avt_cp_cbhl_backfill_banner;
      ImageView avtCpCbhlBackfillBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbhlBackfillBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbhl_house_banner;
      WebView avtCpCbhlHouseBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbhlHouseBanner == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException here.
      return new AvtcbLyComponentBannerHouseBinding((RelativeLayout) rootView,
          avtCpCbhlBackfillBanner, avtCpCbhlHouseBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
