/*
 * Wraps the avtcb_ly_cashbutton_widget layout so callers reach its ten child views through typed
 * final fields. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up every required id in a fixed order and calls the private constructor only after all of them
 * are found, so a binding object exists only when every view was found. The layout root must be a
 * RelativeLayout, since bind casts it and getRoot returns it with that type.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for avtcb_ly_cashbutton_widget, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyCashbuttonWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpCwlCashbuttonBg;

  @NonNull
  public final LinearLayout avtCpCwlCashbuttonBgCoverFrame;

  @NonNull
  public final ImageView avtCpCwlCashbuttonCoin;

  @NonNull
  public final ImageView avtCpCwlCashbuttonCoinOff;

  @NonNull
  public final ImageView avtCpCwlCashbuttonHole;

  @NonNull
  public final View avtCpCwlCashbuttonVerifyLogin;

  @NonNull
  public final FrameLayout avtCpCwlLyCashbuttonCoin;

  @NonNull
  public final LinearLayout avtCpCwlLyCashbuttonHole;

  @NonNull
  public final TextView avtCpCwlTvCoin;

  @NonNull
  public final TextView avtCpCwlTvCoinInspection;

  private AvtcbLyCashbuttonWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpCwlCashbuttonBg, @NonNull LinearLayout avtCpCwlCashbuttonBgCoverFrame,
      @NonNull ImageView avtCpCwlCashbuttonCoin, @NonNull ImageView avtCpCwlCashbuttonCoinOff,
      @NonNull ImageView avtCpCwlCashbuttonHole, @NonNull View avtCpCwlCashbuttonVerifyLogin,
      @NonNull FrameLayout avtCpCwlLyCashbuttonCoin,
      @NonNull LinearLayout avtCpCwlLyCashbuttonHole, @NonNull TextView avtCpCwlTvCoin,
      @NonNull TextView avtCpCwlTvCoinInspection) {
    this.rootView = rootView;
    this.avtCpCwlCashbuttonBg = avtCpCwlCashbuttonBg;
    this.avtCpCwlCashbuttonBgCoverFrame = avtCpCwlCashbuttonBgCoverFrame;
    this.avtCpCwlCashbuttonCoin = avtCpCwlCashbuttonCoin;
    this.avtCpCwlCashbuttonCoinOff = avtCpCwlCashbuttonCoinOff;
    this.avtCpCwlCashbuttonHole = avtCpCwlCashbuttonHole;
    this.avtCpCwlCashbuttonVerifyLogin = avtCpCwlCashbuttonVerifyLogin;
    this.avtCpCwlLyCashbuttonCoin = avtCpCwlLyCashbuttonCoin;
    this.avtCpCwlLyCashbuttonHole = avtCpCwlLyCashbuttonHole;
    this.avtCpCwlTvCoin = avtCpCwlTvCoin;
    this.avtCpCwlTvCoinInspection = avtCpCwlTvCoinInspection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCashbuttonWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without parent-generated layout params;
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCashbuttonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself rather than
    // parent; parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.avtcb_ly_cashbutton_widget, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCashbuttonWidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was absent.
    int id;
    // Any missing view breaks to the error path below the block, and the checks stop at the first
    // gap. For example, if the bg and cover frame are found but the coin ImageView is not, id
    // holds R.id.avt_cp_cwl_cashbutton_coin and the seven later views are never searched.
    missingId: {
      id = R.id.avt_cp_cwl_cashbutton_bg;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view carries the id.
      ImageView avtCpCwlCashbuttonBg = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlCashbuttonBg == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_cashbutton_bg_cover_frame;
      LinearLayout avtCpCwlCashbuttonBgCoverFrame = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlCashbuttonBgCoverFrame == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_cashbutton_coin;
      ImageView avtCpCwlCashbuttonCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlCashbuttonCoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_cashbutton_coin_off;
      ImageView avtCpCwlCashbuttonCoinOff = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlCashbuttonCoinOff == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_cashbutton_hole;
      ImageView avtCpCwlCashbuttonHole = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlCashbuttonHole == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_cashbutton_verify_login;
      View avtCpCwlCashbuttonVerifyLogin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlCashbuttonVerifyLogin == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_ly_cashbutton_coin;
      FrameLayout avtCpCwlLyCashbuttonCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlLyCashbuttonCoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_ly_cashbutton_hole;
      LinearLayout avtCpCwlLyCashbuttonHole = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlLyCashbuttonHole == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_tv_coin;
      TextView avtCpCwlTvCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlTvCoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_cwl_tv_coin_inspection;
      TextView avtCpCwlTvCoinInspection = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCwlTvCoinInspection == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups succeed; a root of another type throws
      // ClassCastException here, not the missing-view error.
      return new AvtcbLyCashbuttonWidgetBinding((RelativeLayout) rootView, avtCpCwlCashbuttonBg,
          avtCpCwlCashbuttonBgCoverFrame, avtCpCwlCashbuttonCoin, avtCpCwlCashbuttonCoinOff,
          avtCpCwlCashbuttonHole, avtCpCwlCashbuttonVerifyLogin, avtCpCwlLyCashbuttonCoin,
          avtCpCwlLyCashbuttonHole, avtCpCwlTvCoin, avtCpCwlTvCoinInspection);
    }
    // Converts the numeric id to its full resource name so the message names the view, e.g. one
    // ending in id/avt_cp_cwl_tv_coin when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
