/*
 * Wraps the avtcb_ly_component_banner_midiation layout, exposing seven views: two LinearLayout
 * containers, a ProgressBar, a NativeBannerViewS2S, a RewardCpcBannerView, a CardView and a
 * TextView. Both inflate overloads hand the inflated root to bind, which looks each id up in field
 * order and calls the private constructor only once all seven are found. The ids mix the
 * avt_cp_cbml and avt_cp_cbrl prefixes, and the root must be a RelativeLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.NativeBannerViewS2S;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView;

/**
 * Binding for avtcb_ly_component_banner_midiation, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentBannerMidiationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avtCpCbmlLyCpcBanner;

  @NonNull
  public final ProgressBar avtCpCbmlMidiationBannerProgressbar;

  @NonNull
  public final NativeBannerViewS2S avtCpCbmlNativeBanner;

  @NonNull
  public final RewardCpcBannerView avtCpCbmlReardCpcBanner;

  @NonNull
  public final CardView avtCpCbrlLyGuideMesage;

  @NonNull
  public final LinearLayout avtCpCbrlLyNativeBanner;

  @NonNull
  public final TextView avtCpCbrlTvGuideMessage;

  /**
   * Called only from bind with seven non-null views, so every public field can be read without a
   * null check.
   */
  private AvtcbLyComponentBannerMidiationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCpCbmlLyCpcBanner,
      @NonNull ProgressBar avtCpCbmlMidiationBannerProgressbar,
      @NonNull NativeBannerViewS2S avtCpCbmlNativeBanner,
      @NonNull RewardCpcBannerView avtCpCbmlReardCpcBanner,
      @NonNull CardView avtCpCbrlLyGuideMesage, @NonNull LinearLayout avtCpCbrlLyNativeBanner,
      @NonNull TextView avtCpCbrlTvGuideMessage) {
    this.rootView = rootView;
    this.avtCpCbmlLyCpcBanner = avtCpCbmlLyCpcBanner;
    this.avtCpCbmlMidiationBannerProgressbar = avtCpCbmlMidiationBannerProgressbar;
    this.avtCpCbmlNativeBanner = avtCpCbmlNativeBanner;
    this.avtCpCbmlReardCpcBanner = avtCpCbmlReardCpcBanner;
    this.avtCpCbrlLyGuideMesage = avtCpCbrlLyGuideMesage;
    this.avtCpCbrlLyNativeBanner = avtCpCbrlLyNativeBanner;
    this.avtCpCbrlTvGuideMessage = avtCpCbrlTvGuideMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentBannerMidiationBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentBannerMidiationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, keeping root the layout root; parent is used only for layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_component_banner_midiation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentBannerMidiationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, and a null result breaks to the throw below. For example,
    // if the four cbml views are found but the CardView is missing, id holds
    // R.id.avt_cp_cbrl_ly_guide_mesage and the two later views are not searched.
    missingId: {
      id = R.id.avt_cp_cbml_ly_cpc_banner;
      LinearLayout avtCpCbmlLyCpcBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbmlLyCpcBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbml_midiation_banner_progressbar;
      ProgressBar avtCpCbmlMidiationBannerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbmlMidiationBannerProgressbar == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbml_native_banner;
      // The result is cast to NativeBannerViewS2S on assignment, so a view of another class under
      // this id throws ClassCastException instead of taking the missing-view path.
      NativeBannerViewS2S avtCpCbmlNativeBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbmlNativeBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbml_reard_cpc_banner;
      // Same rule for RewardCpcBannerView: a null result means no view carries the id, while a
      // view of the wrong class fails at this assignment.
      RewardCpcBannerView avtCpCbmlReardCpcBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbmlReardCpcBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbrl_ly_guide_mesage;
      CardView avtCpCbrlLyGuideMesage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbrlLyGuideMesage == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbrl_ly_native_banner;
      LinearLayout avtCpCbrlLyNativeBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbrlLyNativeBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbrl_tv_guide_message;
      TextView avtCpCbrlTvGuideMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbrlTvGuideMessage == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all seven lookups, so a wrong root type is
      // reported only when every child exists.
      return new AvtcbLyComponentBannerMidiationBinding((RelativeLayout) rootView,
          avtCpCbmlLyCpcBanner, avtCpCbmlMidiationBannerProgressbar, avtCpCbmlNativeBanner,
          avtCpCbmlReardCpcBanner, avtCpCbrlLyGuideMesage, avtCpCbrlLyNativeBanner,
          avtCpCbrlTvGuideMessage);
    }
    // The resource name gives the package-qualified entry of the failed id, which the
    // NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
