/*
 * Exposes an avtcb_ly_list_row_offerwall_category row as typed fields: an arrow ImageView, a
 * section LinearLayout and a title TextView under a RelativeLayout root. The inflate overloads
 * produce the tree and pass it to bind. bind resolves the three ids in order and either constructs
 * the holder or throws with the name of the first absent id.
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
 * Binding for avtcb_ly_list_row_offerwall_category, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowOfferwallCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpLrocIvArrow;

  @NonNull
  public final LinearLayout avtCpLrocLySection;

  @NonNull
  public final TextView avtCpLrocTvTitle;

  private AvtcbLyListRowOfferwallCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpLrocIvArrow, @NonNull LinearLayout avtCpLrocLySection,
      @NonNull TextView avtCpLrocTvTitle) {
    this.rootView = rootView;
    this.avtCpLrocIvArrow = avtCpLrocIvArrow;
    this.avtCpLrocLySection = avtCpLrocLySection;
    this.avtCpLrocTvTitle = avtCpLrocTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowOfferwallCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowOfferwallCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching keeps the parent's layout params on the root and
    // makes the caller's attachToParent flag the only thing that decides whether the root is
    // added.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_offerwall_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowOfferwallCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. For example, if the arrow is found but the section
    // layout is not, id is R.id.avt_cp_lroc_ly_section, and the title is never searched.
    missingId: {
      id = R.id.avt_cp_lroc_iv_arrow;
      ImageView avtCpLrocIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrocIvArrow == null) {
        break missingId;
      }

      id = R.id.avt_cp_lroc_ly_section;
      LinearLayout avtCpLrocLySection = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrocLySection == null) {
        break missingId;
      }

      id = R.id.avt_cp_lroc_tv_title;
      TextView avtCpLrocTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrocTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new AvtcbLyListRowOfferwallCategoryBinding((RelativeLayout) rootView, avtCpLrocIvArrow,
          avtCpLrocLySection, avtCpLrocTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
