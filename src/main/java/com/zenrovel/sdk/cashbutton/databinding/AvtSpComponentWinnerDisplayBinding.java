/*
 * Binds the avt_sp_component_winner_display layout to an object holding its root RelativeLayout
 * and two TextViews. inflate creates the tree and always ends in bind, which fetches
 * avt_supt_lrwdl_tv_datetime and then avt_supt_lrwdl_tv_title. bind either returns the filled
 * object or throws for the first id it cannot find.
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
 * Binding for avt_sp_component_winner_display, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtSpComponentWinnerDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtSuptLrwdlTvDatetime;

  @NonNull
  public final TextView avtSuptLrwdlTvTitle;

  private AvtSpComponentWinnerDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtSuptLrwdlTvDatetime, @NonNull TextView avtSuptLrwdlTvTitle) {
    this.rootView = rootView;
    this.avtSuptLrwdlTvDatetime = avtSuptLrwdlTvDatetime;
    this.avtSuptLrwdlTvTitle = avtSuptLrwdlTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtSpComponentWinnerDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the returned root is detached and its layout params are
    // left to whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtSpComponentWinnerDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avt_sp_component_winner_display, parent, false);
    // Attaching here instead of through the inflater means the root is already in parent when bind
    // runs. parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtSpComponentWinnerDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avt_supt_lrwdl_tv_datetime;
      TextView avtSuptLrwdlTvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (avtSuptLrwdlTvDatetime == null) {
        break missingId;
      }

      id = R.id.avt_supt_lrwdl_tv_title;
      TextView avtSuptLrwdlTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtSuptLrwdlTvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a tree with another root type throws
      // ClassCastException here even when both children were found.
      return new AvtSpComponentWinnerDisplayBinding((RelativeLayout) rootView,
          avtSuptLrwdlTvDatetime, avtSuptLrwdlTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
