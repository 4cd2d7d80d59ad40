/*
 * Binds an inventory row whose root is a FrameLayout holding two images and three texts, named for
 * a barcode, an item image, an expiry datetime, a name and a shop. Rows reach bind either through
 * the inflate methods or directly from an existing view, and bind resolves all five children or
 * throws for the first missing one. The binding only holds view references and sets no content.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyListRowInventoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The barcode and item images are separate ImageViews, so each needs its own id in the layout.
   */
  @NonNull
  public final ImageView avtCpLriIvBarcode;

  @NonNull
  public final ImageView avtCpLriIvImage;

  @NonNull
  public final TextView avtCpLriTvExpireDatetime;

  @NonNull
  public final TextView avtCpLriTvName;

  @NonNull
  public final TextView avtCpLriTvShop;

  private AvtcbLyListRowInventoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avtCpLriIvBarcode, @NonNull ImageView avtCpLriIvImage,
      @NonNull TextView avtCpLriTvExpireDatetime, @NonNull TextView avtCpLriTvName,
      @NonNull TextView avtCpLriTvShop) {
    this.rootView = rootView;
    this.avtCpLriIvBarcode = avtCpLriIvBarcode;
    this.avtCpLriIvImage = avtCpLriIvImage;
    this.avtCpLriTvExpireDatetime = avtCpLriTvExpireDatetime;
    this.avtCpLriTvName = avtCpLriTvName;
    this.avtCpLriTvShop = avtCpLriTvShop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; if attachToParent is true, the separate
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from barcode to shop and stop at the first null, so the error names only the
    // earliest missing child in that order.
    missingId: {
      id = R.id.avt_cp_lri_iv_barcode;
      ImageView avtCpLriIvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLriIvBarcode == null) {
        break missingId;
      }

      id = R.id.avt_cp_lri_iv_image;
      ImageView avtCpLriIvImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLriIvImage == null) {
        break missingId;
      }

      // The expiry view is an ordinary TextView, and any formatting of its text is up to the
      // caller.
      id = R.id.avt_cp_lri_tv_expire_datetime;
      TextView avtCpLriTvExpireDatetime = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLriTvExpireDatetime == null) {
        break missingId;
      }

      id = R.id.avt_cp_lri_tv_name;
      TextView avtCpLriTvName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLriTvName == null) {
        break missingId;
      }

      id = R.id.avt_cp_lri_tv_shop;
      TextView avtCpLriTvShop = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLriTvShop == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; a layout with any other root type
      // throws ClassCastException.
      return new AvtcbLyListRowInventoryBinding((FrameLayout) rootView, avtCpLriIvBarcode,
          avtCpLriIvImage, avtCpLriTvExpireDatetime, avtCpLriTvName, avtCpLriTvShop);
    }
    // For example, a layout without the shop text reaches here with id set to avt_cp_lri_tv_shop,
    // and the message ends in id/avt_cp_lri_tv_shop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
