/*
 * Gives typed access to the avtcb_ly_component_dash_board_bubble_tool_tips layout: three
 * ImageViews and a TextView under a RelativeLayout root. inflate produces the tree and bind
 * validates it, checking the four ids in order and constructing the holder only when all are
 * found. It reuses the close and message ids of AvtcbLyComponentCashButtonToolTipsBinding, so the
 * same names resolve in both layouts.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_dash_board_bubble_tool_tips, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentDashBoardBubbleToolTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpBaseIvBubbleTipsClose;

  @NonNull
  public final ImageView avtCpBaseIvBubbleTipsLeftArrow;

  @NonNull
  public final TextView avtCpBaseIvBubbleTipsMessage;

  @NonNull
  public final ImageView avtCpBaseIvBubbleTipsRightArrow;

  /**
   * Three parameters share the ImageView type, so the argument order in bind's call is the only
   * thing keeping each field on the right view.
   */
  private AvtcbLyComponentDashBoardBubbleToolTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpBaseIvBubbleTipsClose,
      @NonNull ImageView avtCpBaseIvBubbleTipsLeftArrow,
      @NonNull TextView avtCpBaseIvBubbleTipsMessage,
      @NonNull ImageView avtCpBaseIvBubbleTipsRightArrow) {
    this.rootView = rootView;
    this.avtCpBaseIvBubbleTipsClose = avtCpBaseIvBubbleTipsClose;
    this.avtCpBaseIvBubbleTipsLeftArrow = avtCpBaseIvBubbleTipsLeftArrow;
    this.avtCpBaseIvBubbleTipsMessage = avtCpBaseIvBubbleTipsMessage;
    this.avtCpBaseIvBubbleTipsRightArrow = avtCpBaseIvBubbleTipsRightArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentDashBoardBubbleToolTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentDashBoardBubbleToolTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the inflater returns this layout's root, never parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.avtcb_ly_component_dash_board_bubble_tool_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentDashBoardBubbleToolTipsBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the block exits early and id names it. For example, when only that arrow
    // is absent, id is R.id.avt_cp_base_iv_bubble_tips_left_arrow.
    missingId: {
      id = R.id.avt_cp_base_iv_bubble_tips_close;
      ImageView avtCpBaseIvBubbleTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvBubbleTipsClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_iv_bubble_tips_left_arrow;
      ImageView avtCpBaseIvBubbleTipsLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvBubbleTipsLeftArrow == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_iv_bubble_tips_message;
      TextView avtCpBaseIvBubbleTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvBubbleTipsMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_iv_bubble_tips_right_arrow;
      ImageView avtCpBaseIvBubbleTipsRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvBubbleTipsRightArrow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Otherwise ClassCastException is
      // thrown even though every child was found.
      return new AvtcbLyComponentDashBoardBubbleToolTipsBinding((RelativeLayout) rootView,
          avtCpBaseIvBubbleTipsClose, avtCpBaseIvBubbleTipsLeftArrow, avtCpBaseIvBubbleTipsMessage,
          avtCpBaseIvBubbleTipsRightArrow);
    }
    // Fires before any holder exists, so a failed bind leaves nothing half-built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
