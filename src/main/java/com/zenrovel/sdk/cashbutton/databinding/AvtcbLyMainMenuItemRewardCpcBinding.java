/*
 * Binds a single RewardCpcBannerView inside a RelativeLayout root. Inflate and bind share one
 * path, and bind fails fast when the banner id is not found beneath the root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView;

/**
 * Binding for avtcb_ly_main_menu_item_reward_cpc, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyMainMenuItemRewardCpcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field's id, avt_cp_cbml_reard_cpc_banner, must match the layout spelling exactly, or bind
   * throws.
   */
  @NonNull
  public final RewardCpcBannerView avtCpCbmlReardCpcBanner;

  private AvtcbLyMainMenuItemRewardCpcBinding(@NonNull RelativeLayout rootView,
      @NonNull RewardCpcBannerView avtCpCbmlReardCpcBanner) {
    this.rootView = rootView;
    this.avtCpCbmlReardCpcBanner = avtCpCbmlReardCpcBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyMainMenuItemRewardCpcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyMainMenuItemRewardCpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws NullPointerException after
    // inflation has already happened.
    View root = inflater.inflate(R.layout.avtcb_ly_main_menu_item_reward_cpc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyMainMenuItemRewardCpcBinding bind(@NonNull View rootView) {
    // There is only one lookup, so id can only hold the banner's id when the throw below runs.
    int id;
    missingId: {
      id = R.id.avt_cp_cbml_reard_cpc_banner;
      RewardCpcBannerView avtCpCbmlReardCpcBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbmlReardCpcBanner == null) {
        break missingId;
      }

      return new AvtcbLyMainMenuItemRewardCpcBinding((RelativeLayout) rootView,
          avtCpCbmlReardCpcBanner);
    }
    // getResourceName returns the package:type/entry form and throws Resources.NotFoundException
    // if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
