/*
 * Gathers the eighteen required views of pick_view_activity into one holder: three Button fields,
 * two ImageView, three LinearLayout, a FrameLayout, a RecyclerView, seven TextView, a header and a
 * banner. inflate creates the view tree, and bind looks up each id beneath the root in the order
 * the fields are declared, constructing the holder only when all are found. The first absent id
 * aborts binding with a NullPointerException that names it. A layout edit that drops or renames
 * any of these views therefore breaks every caller that binds this layout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for pick_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class PickViewActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot(). It is typed RelativeLayout because bind
   * casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.avt_cp_fmf_linearBannerView, the same id constant the offerwall layout's
   * banner uses. Each binding searches only under its own root, so the shared id does not clash.
   */
  @NonNull
  public final LinearBannerView avtCpFmfLinearBannerView;

  @NonNull
  public final Button avtCpPvaButtonInventory;

  @NonNull
  public final Button avtCpPvaButtonPick;

  @NonNull
  public final Button avtCpPvaButtonRetry;

  @NonNull
  public final HeaderSmallView avtCpPvaHeader;

  @NonNull
  public final ImageView avtCpPvaIvConfetti;

  @NonNull
  public final ImageView avtCpPvaIvReady;

  @NonNull
  public final LinearLayout avtCpPvaLyBoom;

  /**
   * This is a FrameLayout while its sibling containers are LinearLayout. bind casts by the
   * declared field type, so changing this view's class in the layout requires changing the type
   * here too.
   */
  @NonNull
  public final FrameLayout avtCpPvaLyItem;

  @NonNull
  public final LinearLayout avtCpPvaLyReady;

  @NonNull
  public final LinearLayout avtCpPvaLyWin;

  @NonNull
  public final RecyclerView avtCpPvaRcvLottery;

  @NonNull
  public final TextView avtCpPvaTvAmount;

  @NonNull
  public final TextView avtCpPvaTvBrandName;

  @NonNull
  public final TextView avtCpPvaTvReadyDescription;

  @NonNull
  public final TextView avtCpPvaTvTitle;

  @NonNull
  public final TextView avtCpPvaTvWinDescription;

  @NonNull
  public final TextView avtCpPvaTvWinResultText;

  private PickViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearBannerView avtCpFmfLinearBannerView, @NonNull Button avtCpPvaButtonInventory,
      @NonNull Button avtCpPvaButtonPick, @NonNull Button avtCpPvaButtonRetry,
      @NonNull HeaderSmallView avtCpPvaHeader, @NonNull ImageView avtCpPvaIvConfetti,
      @NonNull ImageView avtCpPvaIvReady, @NonNull LinearLayout avtCpPvaLyBoom,
      @NonNull FrameLayout avtCpPvaLyItem, @NonNull LinearLayout avtCpPvaLyReady,
      @NonNull LinearLayout avtCpPvaLyWin, @NonNull RecyclerView avtCpPvaRcvLottery,
      @NonNull TextView avtCpPvaTvAmount, @NonNull TextView avtCpPvaTvBrandName,
      @NonNull TextView avtCpPvaTvReadyDescription, @NonNull TextView avtCpPvaTvTitle,
      @NonNull TextView avtCpPvaTvWinDescription, @NonNull TextView avtCpPvaTvWinResultText) {
    this.rootView = rootView;
    this.avtCpFmfLinearBannerView = avtCpFmfLinearBannerView;
    this.avtCpPvaButtonInventory = avtCpPvaButtonInventory;
    this.avtCpPvaButtonPick = avtCpPvaButtonPick;
    this.avtCpPvaButtonRetry = avtCpPvaButtonRetry;
    this.avtCpPvaHeader = avtCpPvaHeader;
    this.avtCpPvaIvConfetti = avtCpPvaIvConfetti;
    this.avtCpPvaIvReady = avtCpPvaIvReady;
    this.avtCpPvaLyBoom = avtCpPvaLyBoom;
    this.avtCpPvaLyItem = avtCpPvaLyItem;
    this.avtCpPvaLyReady = avtCpPvaLyReady;
    this.avtCpPvaLyWin = avtCpPvaLyWin;
    this.avtCpPvaRcvLottery = avtCpPvaRcvLottery;
    this.avtCpPvaTvAmount = avtCpPvaTvAmount;
    this.avtCpPvaTvBrandName = avtCpPvaTvBrandName;
    this.avtCpPvaTvReadyDescription = avtCpPvaTvReadyDescription;
    this.avtCpPvaTvTitle = avtCpPvaTvTitle;
    this.avtCpPvaTvWinDescription = avtCpPvaTvWinDescription;
    this.avtCpPvaTvWinResultText = avtCpPvaTvWinResultText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). Without a parent the XML root's layout params
    // are discarded, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still shapes the
    // layout params. The manual addView then attaches the view if asked, and throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.pick_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id identifies the failed view.
    // Lookups scan the children of rootView, never rootView itself, and return null when rootView
    // is not a ViewGroup.
    missingId: {
      id = R.id.avt_cp_fmf_linearBannerView;
      // findChildViewById is generic, so the assignment casts. A view with this id but of another
      // class throws ClassCastException instead of taking the missing-id path.
      LinearBannerView avtCpFmfLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_button_inventory;
      Button avtCpPvaButtonInventory = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaButtonInventory == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_button_pick;
      Button avtCpPvaButtonPick = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaButtonPick == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_button_retry;
      Button avtCpPvaButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaButtonRetry == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_header;
      HeaderSmallView avtCpPvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_iv_confetti;
      ImageView avtCpPvaIvConfetti = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaIvConfetti == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_iv_ready;
      ImageView avtCpPvaIvReady = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaIvReady == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_ly_boom;
      LinearLayout avtCpPvaLyBoom = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaLyBoom == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_ly_item;
      FrameLayout avtCpPvaLyItem = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaLyItem == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_ly_ready;
      LinearLayout avtCpPvaLyReady = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaLyReady == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_ly_win;
      LinearLayout avtCpPvaLyWin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaLyWin == null) {
        break missingId;
      }

      // The same rule applies to the RecyclerView: absence breaks to the throw, and a wrong class
      // fails the implicit cast.
      id = R.id.avt_cp_pva_rcv_lottery;
      RecyclerView avtCpPvaRcvLottery = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaRcvLottery == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_tv_amount;
      TextView avtCpPvaTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaTvAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_tv_brand_name;
      TextView avtCpPvaTvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaTvBrandName == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_tv_ready_description;
      TextView avtCpPvaTvReadyDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaTvReadyDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_tv_title;
      TextView avtCpPvaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaTvTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_pva_tv_win_description;
      TextView avtCpPvaTvWinDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaTvWinDescription == null) {
        break missingId;
      }

      // This is the final check. If only avt_cp_pva_tv_win_result_text is missing, all seventeen
      // earlier lookups succeed and the message names this id.
      id = R.id.avt_cp_pva_tv_win_result_text;
      TextView avtCpPvaTvWinResultText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPvaTvWinResultText == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type surfaces as ClassCastException
      // only after every child has been found.
      return new PickViewActivityBinding((RelativeLayout) rootView, avtCpFmfLinearBannerView,
          avtCpPvaButtonInventory, avtCpPvaButtonPick, avtCpPvaButtonRetry, avtCpPvaHeader,
          avtCpPvaIvConfetti, avtCpPvaIvReady, avtCpPvaLyBoom, avtCpPvaLyItem, avtCpPvaLyReady,
          avtCpPvaLyWin, avtCpPvaRcvLottery, avtCpPvaTvAmount, avtCpPvaTvBrandName,
          avtCpPvaTvReadyDescription, avtCpPvaTvTitle, avtCpPvaTvWinDescription,
          avtCpPvaTvWinResultText);
    }
    // getResourceName expands the int id to package:type/entry for the message, which makes the
    // failing view identifiable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
