/*
 * Binds a Button and a HeaderSmallView beneath a RelativeLayout root. inflate delegates to bind,
 * which returns the holder only if both ids are found and otherwise throws, naming the missing
 * one.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_naver_pay_complete_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyNaverPayCompleteActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpNpcaButtonMove;

  /**
   * Typed as HeaderSmallView, so a view of another class under avt_cp_npca_header makes bind throw
   * ClassCastException at the assignment, not the missing-view exception.
   */
  @NonNull
  public final HeaderSmallView avtCpNpcaHeader;

  private AvtcbLyNaverPayCompleteActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpNpcaButtonMove, @NonNull HeaderSmallView avtCpNpcaHeader) {
    this.rootView = rootView;
    this.avtCpNpcaButtonMove = avtCpNpcaButtonMove;
    this.avtCpNpcaHeader = avtCpNpcaHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNaverPayCompleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNaverPayCompleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, which only supplies layout params. If attaching is
    // requested, it follows through addView.
    View root = inflater.inflate(R.layout.avtcb_ly_naver_pay_complete_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNaverPayCompleteActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is searched first. If both views are absent, the message names
      // avt_cp_npca_button_move and the header lookup never runs.
      id = R.id.avt_cp_npca_button_move;
      Button avtCpNpcaButtonMove = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcaButtonMove == null) {
        break missingId;
      }

      id = R.id.avt_cp_npca_header;
      HeaderSmallView avtCpNpcaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcaHeader == null) {
        break missingId;
      }

      return new AvtcbLyNaverPayCompleteActivityBinding((RelativeLayout) rootView,
          avtCpNpcaButtonMove, avtCpNpcaHeader);
    }
    // If getResourceName cannot resolve id, it throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
