/*
 * Binds avtcb_ly_list_row_roulette, giving callers an icon ImageView and two text views under a
 * RelativeLayout root. The inflate overloads create the tree and pass it to bind. bind resolves
 * the icon, the action-amount text and the title in that order, then builds the holder. Any absent
 * view ends the sequence with an exception naming it.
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
 * Binding for avtcb_ly_list_row_roulette, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowRouletteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpLrrlIvIcon;

  @NonNull
  public final TextView avtCpLrrlTvActionAmount;

  @NonNull
  public final TextView avtCpLrrlTvTitle;

  private AvtcbLyListRowRouletteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpLrrlIvIcon, @NonNull TextView avtCpLrrlTvActionAmount,
      @NonNull TextView avtCpLrrlTvTitle) {
    this.rootView = rootView;
    this.avtCpLrrlIvIcon = avtCpLrrlIvIcon;
    this.avtCpLrrlTvActionAmount = avtCpLrrlTvActionAmount;
    this.avtCpLrrlTvTitle = avtCpLrrlTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params; whether the row is added to it depends
    // solely on attachToParent below.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowRouletteBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the failing id out of the block. For example, if the icon is absent, id is
    // still R.id.avt_cp_lrrl_iv_icon, and neither text view is looked up.
    missingId: {
      id = R.id.avt_cp_lrrl_iv_icon;
      ImageView avtCpLrrlIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrrlIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrrl_tv_action_amount;
      TextView avtCpLrrlTvActionAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrrlTvActionAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrrl_tv_title;
      TextView avtCpLrrlTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrrlTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // three children were found.
      return new AvtcbLyListRowRouletteBinding((RelativeLayout) rootView, avtCpLrrlIvIcon,
          avtCpLrrlTvActionAmount, avtCpLrrlTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
