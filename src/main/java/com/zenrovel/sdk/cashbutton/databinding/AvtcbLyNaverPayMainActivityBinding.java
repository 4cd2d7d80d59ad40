/*
 * Binds a HeaderSmallView and a ComplexListView beneath a RelativeLayout root. The inflate
 * overloads create the root and optionally attach it. bind then locates both children and either
 * builds the holder or throws, naming the first absent id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_naver_pay_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyNaverPayMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpNpmaHeader;

  /**
   * Found by id like the header. bind does not configure the list; it only stores the instance the
   * layout created.
   */
  @NonNull
  public final ComplexListView avtCpNpmaProductItemList;

  private AvtcbLyNaverPayMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpNpmaHeader, @NonNull ComplexListView avtCpNpmaProductItemList) {
    this.rootView = rootView;
    this.avtCpNpmaHeader = avtCpNpmaHeader;
    this.avtCpNpmaProductItemList = avtCpNpmaProductItemList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNaverPayMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNaverPayMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_naver_pay_main_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent: with attachToParent true and no parent, addView throws after
      // the layout was inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNaverPayMainActivityBinding bind(@NonNull View rootView) {
    // Holds the id under search. If the header is missing, the list is never looked up and the
    // message names avt_cp_npma_header.
    int id;
    missingId: {
      id = R.id.avt_cp_npma_header;
      HeaderSmallView avtCpNpmaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpmaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_npma_product_item_list;
      ComplexListView avtCpNpmaProductItemList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpmaProductItemList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root class
      // throws ClassCastException here.
      return new AvtcbLyNaverPayMainActivityBinding((RelativeLayout) rootView, avtCpNpmaHeader,
          avtCpNpmaProductItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
