/*
 * Wraps an inflated row layout with a RelativeLayout root and the two TextViews found beneath it.
 * Both inflate overloads end in bind, which looks up each child by id and either builds the holder
 * or throws, naming the first id it could not find.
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
 * Binding for avtcb_ly_list_row_winner_display, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowWinnerDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpLrwdlTvDatetime;

  @NonNull
  public final TextView avtCpLrwdlTvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AvtcbLyListRowWinnerDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpLrwdlTvDatetime, @NonNull TextView avtCpLrwdlTvTitle) {
    this.rootView = rootView;
    this.avtCpLrwdlTvDatetime = avtCpLrwdlTvDatetime;
    this.avtCpLrwdlTvTitle = avtCpLrwdlTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowWinnerDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowWinnerDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that parent's type, while false
    // leaves attaching for later. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_winner_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowWinnerDisplayBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id searched, so after a break it names the view that was absent.
    // The datetime lookup runs first, so if both views are gone only the datetime id is reported.
    missingId: {
      id = R.id.avt_cp_lrwdl_tv_datetime;
      TextView avtCpLrwdlTvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrwdlTvDatetime == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrwdl_tv_title;
      TextView avtCpLrwdlTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrwdlTvTitle == null) {
        break missingId;
      }

      // This cast is reached only after both children are found, and it throws ClassCastException
      // if the root is not a RelativeLayout.
      return new AvtcbLyListRowWinnerDisplayBinding((RelativeLayout) rootView, avtCpLrwdlTvDatetime,
          avtCpLrwdlTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
