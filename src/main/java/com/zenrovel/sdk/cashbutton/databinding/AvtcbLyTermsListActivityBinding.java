/*
 * Inflates or wraps the avtcb_ly_terms_list_activity layout and gives typed access to its
 * RelativeLayout root and two required child views, a HeaderSmallView and a ComplexListView. Both
 * inflate overloads end in bind. bind looks up each child by ID and either returns a fully filled
 * binding or throws, so a caller never holds an instance with a null view.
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
 * Binding for avtcb_ly_terms_list_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyTermsListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpTlaHeader;

  @NonNull
  public final ComplexListView avtCpTlaWrapList;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument against the layout.
   */
  private AvtcbLyTermsListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpTlaHeader, @NonNull ComplexListView avtCpTlaWrapList) {
    this.rootView = rootView;
    this.avtCpTlaHeader = avtCpTlaHeader;
    this.avtCpTlaWrapList = avtCpTlaWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyTermsListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyTermsListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater resolve the root's layout params
    // against parent without adding it; adding happens separately below.
    View root = inflater.inflate(R.layout.avtcb_ly_terms_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyTermsListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out of the block with id
    // still holding that view's ID, and the lines after the block build the error message from it.
    missingId: {
      id = R.id.avt_cp_tla_header;
      HeaderSmallView avtCpTlaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTlaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_tla_wrap_list;
      ComplexListView avtCpTlaWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTlaWrapList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new AvtcbLyTermsListActivityBinding((RelativeLayout) rootView, avtCpTlaHeader,
          avtCpTlaWrapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
