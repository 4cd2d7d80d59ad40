/*
 * Gives callers typed access to the avtcb_ly_list_row_news_pick row: two LinearLayouts, a
 * thumbnail ImageView and three text views under a RelativeLayout root. The inflate overloads
 * create the tree and hand it to bind. bind performs six id lookups in a fixed order and creates
 * the holder only when all six succeed. Otherwise it throws a NullPointerException whose message
 * carries the resource name of the first id that was not found.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for avtcb_ly_list_row_news_pick, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowNewsPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avtCpLrbplWrapContent;

  @NonNull
  public final ImageView avtCpLrnplIvThumbnail;

  @NonNull
  public final LinearLayout avtCpLrnplLyLoading;

  @NonNull
  public final TextView avtCpLrnplTvDate;

  @NonNull
  public final TextView avtCpLrnplTvGroup;

  @NonNull
  public final TextView avtCpLrnplTvTitle;

  private AvtcbLyListRowNewsPickBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avtCpLrbplWrapContent, @NonNull ImageView avtCpLrnplIvThumbnail,
      @NonNull LinearLayout avtCpLrnplLyLoading, @NonNull TextView avtCpLrnplTvDate,
      @NonNull TextView avtCpLrnplTvGroup, @NonNull TextView avtCpLrnplTvTitle) {
    this.rootView = rootView;
    this.avtCpLrbplWrapContent = avtCpLrbplWrapContent;
    this.avtCpLrnplIvThumbnail = avtCpLrnplIvThumbnail;
    this.avtCpLrnplLyLoading = avtCpLrnplLyLoading;
    this.avtCpLrnplTvDate = avtCpLrnplTvDate;
    this.avtCpLrnplTvGroup = avtCpLrnplTvGroup;
    this.avtCpLrnplTvTitle = avtCpLrnplTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowNewsPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowNewsPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params and
    // keeps the inflated root, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_news_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowNewsPickBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so a break can report it. For example, if the date view is
    // absent, the break happens with id equal to R.id.avt_cp_lrnpl_tv_date, and the group and
    // title lookups never run.
    missingId: {
      id = R.id.avt_cp_lrbpl_wrap_content;
      LinearLayout avtCpLrbplWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplWrapContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrnpl_iv_thumbnail;
      ImageView avtCpLrnplIvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnplIvThumbnail == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrnpl_ly_loading;
      LinearLayout avtCpLrnplLyLoading = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnplLyLoading == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrnpl_tv_date;
      TextView avtCpLrnplTvDate = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnplTvDate == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrnpl_tv_group;
      TextView avtCpLrnplTvGroup = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnplTvGroup == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrnpl_tv_title;
      TextView avtCpLrnplTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrnplTvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several of these share a type (two
      // LinearLayouts, three TextViews), so swapping two of them would still compile but would put
      // views into the wrong fields.
      return new AvtcbLyListRowNewsPickBinding((RelativeLayout) rootView, avtCpLrbplWrapContent,
          avtCpLrnplIvThumbnail, avtCpLrnplLyLoading, avtCpLrnplTvDate, avtCpLrnplTvGroup,
          avtCpLrnplTvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
