/*
 * Binds faq_activity to two typed fields, a HeaderSmallView and a ComplexListView, alongside the
 * RelativeLayout root. inflate creates the view tree, then bind resolves both IDs and either
 * returns the binding or throws, naming the ID that was not found.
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
 * Binding for faq_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class FaqActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpFaHeader;

  @NonNull
  public final ComplexListView avtCpFaWrapFaqList;

  private FaqActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpFaHeader, @NonNull ComplexListView avtCpFaWrapFaqList) {
    this.rootView = rootView;
    this.avtCpFaHeader = avtCpFaHeader;
    this.avtCpFaWrapFaqList = avtCpFaWrapFaqList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.faq_activity, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqActivityBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups: a missing header stops at the first check, and id still holds
    // R.id.avt_cp_fa_header when the exception is built.
    missingId: {
      id = R.id.avt_cp_fa_header;
      HeaderSmallView avtCpFaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_fa_wrap_faq_list;
      ComplexListView avtCpFaWrapFaqList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFaWrapFaqList == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root is not a RelativeLayout.
      return new FaqActivityBinding((RelativeLayout) rootView, avtCpFaHeader, avtCpFaWrapFaqList);
    }
    // The resource name of the missing ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
