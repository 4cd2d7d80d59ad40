/*
 * Gives typed access to the overlay cash-button layout: the cash button, its bubble tip, and a
 * drag-and-drop zone made of a wrapper, a delete icon and two info texts. inflate creates the tree
 * from avtcb_ly_component_overlay_cash_button and passes the root to bind, which checks all seven
 * IDs in order before the private constructor stores them. Apart from the layout resource, it
 * matches the floating-button binding except for the bubble-tip lookup, which uses
 * avt_cp_base_overlay_bubble_tip. The two bindings therefore cannot bind each other's trees unless
 * both spellings of that ID are present.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips;

/**
 * Binding for avtcb_ly_component_overlay_cash_button, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentOverlayCashButtonBinding implements ViewBinding {
  /**
   * The overlay's outermost view, returned by getRoot after being cast from the view passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as plain View, so its concrete class from the XML is not visible without a cast.
   */
  @NonNull
  public final View avtCpBaseDropZoneView;

  /**
   * Found under avt_cp_base_overlay_bubble_tip. A tree whose bubble tips use the floating-button
   * ID instead fails this lookup.
   */
  @NonNull
  public final CashButtonOverlayBubbleTips avtCpBaseOverlayBubbleTip;

  @NonNull
  public final CashButtonView avtCpBaseOverlayCashButtonView;

  @NonNull
  public final LinearLayout avtCpBaseWrapDragZone;

  @NonNull
  public final ImageView avtCpIvDropZoneDelete;

  @NonNull
  public final TextView avtCpTvDropZoneInfo;

  @NonNull
  public final TextView avtCpTvDropZoneInfoDescription;

  /**
   * Reachable only through bind, once all seven views are known to exist.
   */
  private AvtcbLyComponentOverlayCashButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull View avtCpBaseDropZoneView,
      @NonNull CashButtonOverlayBubbleTips avtCpBaseOverlayBubbleTip,
      @NonNull CashButtonView avtCpBaseOverlayCashButtonView,
      @NonNull LinearLayout avtCpBaseWrapDragZone, @NonNull ImageView avtCpIvDropZoneDelete,
      @NonNull TextView avtCpTvDropZoneInfo, @NonNull TextView avtCpTvDropZoneInfoDescription) {
    this.rootView = rootView;
    this.avtCpBaseDropZoneView = avtCpBaseDropZoneView;
    this.avtCpBaseOverlayBubbleTip = avtCpBaseOverlayBubbleTip;
    this.avtCpBaseOverlayCashButtonView = avtCpBaseOverlayCashButtonView;
    this.avtCpBaseWrapDragZone = avtCpBaseWrapDragZone;
    this.avtCpIvDropZoneDelete = avtCpIvDropZoneDelete;
    this.avtCpTvDropZoneInfo = avtCpTvDropZoneInfo;
    this.avtCpTvDropZoneInfoDescription = avtCpTvDropZoneInfoDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentOverlayCashButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the overlay root is not given layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentOverlayCashButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that the inflater returns the overlay root, which bind needs. A
    // non-null parent contributes layout params, and a true attachToParent requires that parent to
    // exist.
    View root = inflater.inflate(R.layout.avtcb_ly_component_overlay_cash_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentOverlayCashButtonBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, breaking out of this block leaves it naming the first
    // missing view in the order drop zone, bubble tip, cash button, drag-zone wrapper, delete
    // icon, info, description. For example, a tree missing only the description passes six lookups
    // and then reports avt_cp_tv_drop_zone_info_description.
    missingId: {
      id = R.id.avt_cp_base_drop_zone_view;
      // Searches below rootView only, so the overlay root never matches one of these IDs.
      View avtCpBaseDropZoneView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseDropZoneView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_overlay_bubble_tip;
      CashButtonOverlayBubbleTips avtCpBaseOverlayBubbleTip = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseOverlayBubbleTip == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_overlay_cashButtonView;
      CashButtonView avtCpBaseOverlayCashButtonView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseOverlayCashButtonView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_wrap_drag_zone;
      LinearLayout avtCpBaseWrapDragZone = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseWrapDragZone == null) {
        break missingId;
      }

      id = R.id.avt_cp_iv_drop_zone_delete;
      ImageView avtCpIvDropZoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvDropZoneDelete == null) {
        break missingId;
      }

      id = R.id.avt_cp_tv_drop_zone_info;
      TextView avtCpTvDropZoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvDropZoneInfo == null) {
        break missingId;
      }

      id = R.id.avt_cp_tv_drop_zone_info_description;
      TextView avtCpTvDropZoneInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvDropZoneInfoDescription == null) {
        break missingId;
      }

      // The cast to RelativeLayout is attempted only after every lookup succeeds, so a wrong root
      // type appears here as ClassCastException.
      return new AvtcbLyComponentOverlayCashButtonBinding((RelativeLayout) rootView,
          avtCpBaseDropZoneView, avtCpBaseOverlayBubbleTip, avtCpBaseOverlayCashButtonView,
          avtCpBaseWrapDragZone, avtCpIvDropZoneDelete, avtCpTvDropZoneInfo,
          avtCpTvDropZoneInfoDescription);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
