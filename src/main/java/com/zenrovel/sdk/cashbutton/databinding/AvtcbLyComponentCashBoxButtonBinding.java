/*
 * Binds the avtcb_ly_component_cash_box_button layout, whose RelativeLayout root must contain a
 * LinearLayout and a TextView with the two ids below. inflate produces the tree and passes it to
 * bind, which either returns a holder with both views or throws naming the absent id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_cash_box_button, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentCashBoxButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avtCpCcbblCashBoxFrame;

  @NonNull
  public final TextView avtCpCcbblCashBoxQuantity;

  private AvtcbLyComponentCashBoxButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCpCcbblCashBoxFrame, @NonNull TextView avtCpCcbblCashBoxQuantity) {
    this.rootView = rootView;
    this.avtCpCcbblCashBoxFrame = avtCpCcbblCashBoxFrame;
    this.avtCpCcbblCashBoxQuantity = avtCpCcbblCashBoxQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentCashBoxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false still lets the inflater size the root from parent's layout
   * params. The later addView is the only way the view joins parent.
   */
  @NonNull
  public static AvtcbLyComponentCashBoxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_component_cash_box_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentCashBoxButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in declaration order. If both views are absent, only the frame's id is
      // reported, because the first break ends the search.
      id = R.id.avt_cp_ccbbl_cash_box_frame;
      LinearLayout avtCpCcbblCashBoxFrame = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCcbblCashBoxFrame == null) {
        break missingId;
      }

      id = R.id.avt_cp_ccbbl_cash_box_quantity;
      TextView avtCpCcbblCashBoxQuantity = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCcbblCashBoxQuantity == null) {
        break missingId;
      }

      return new AvtcbLyComponentCashBoxButtonBinding((RelativeLayout) rootView,
          avtCpCcbblCashBoxFrame, avtCpCcbblCashBoxQuantity);
    }
    // Reached only through a break, so id is always one of the ids assigned above, and the
    // NullPointerException message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
