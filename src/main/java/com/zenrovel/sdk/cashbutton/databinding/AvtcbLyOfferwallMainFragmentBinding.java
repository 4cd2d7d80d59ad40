/*
 * Wraps the avtcb_ly_offerwall_main_fragment layout, which holds custom header, attendance-box and
 * swipe-paging pager widgets alongside a plain Button and two LinearLayouts. inflate creates the
 * tree and passes its root to bind, which resolves the six children by id in a fixed order and
 * hands them to the private constructor. Callers then reach the children through the public final
 * fields and the root through getRoot. A layout missing any of the six ids cannot be bound at all,
 * since bind throws rather than return a partial holder.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.AttendanceBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.SwipePagingViewPager;

/**
 * Binding for avtcb_ly_offerwall_main_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyOfferwallMainFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton;

  @NonNull
  public final Button avtCpOmfButtonOpenExternalOfferwall;

  @NonNull
  public final HeaderBaseView avtCpOmfHeader;

  @NonNull
  public final LinearLayout avtCpOmfLyBottom;

  @NonNull
  public final LinearLayout avtCpOmfLyTab;

  /**
   * Typed as SwipePagingViewPager, so the view with this id must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipePagingViewPager avtCpOmfVpContent;

  private AvtcbLyOfferwallMainFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton,
      @NonNull Button avtCpOmfButtonOpenExternalOfferwall, @NonNull HeaderBaseView avtCpOmfHeader,
      @NonNull LinearLayout avtCpOmfLyBottom, @NonNull LinearLayout avtCpOmfLyTab,
      @NonNull SwipePagingViewPager avtCpOmfVpContent) {
    this.rootView = rootView;
    this.avtCpOmfBaseAttendanceBoxButton = avtCpOmfBaseAttendanceBoxButton;
    this.avtCpOmfButtonOpenExternalOfferwall = avtCpOmfButtonOpenExternalOfferwall;
    this.avtCpOmfHeader = avtCpOmfHeader;
    this.avtCpOmfLyBottom = avtCpOmfLyBottom;
    this.avtCpOmfLyTab = avtCpOmfLyTab;
    this.avtCpOmfVpContent = avtCpOmfVpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyOfferwallMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyOfferwallMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView below attaches when asked, which requires a
    // non-null parent, and bind always gets the layout root.
    View root = inflater.inflate(R.layout.avtcb_ly_offerwall_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyOfferwallMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss: if both avt_cp_omf_header and
    // avt_cp_omf_ly_tab are absent, the two button lookups pass, the header lookup breaks, and
    // only the header's id is reported.
    missingId: {
      id = R.id.avt_cp_omf_base_attendance_box_button;
      AttendanceBoxButtonView avtCpOmfBaseAttendanceBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfBaseAttendanceBoxButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_button_open_external_offerwall;
      Button avtCpOmfButtonOpenExternalOfferwall = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfButtonOpenExternalOfferwall == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_header;
      HeaderBaseView avtCpOmfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_ly_bottom;
      LinearLayout avtCpOmfLyBottom = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfLyBottom == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_ly_tab;
      LinearLayout avtCpOmfLyTab = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfLyTab == null) {
        break missingId;
      }

      id = R.id.avt_cp_omf_vp_content;
      SwipePagingViewPager avtCpOmfVpContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOmfVpContent == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root is cast to RelativeLayout without a
      // check.
      return new AvtcbLyOfferwallMainFragmentBinding((RelativeLayout) rootView,
          avtCpOmfBaseAttendanceBoxButton, avtCpOmfButtonOpenExternalOfferwall, avtCpOmfHeader,
          avtCpOmfLyBottom, avtCpOmfLyTab, avtCpOmfVpContent);
    }
    // id still holds the id of the failed lookup, which getResourceName renders as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
