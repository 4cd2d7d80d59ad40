/*
 * Exposes an avtcb_ly_list_row_purchase_content row through typed fields: an image, four text
 * views and two LinearLayout wrappers under a RelativeLayout root. Either inflate overload builds
 * the row and hands it to bind. bind performs seven lookups in a fixed order and constructs the
 * holder only if every one returns a view. Otherwise it throws an exception carrying the resource
 * name of the first id that was not found.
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
 * Binding for avtcb_ly_list_row_purchase_content, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowPurchaseContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpLrpclIvImage;

  @NonNull
  public final TextView avtCpLrpclTvAmount;

  @NonNull
  public final TextView avtCpLrpclTvCategoryName;

  @NonNull
  public final TextView avtCpLrpclTvName;

  @NonNull
  public final TextView avtCpLrpclTvShop;

  @NonNull
  public final LinearLayout avtCpLrpclWrapCategory;

  @NonNull
  public final LinearLayout avtCpLrpclWrapContent;

  private AvtcbLyListRowPurchaseContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpLrpclIvImage, @NonNull TextView avtCpLrpclTvAmount,
      @NonNull TextView avtCpLrpclTvCategoryName, @NonNull TextView avtCpLrpclTvName,
      @NonNull TextView avtCpLrpclTvShop, @NonNull LinearLayout avtCpLrpclWrapCategory,
      @NonNull LinearLayout avtCpLrpclWrapContent) {
    this.rootView = rootView;
    this.avtCpLrpclIvImage = avtCpLrpclIvImage;
    this.avtCpLrpclTvAmount = avtCpLrpclTvAmount;
    this.avtCpLrpclTvCategoryName = avtCpLrpclTvCategoryName;
    this.avtCpLrpclTvName = avtCpLrpclTvName;
    this.avtCpLrpclTvShop = avtCpLrpclTvShop;
    this.avtCpLrpclWrapCategory = avtCpLrpclWrapCategory;
    this.avtCpLrpclWrapContent = avtCpLrpclWrapContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowPurchaseContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowPurchaseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply while
    // ensuring the inflated row, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_purchase_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowPurchaseContentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so a failed check leaves it behind for the message. For
    // example, if the shop text is missing, the image and the three earlier text views are found,
    // id is R.id.avt_cp_lrpcl_tv_shop, and neither wrapper is searched.
    missingId: {
      id = R.id.avt_cp_lrpcl_iv_image;
      ImageView avtCpLrpclIvImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclIvImage == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrpcl_tv_amount;
      TextView avtCpLrpclTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclTvAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrpcl_tv_category_name;
      TextView avtCpLrpclTvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclTvCategoryName == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrpcl_tv_name;
      TextView avtCpLrpclTvName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclTvName == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrpcl_tv_shop;
      TextView avtCpLrpclTvShop = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclTvShop == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrpcl_wrap_category;
      LinearLayout avtCpLrpclWrapCategory = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclWrapCategory == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrpcl_wrap_content;
      LinearLayout avtCpLrpclWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrpclWrapContent == null) {
        break missingId;
      }

      // The four TextViews and the two LinearLayouts share types, so the argument order must match
      // the constructor exactly, or amount, name and shop text could land in each other's fields
      // without a compile error.
      return new AvtcbLyListRowPurchaseContentBinding((RelativeLayout) rootView, avtCpLrpclIvImage,
          avtCpLrpclTvAmount, avtCpLrpclTvCategoryName, avtCpLrpclTvName, avtCpLrpclTvShop,
          avtCpLrpclWrapCategory, avtCpLrpclWrapContent);
    }
    // getResourceName resolves the numeric id to its full resource name for the message, and
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
