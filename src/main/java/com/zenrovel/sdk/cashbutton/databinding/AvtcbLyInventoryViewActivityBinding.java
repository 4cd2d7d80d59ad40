/*
 * Collects the fourteen views of the avtcb_ly_inventory_view_activity layout, under a
 * RelativeLayout root, into public final fields: a Button, a HeaderSmallView, three ImageViews,
 * two LinearLayouts and seven TextViews. Every path to an instance goes through bind, which
 * searches the ids one by one in a fixed order and throws as soon as one is missing, so callers
 * can use any field without a null check. inflate only adds inflation and optional attaching in
 * front of bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_inventory_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyInventoryViewActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpIvaButtonConfirm;

  @NonNull
  public final HeaderSmallView avtCpIvaHeader;

  @NonNull
  public final ImageView avtCpIvaIvBarcodeBigOpen;

  @NonNull
  public final ImageView avtCpIvaIvBarcodeOpen;

  @NonNull
  public final ImageView avtCpIvaIvImage;

  @NonNull
  public final LinearLayout avtCpIvaLyBarcode;

  @NonNull
  public final LinearLayout avtCpIvaLyBigBarcode;

  @NonNull
  public final TextView avtCpIvaTvBarcodeCover;

  @NonNull
  public final TextView avtCpIvaTvBarcodePinBigNumber;

  @NonNull
  public final TextView avtCpIvaTvBarcodePinNumber;

  @NonNull
  public final TextView avtCpIvaTvDetailDescription;

  @NonNull
  public final TextView avtCpIvaTvExpireDatetime;

  @NonNull
  public final TextView avtCpIvaTvItemShop;

  @NonNull
  public final TextView avtCpIvaTvTitle;

  /**
   * Parameters come in the same order as the lookups in bind, and each is stored unchanged in the
   * matching field.
   */
  private AvtcbLyInventoryViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpIvaButtonConfirm, @NonNull HeaderSmallView avtCpIvaHeader,
      @NonNull ImageView avtCpIvaIvBarcodeBigOpen, @NonNull ImageView avtCpIvaIvBarcodeOpen,
      @NonNull ImageView avtCpIvaIvImage, @NonNull LinearLayout avtCpIvaLyBarcode,
      @NonNull LinearLayout avtCpIvaLyBigBarcode, @NonNull TextView avtCpIvaTvBarcodeCover,
      @NonNull TextView avtCpIvaTvBarcodePinBigNumber, @NonNull TextView avtCpIvaTvBarcodePinNumber,
      @NonNull TextView avtCpIvaTvDetailDescription, @NonNull TextView avtCpIvaTvExpireDatetime,
      @NonNull TextView avtCpIvaTvItemShop, @NonNull TextView avtCpIvaTvTitle) {
    // Fields are assigned once here and never reassigned, so a binding always points at the views
    // found when bind ran.
    this.rootView = rootView;
    this.avtCpIvaButtonConfirm = avtCpIvaButtonConfirm;
    this.avtCpIvaHeader = avtCpIvaHeader;
    this.avtCpIvaIvBarcodeBigOpen = avtCpIvaIvBarcodeBigOpen;
    this.avtCpIvaIvBarcodeOpen = avtCpIvaIvBarcodeOpen;
    this.avtCpIvaIvImage = avtCpIvaIvImage;
    this.avtCpIvaLyBarcode = avtCpIvaLyBarcode;
    this.avtCpIvaLyBigBarcode = avtCpIvaLyBigBarcode;
    this.avtCpIvaTvBarcodeCover = avtCpIvaTvBarcodeCover;
    this.avtCpIvaTvBarcodePinBigNumber = avtCpIvaTvBarcodePinBigNumber;
    this.avtCpIvaTvBarcodePinNumber = avtCpIvaTvBarcodePinNumber;
    this.avtCpIvaTvDetailDescription = avtCpIvaTvDetailDescription;
    this.avtCpIvaTvExpireDatetime = avtCpIvaTvExpireDatetime;
    this.avtCpIvaTvItemShop = avtCpIvaTvItemShop;
    this.avtCpIvaTvTitle = avtCpIvaTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, so adding it to a container or detaching
    // it is done through this reference.
    return rootView;
  }

  @NonNull
  public static AvtcbLyInventoryViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params from a container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyInventoryViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: the call must return the layout root for bind, so any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.avtcb_ly_inventory_view_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the root is added before bind
      // checks its views, so a failed bind leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyInventoryViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every search, so after a break it names the view that was not
    // found; views later in the list are never searched, and views already found are discarded.
    missingId: {
      id = R.id.avt_cp_iva_button_confirm;
      Button avtCpIvaButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_header;
      HeaderSmallView avtCpIvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_iv_barcode_big_open;
      ImageView avtCpIvaIvBarcodeBigOpen = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaIvBarcodeBigOpen == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_iv_barcode_open;
      ImageView avtCpIvaIvBarcodeOpen = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaIvBarcodeOpen == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_iv_image;
      ImageView avtCpIvaIvImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaIvImage == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_ly_barcode;
      LinearLayout avtCpIvaLyBarcode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaLyBarcode == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_ly_big_barcode;
      LinearLayout avtCpIvaLyBigBarcode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaLyBigBarcode == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_tv_barcode_cover;
      TextView avtCpIvaTvBarcodeCover = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvBarcodeCover == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_tv_barcode_pin_big_number;
      TextView avtCpIvaTvBarcodePinBigNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvBarcodePinBigNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_tv_barcode_pin_number;
      TextView avtCpIvaTvBarcodePinNumber = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvBarcodePinNumber == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_tv_detail_description;
      TextView avtCpIvaTvDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvDetailDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_tv_expire_datetime;
      TextView avtCpIvaTvExpireDatetime = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvExpireDatetime == null) {
        break missingId;
      }

      id = R.id.avt_cp_iva_tv_item_shop;
      TextView avtCpIvaTvItemShop = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvItemShop == null) {
        break missingId;
      }

      // Title is the last check, so a layout missing both avt_cp_iva_tv_item_shop and
      // avt_cp_iva_tv_title reports only the item shop id.
      id = R.id.avt_cp_iva_tv_title;
      TextView avtCpIvaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIvaTvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor: seven TextView, three ImageView and two
      // LinearLayout parameters share types, so a swap would compile and silently bind fields to
      // the wrong views.
      return new AvtcbLyInventoryViewActivityBinding((RelativeLayout) rootView,
          avtCpIvaButtonConfirm, avtCpIvaHeader, avtCpIvaIvBarcodeBigOpen, avtCpIvaIvBarcodeOpen,
          avtCpIvaIvImage, avtCpIvaLyBarcode, avtCpIvaLyBigBarcode, avtCpIvaTvBarcodeCover,
          avtCpIvaTvBarcodePinBigNumber, avtCpIvaTvBarcodePinNumber, avtCpIvaTvDetailDescription,
          avtCpIvaTvExpireDatetime, avtCpIvaTvItemShop, avtCpIvaTvTitle);
    }
    // Runs only after a break; getResourceName turns the saved numeric id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
