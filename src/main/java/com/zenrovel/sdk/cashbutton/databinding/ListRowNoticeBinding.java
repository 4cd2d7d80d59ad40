/*
 * Binds list_row_notice, two TextViews under a RelativeLayout root. inflate creates the row and
 * passes it to bind, which finds both IDs or throws, naming the one that is missing.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for list_row_notice, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class ListRowNoticeBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpLrnTvDatetime;

  @NonNull
  public final TextView avtCpLrnTvTitle;

  private ListRowNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpLrnTvDatetime, @NonNull TextView avtCpLrnTvTitle) {
    this.rootView = rootView;
    this.avtCpLrnTvDatetime = avtCpLrnTvDatetime;
    this.avtCpLrnTvTitle = avtCpLrnTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row root rather than parent because attachToRoot is false; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.list_row_notice, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowNoticeBinding bind(@NonNull View rootView) {
    int id;
    // With only avt_cp_lrn_tv_title missing, the datetime lookup passes and id holds
    // R.id.avt_cp_lrn_tv_title at the break.
    missingId: {
      id = R.id.avt_cp_lrn_tv_datetime;
      TextView avtCpLrnTvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnTvDatetime == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrn_tv_title;
      TextView avtCpLrnTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnTvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ListRowNoticeBinding((RelativeLayout) rootView, avtCpLrnTvDatetime,
          avtCpLrnTvTitle);
    }
    // Names the missing view in the exception message using its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
