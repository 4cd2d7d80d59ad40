/*
 * Turns the avtcb_ly_component_banner_reward_cpc layout into a typed holder for three child views
 * under a RelativeLayout root. Both inflate overloads end in bind, which looks up each required
 * child by id and then either builds the holder or throws, so an instance always has every view.
 * The references are fixed at construction and never change.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.HouseBannerView;

/**
 * Binding for avtcb_ly_component_banner_reward_cpc, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentBannerRewardCpcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avtCpCbrlFrameRewardBanner;

  @NonNull
  public final HouseBannerView avtCpCbrlHouseBanner;

  @NonNull
  public final TextView avtCpCbrlRewardCpcBannerPoint;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private AvtcbLyComponentBannerRewardCpcBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avtCpCbrlFrameRewardBanner,
      @NonNull HouseBannerView avtCpCbrlHouseBanner,
      @NonNull TextView avtCpCbrlRewardCpcBannerPoint) {
    this.rootView = rootView;
    this.avtCpCbrlFrameRewardBanner = avtCpCbrlFrameRewardBanner;
    this.avtCpCbrlHouseBanner = avtCpCbrlHouseBanner;
    this.avtCpCbrlRewardCpcBannerPoint = avtCpCbrlRewardCpcBannerPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentBannerRewardCpcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentBannerRewardCpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only lends layout params to the root. Attaching
    // happens below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_component_banner_reward_cpc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentBannerRewardCpcBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the first view not found. For
    // example, if the frame is present but the house banner is not, the exception names
    // R.id.avt_cp_cbrl_house_banner.
    missingId: {
      id = R.id.avt_cp_cbrl_frame_reward_banner;
      FrameLayout avtCpCbrlFrameRewardBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbrlFrameRewardBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbrl_house_banner;
      HouseBannerView avtCpCbrlHouseBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbrlHouseBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbrl_reward_cpc_banner_point;
      TextView avtCpCbrlRewardCpcBannerPoint = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbrlRewardCpcBannerPoint == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. A root that is not a RelativeLayout fails here
      // with ClassCastException rather than the missing-view exception.
      return new AvtcbLyComponentBannerRewardCpcBinding((RelativeLayout) rootView,
          avtCpCbrlFrameRewardBanner, avtCpCbrlHouseBanner, avtCpCbrlRewardCpcBannerPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
