/*
 * Wraps the avtcb_ly_component_attendance_box_button layout, giving callers its LinearLayout frame
 * and quantity TextView. The inflate overloads build the tree and delegate to bind, which requires
 * both views below a RelativeLayout root before the private constructor runs.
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
 * Binding for avtcb_ly_component_attendance_box_button, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentAttendanceBoxButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avtCpCabblAttendanceBoxFrame;

  @NonNull
  public final TextView avtCpCabblAttendanceBoxQuantity;

  private AvtcbLyComponentAttendanceBoxButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCpCabblAttendanceBoxFrame,
      @NonNull TextView avtCpCabblAttendanceBoxQuantity) {
    this.rootView = rootView;
    this.avtCpCabblAttendanceBoxFrame = avtCpCabblAttendanceBoxFrame;
    this.avtCpCabblAttendanceBoxQuantity = avtCpCabblAttendanceBoxQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentAttendanceBoxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned on its own, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentAttendanceBoxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_component_attendance_box_button, parent, false);
    if (attachToParent) {
      // Attaching here instead of in inflater.inflate keeps root the layout root; parent must be
      // non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentAttendanceBoxButtonBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the break jumps to the throw with id still set. For example, if the frame
    // exists but the quantity TextView does not, id is R.id.avt_cp_cabbl_attendance_box_quantity
    // and the message names that entry.
    missingId: {
      id = R.id.avt_cp_cabbl_attendance_box_frame;
      LinearLayout avtCpCabblAttendanceBoxFrame = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCabblAttendanceBoxFrame == null) {
        break missingId;
      }

      id = R.id.avt_cp_cabbl_attendance_box_quantity;
      TextView avtCpCabblAttendanceBoxQuantity = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCabblAttendanceBoxQuantity == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new AvtcbLyComponentAttendanceBoxButtonBinding((RelativeLayout) rootView,
          avtCpCabblAttendanceBoxFrame, avtCpCabblAttendanceBoxQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
