/*
 * Wraps the avtcb_ly_news_pick_main_fragment layout, whose single required child is a
 * ComplexListView. inflate builds the tree and passes its root to bind, which finds the list by id
 * and stores it with the root in final fields, so the binding never changes once built.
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

/**
 * Binding for avtcb_ly_news_pick_main_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyNewsPickMainFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComplexListView avtCpNpmfWrapList;

  private AvtcbLyNewsPickMainFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ComplexListView avtCpNpmfWrapList) {
    this.rootView = rootView;
    this.avtCpNpmfWrapList = avtCpNpmfWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNewsPickMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNewsPickMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout params; the separate
    // addView keeps bind working on the layout root, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_news_pick_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNewsPickMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avt_cp_npmf_wrap_list;
      ComplexListView avtCpNpmfWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNpmfWrapList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when the list
      // was found.
      return new AvtcbLyNewsPickMainFragmentBinding((RelativeLayout) rootView, avtCpNpmfWrapList);
    }
    // Reached only through the break, with id still set to the list's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
