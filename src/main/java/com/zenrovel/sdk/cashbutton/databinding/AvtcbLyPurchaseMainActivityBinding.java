/*
 * Gives typed access to the avtcb_ly_purchase_main_activity layout. inflate creates the tree, then
 * bind finds the header and the purchase item list by ID and wraps them together with the root.
 * The binding keeps no state beyond these final references, so each inflated tree needs its own
 * binding.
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
 * Binding for avtcb_ly_purchase_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyPurchaseMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpPmaHeader;

  @NonNull
  public final ComplexListView avtCpPmaPurchaseItemList;

  private AvtcbLyPurchaseMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpPmaHeader, @NonNull ComplexListView avtCpPmaPurchaseItemList) {
    this.rootView = rootView;
    this.avtCpPmaHeader = avtCpPmaHeader;
    this.avtCpPmaPurchaseItemList = avtCpPmaPurchaseItemList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyPurchaseMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyPurchaseMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root to parent afterwards, and only when asked. That
    // path needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.avtcb_ly_purchase_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyPurchaseMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If the header is missing, id stays at R.id.avt_cp_pma_header and
    // the list is never looked up.
    missingId: {
      id = R.id.avt_cp_pma_header;
      HeaderSmallView avtCpPmaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pma_purchase_item_list;
      ComplexListView avtCpPmaPurchaseItemList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmaPurchaseItemList == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other type fails here
      // with a ClassCastException.
      return new AvtcbLyPurchaseMainActivityBinding((RelativeLayout) rootView, avtCpPmaHeader,
          avtCpPmaPurchaseItemList);
    }
    // Only a break reaches here, and id then names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
