/*
 * Provides the views of the avtcb_ly_exchange_main_activity layout: a RelativeLayout root holding
 * a ComplexListView, a HeaderSmallView and a TextView. Callers get an instance from inflate or,
 * with a root they already have, from bind. Both paths check that each view exists before building
 * the object, so the fields can be used without null checks.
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
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_exchange_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyExchangeMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComplexListView avtCpEmaExchangeItemList;

  @NonNull
  public final HeaderSmallView avtCpEmaHeader;

  @NonNull
  public final TextView avtCpEmaTitle;

  private AvtcbLyExchangeMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ComplexListView avtCpEmaExchangeItemList, @NonNull HeaderSmallView avtCpEmaHeader,
      @NonNull TextView avtCpEmaTitle) {
    this.rootView = rootView;
    this.avtCpEmaExchangeItemList = avtCpEmaExchangeItemList;
    this.avtCpEmaHeader = avtCpEmaHeader;
    this.avtCpEmaTitle = avtCpEmaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyExchangeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyExchangeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so this call returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.avtcb_ly_exchange_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyExchangeMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // The list is checked first, then the header, then the title; a break from any check skips the
    // rest and leaves id at the one that failed.
    missingId: {
      id = R.id.avt_cp_ema_exchange_item_list;
      ComplexListView avtCpEmaExchangeItemList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEmaExchangeItemList == null) {
        break missingId;
      }

      id = R.id.avt_cp_ema_header;
      HeaderSmallView avtCpEmaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEmaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ema_title;
      TextView avtCpEmaTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEmaTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new AvtcbLyExchangeMainActivityBinding((RelativeLayout) rootView,
          avtCpEmaExchangeItemList, avtCpEmaHeader, avtCpEmaTitle);
    }
    // For example, a root lacking only avt_cp_ema_title gets past the first two checks and throws
    // naming avt_cp_ema_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
