/*
 * Binds avtcb_ly_list_row_contact_reward, giving callers its RelativeLayout root and two text
 * views through fields. Either inflate overload builds the tree and calls bind. bind looks up the
 * state view first and the title view second, then constructs the holder; any absent view stops
 * the sequence and raises an exception that names it.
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
 * Binding for avtcb_ly_list_row_contact_reward, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowContactRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpLrcrTvState;

  @NonNull
  public final TextView avtCpLrcrTvTitle;

  private AvtcbLyListRowContactRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpLrcrTvState, @NonNull TextView avtCpLrcrTvTitle) {
    this.rootView = rootView;
    this.avtCpLrcrTvState = avtCpLrcrTvState;
    this.avtCpLrcrTvTitle = avtCpLrcrTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowContactRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowContactRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached, so a caller can add the row itself
    // later while the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_contact_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowContactRewardBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing view is reported. If neither text view exists, id still holds
    // R.id.avt_cp_lrcr_tv_state when the block is left, because the title lookup is never reached.
    missingId: {
      id = R.id.avt_cp_lrcr_tv_state;
      TextView avtCpLrcrTvState = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrcrTvState == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrcr_tv_title;
      TextView avtCpLrcrTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrcrTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a RelativeLayout,
      // even when every child id is present.
      return new AvtcbLyListRowContactRewardBinding((RelativeLayout) rootView, avtCpLrcrTvState,
          avtCpLrcrTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
