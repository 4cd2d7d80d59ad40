/*
 * Wraps the avtcb_ly_component_bottom_sheet_popup layout, binding five required child views under
 * a RelativeLayout root: two Buttons, an ImageView, a LinearLayout and a TextView. inflate creates
 * the tree and hands it to bind, which resolves the children in a fixed order and stops at the
 * first one missing. Callers read the public final fields, which never change after the private
 * constructor sets them.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for avtcb_ly_component_bottom_sheet_popup, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentBottomSheetPopupBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpCbspButtonRequestNotice;

  @NonNull
  public final Button avtCpCbspButtonRequestSettings;

  @NonNull
  public final ImageView avtCpCbspIvClose;

  @NonNull
  public final LinearLayout avtCpCbspLyAttendanceContents;

  @NonNull
  public final TextView avtCpCbspTvMessage;

  private AvtcbLyComponentBottomSheetPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpCbspButtonRequestNotice, @NonNull Button avtCpCbspButtonRequestSettings,
      @NonNull ImageView avtCpCbspIvClose, @NonNull LinearLayout avtCpCbspLyAttendanceContents,
      @NonNull TextView avtCpCbspTvMessage) {
    this.rootView = rootView;
    this.avtCpCbspButtonRequestNotice = avtCpCbspButtonRequestNotice;
    this.avtCpCbspButtonRequestSettings = avtCpCbspButtonRequestSettings;
    this.avtCpCbspIvClose = avtCpCbspIvClose;
    this.avtCpCbspLyAttendanceContents = avtCpCbspLyAttendanceContents;
    this.avtCpCbspTvMessage = avtCpCbspTvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentBottomSheetPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to generate the root's layout params from, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentBottomSheetPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, and that step throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.avtcb_ly_component_bottom_sheet_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentBottomSheetPopupBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the error path, with id still
    // holding the failing resource. The string declared after the block shares the label's name,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.avt_cp_cbsp_button_request_notice;
      // findChildViewById is generic, so a view with this id that is not a Button fails the
      // assignment with ClassCastException instead of being reported as missing.
      Button avtCpCbspButtonRequestNotice = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspButtonRequestNotice == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_button_request_settings;
      Button avtCpCbspButtonRequestSettings = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspButtonRequestSettings == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_iv_close;
      ImageView avtCpCbspIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspIvClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_ly_attendance_contents;
      LinearLayout avtCpCbspLyAttendanceContents = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspLyAttendanceContents == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbsp_tv_message;
      TextView avtCpCbspTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbspTvMessage == null) {
        break missingId;
      }

      return new AvtcbLyComponentBottomSheetPopupBinding((RelativeLayout) rootView,
          avtCpCbspButtonRequestNotice, avtCpCbspButtonRequestSettings, avtCpCbspIvClose,
          avtCpCbspLyAttendanceContents, avtCpCbspTvMessage);
    }
    // getResourceName gives the full package:type/entry form, so the message pinpoints the id in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
