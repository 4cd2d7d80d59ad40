/*
 * Ties the popup ad layout to typed view references. inflate builds the view tree from the layout
 * resource, may add it to a parent, and always passes it to bind. bind looks up each required
 * child by id in a fixed order and returns a binding holding all five. If any child is missing, it
 * throws instead, naming the first missing id. The binding keeps only the final references taken
 * at bind time, so it stays tied to that one view tree.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_popup_ad_view, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentPopupAdViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts whatever view it is given to RelativeLayout, so a root
   * of any other class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpCpavlIvPopupBannerClose;

  @NonNull
  public final ImageView avtCpCpavlIvPopupBannerClosePosition;

  @NonNull
  public final FrameLayout avtCpCpavlLyPopupBannerContainer;

  @NonNull
  public final FrameLayout avtCpCpavlLyPopupBannerContent;

  @NonNull
  public final LinearLayout avtCpCpavlLyPopupBannerPosition;

  /**
   * Private, so instances come only from bind, which passes each reference after checking that it
   * is non-null.
   */
  private AvtcbLyComponentPopupAdViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpCpavlIvPopupBannerClose,
      @NonNull ImageView avtCpCpavlIvPopupBannerClosePosition,
      @NonNull FrameLayout avtCpCpavlLyPopupBannerContainer,
      @NonNull FrameLayout avtCpCpavlLyPopupBannerContent,
      @NonNull LinearLayout avtCpCpavlLyPopupBannerPosition) {
    this.rootView = rootView;
    this.avtCpCpavlIvPopupBannerClose = avtCpCpavlIvPopupBannerClose;
    this.avtCpCpavlIvPopupBannerClosePosition = avtCpCpavlIvPopupBannerClosePosition;
    this.avtCpCpavlLyPopupBannerContainer = avtCpCpavlLyPopupBannerContainer;
    this.avtCpCpavlLyPopupBannerContent = avtCpCpavlLyPopupBannerContent;
    this.avtCpCpavlLyPopupBannerPosition = avtCpCpavlLyPopupBannerPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentPopupAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the caller supplies
    // them when it later adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentPopupAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching: the parent only shapes the layout
    // params, and the view is added explicitly below. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_component_popup_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentPopupAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.avt_cp_cpavl_iv_popup_banner_close;
      ImageView avtCpCpavlIvPopupBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpavlIvPopupBannerClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cpavl_iv_popup_banner_close_position;
      ImageView avtCpCpavlIvPopupBannerClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpavlIvPopupBannerClosePosition == null) {
        break missingId;
      }

      id = R.id.avt_cp_cpavl_ly_popup_banner_container;
      FrameLayout avtCpCpavlLyPopupBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpavlLyPopupBannerContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_cpavl_ly_popup_banner_content;
      FrameLayout avtCpCpavlLyPopupBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpavlLyPopupBannerContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_cpavl_ly_popup_banner_position;
      LinearLayout avtCpCpavlLyPopupBannerPosition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpavlLyPopupBannerPosition == null) {
        break missingId;
      }

      return new AvtcbLyComponentPopupAdViewBinding((RelativeLayout) rootView,
          avtCpCpavlIvPopupBannerClose, avtCpCpavlIvPopupBannerClosePosition,
          avtCpCpavlLyPopupBannerContainer, avtCpCpavlLyPopupBannerContent,
          avtCpCpavlLyPopupBannerPosition);
    }
    // If the container id is absent, both close-image lookups pass and the third returns null. The
    // message then ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
