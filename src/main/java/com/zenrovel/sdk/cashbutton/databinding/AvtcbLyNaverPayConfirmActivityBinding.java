/*
 * Holds five views of one layout under a RelativeLayout root: a Button, a HeaderBaseView, an
 * ImageView and two TextViews. Every inflate path ends in bind. bind searches the children in a
 * fixed order, stops at the first id not found, and otherwise passes all five to the private
 * constructor.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for avtcb_ly_naver_pay_confirm_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyNaverPayConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpNpcfaButtonConfirm;

  @NonNull
  public final HeaderBaseView avtCpNpcfaHeader;

  @NonNull
  public final ImageView avtCpNpcfaIvIcon;

  /**
   * The two TextViews share a type, so only the constructor's argument order keeps the cash and
   * point fields from being swapped.
   */
  @NonNull
  public final TextView avtCpNpcfaTvCash;

  @NonNull
  public final TextView avtCpNpcfaTvNaverPayPoint;

  /**
   * Private, so every instance comes through bind with all five views non-null.
   */
  private AvtcbLyNaverPayConfirmActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpNpcfaButtonConfirm, @NonNull HeaderBaseView avtCpNpcfaHeader,
      @NonNull ImageView avtCpNpcfaIvIcon, @NonNull TextView avtCpNpcfaTvCash,
      @NonNull TextView avtCpNpcfaTvNaverPayPoint) {
    this.rootView = rootView;
    this.avtCpNpcfaButtonConfirm = avtCpNpcfaButtonConfirm;
    this.avtCpNpcfaHeader = avtCpNpcfaHeader;
    this.avtCpNpcfaIvIcon = avtCpNpcfaIvIcon;
    this.avtCpNpcfaTvCash = avtCpNpcfaTvCash;
    this.avtCpNpcfaTvNaverPayPoint = avtCpNpcfaTvNaverPayPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNaverPayConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNaverPayConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the inflated RelativeLayout; with true
    // it would be parent.
    View root = inflater.inflate(R.layout.avtcb_ly_naver_pay_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNaverPayConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step below sets id before searching, so the throw always reports the view whose search
    // failed. For example, a missing icon leaves id at avt_cp_npcfa_iv_icon after the button and
    // header succeed.
    missingId: {
      id = R.id.avt_cp_npcfa_button_confirm;
      Button avtCpNpcfaButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcfaButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_npcfa_header;
      HeaderBaseView avtCpNpcfaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcfaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_npcfa_iv_icon;
      ImageView avtCpNpcfaIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcfaIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_npcfa_tv_cash;
      TextView avtCpNpcfaTvCash = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcfaTvCash == null) {
        break missingId;
      }

      id = R.id.avt_cp_npcfa_tv_naver_pay_point;
      TextView avtCpNpcfaTvNaverPayPoint = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpcfaTvNaverPayPoint == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The RelativeLayout cast can still throw if the
      // root is of another type.
      return new AvtcbLyNaverPayConfirmActivityBinding((RelativeLayout) rootView,
          avtCpNpcfaButtonConfirm, avtCpNpcfaHeader, avtCpNpcfaIvIcon, avtCpNpcfaTvCash, avtCpNpcfaTvNaverPayPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
