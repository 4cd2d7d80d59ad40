/*
 * Holds the three views of one container layout under a RelativeLayout root: a BottomTabMenuView,
 * a LinearBannerView and a FrameLayout. Callers either inflate the layout, optionally adding it to
 * a parent, or hand an existing root to bind. Both paths end in bind, which resolves the children
 * in a fixed order and builds the holder only when all three are present.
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
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView;

/**
 * Binding for avtcb_ly_main_container_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyMainContainerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomTabMenuView avtCpMcaBottomTabMenuView;

  @NonNull
  public final LinearBannerView avtCpMcaLinearBanner;

  @NonNull
  public final FrameLayout avtCpMcaLyContentView;

  private AvtcbLyMainContainerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomTabMenuView avtCpMcaBottomTabMenuView,
      @NonNull LinearBannerView avtCpMcaLinearBanner, @NonNull FrameLayout avtCpMcaLyContentView) {
    this.rootView = rootView;
    this.avtCpMcaBottomTabMenuView = avtCpMcaBottomTabMenuView;
    this.avtCpMcaLinearBanner = avtCpMcaLinearBanner;
    this.avtCpMcaLyContentView = avtCpMcaLyContentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyMainContainerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container is available to turn the root's layout_ attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyMainContainerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens afterwards through addView. This way bind
    // always receives the inflated root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.avtcb_ly_main_container_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyMainContainerActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avt_cp_mca_bottomTabMenuView;
      // findChildViewById searches only beneath rootView. The result is cast to BottomTabMenuView
      // on assignment, so a view of another type under this id throws ClassCastException instead
      // of taking the break.
      BottomTabMenuView avtCpMcaBottomTabMenuView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMcaBottomTabMenuView == null) {
        break missingId;
      }

      id = R.id.avt_cp_mca_linear_banner;
      LinearBannerView avtCpMcaLinearBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMcaLinearBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_mca_ly_content_view;
      FrameLayout avtCpMcaLyContentView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpMcaLyContentView == null) {
        break missingId;
      }

      return new AvtcbLyMainContainerActivityBinding((RelativeLayout) rootView,
          avtCpMcaBottomTabMenuView, avtCpMcaLinearBanner, avtCpMcaLyContentView);
    }
    // Worked case: if the tab menu and banner are found but the content FrameLayout is missing, id
    // stays at avt_cp_mca_ly_content_view, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
