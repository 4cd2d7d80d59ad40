/*
 * Builds a typed view holder for the avtcb_ly_component_cash_button_tool_tips layout: an
 * ImageView, a TextView, a LinearLayout and a plain View, all children of a RelativeLayout root.
 * inflate hands the fresh tree to bind, which resolves the four ids in order and constructs the
 * holder only if all are found. The holder inflates nothing itself and keeps no state beyond these
 * references.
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

/**
 * Binding for avtcb_ly_component_cash_button_tool_tips, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentCashButtonToolTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpBaseIvBubbleTipsClose;

  @NonNull
  public final TextView avtCpBaseIvBubbleTipsMessage;

  @NonNull
  public final LinearLayout avtCpBaseLyBubbleTips;

  /**
   * Typed as View, so any widget with this id satisfies the lookup; no type check applies to it.
   */
  @NonNull
  public final View avtCpBaseTooltipsPointer;

  private AvtcbLyComponentCashButtonToolTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpBaseIvBubbleTipsClose, @NonNull TextView avtCpBaseIvBubbleTipsMessage,
      @NonNull LinearLayout avtCpBaseLyBubbleTips, @NonNull View avtCpBaseTooltipsPointer) {
    this.rootView = rootView;
    this.avtCpBaseIvBubbleTipsClose = avtCpBaseIvBubbleTipsClose;
    this.avtCpBaseIvBubbleTipsMessage = avtCpBaseIvBubbleTipsMessage;
    this.avtCpBaseLyBubbleTips = avtCpBaseLyBubbleTips;
    this.avtCpBaseTooltipsPointer = avtCpBaseTooltipsPointer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentCashButtonToolTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentCashButtonToolTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_component_cash_button_tool_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentCashButtonToolTipsBinding bind(@NonNull View rootView) {
    int id;
    // The search is confined to rootView's subtree. As long as each binding gets its own root, the
    // ids shared with AvtcbLyComponentDashBoardBubbleToolTipsBinding cannot resolve to views from
    // the other layout.
    missingId: {
      id = R.id.avt_cp_base_iv_bubble_tips_close;
      ImageView avtCpBaseIvBubbleTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvBubbleTipsClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_iv_bubble_tips_message;
      TextView avtCpBaseIvBubbleTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvBubbleTipsMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_ly_bubble_tips;
      LinearLayout avtCpBaseLyBubbleTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_tooltips_pointer;
      View avtCpBaseTooltipsPointer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseTooltipsPointer == null) {
        break missingId;
      }

      return new AvtcbLyComponentCashButtonToolTipsBinding((RelativeLayout) rootView,
          avtCpBaseIvBubbleTipsClose, avtCpBaseIvBubbleTipsMessage, avtCpBaseLyBubbleTips,
          avtCpBaseTooltipsPointer);
    }
    // For example, a layout lacking only avt_cp_base_ly_bubble_tips breaks at the third lookup,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
