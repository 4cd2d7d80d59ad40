/*
 * Binds the box-button layout, exposing its frame container and quantity text over a
 * RelativeLayout root. inflate builds the tree from avtcb_ly_component_poppop_box_button and calls
 * bind, which requires both IDs before constructing the binding. The binding's fields never change
 * after construction.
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
 * Binding for avtcb_ly_component_poppop_box_button, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentPoppopBoxButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The LinearLayout frame found under avt_cp_cpbbl_pop_pop_box_button_frame, looked up first, so
   * its ID is the one reported when both views are absent.
   */
  @NonNull
  public final LinearLayout avtCpCpbblPopPopBoxButtonFrame;

  @NonNull
  public final TextView avtCpCpbblPopPopBoxQuantity;

  /**
   * Only bind calls this, after both lookups are non-null.
   */
  private AvtcbLyComponentPoppopBoxButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCpCpbblPopPopBoxButtonFrame,
      @NonNull TextView avtCpCpbblPopPopBoxQuantity) {
    this.rootView = rootView;
    this.avtCpCpbblPopPopBoxButtonFrame = avtCpCpbblPopPopBoxButtonFrame;
    this.avtCpCpbblPopPopBoxQuantity = avtCpCpbblPopPopBoxQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentPoppopBoxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back without layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentPoppopBoxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the button root itself. The later addView
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_component_poppop_box_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentPoppopBoxButtonBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block to the throw, with id still set to the ID that was
    // being searched at that moment.
    missingId: {
      id = R.id.avt_cp_cpbbl_pop_pop_box_button_frame;
      LinearLayout avtCpCpbblPopPopBoxButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpbblPopPopBoxButtonFrame == null) {
        break missingId;
      }

      id = R.id.avt_cp_cpbbl_pop_pop_box_quantity;
      TextView avtCpCpbblPopPopBoxQuantity = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCpbblPopPopBoxQuantity == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found.
      return new AvtcbLyComponentPoppopBoxButtonBinding((RelativeLayout) rootView,
          avtCpCpbblPopPopBoxButtonFrame, avtCpCpbblPopPopBoxQuantity);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
