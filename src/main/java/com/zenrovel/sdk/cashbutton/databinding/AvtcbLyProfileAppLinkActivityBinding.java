/*
 * Wraps the avtcb_ly_profile_app_link_activity layout, pairing a HeaderSmallView with a
 * ComplexListView under a RelativeLayout root. inflate builds the tree and passes the root to
 * bind, which finds both children by id and stores them in final fields of an instance that never
 * changes.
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
 * Binding for avtcb_ly_profile_app_link_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfileAppLinkActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpPalaHeader;

  @NonNull
  public final ComplexListView avtCpPalaWrapList;

  private AvtcbLyProfileAppLinkActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpPalaHeader, @NonNull ComplexListView avtCpPalaWrapList) {
    this.rootView = rootView;
    this.avtCpPalaHeader = avtCpPalaHeader;
    this.avtCpPalaWrapList = avtCpPalaWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfileAppLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfileAppLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached, so bind receives the layout
    // root; addView then attaches it, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_app_link_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfileAppLinkActivityBinding bind(@NonNull View rootView) {
    int id;
    // The header is checked before the list, so if both are missing the exception names
    // avt_cp_pala_header; each id assignment comes before its lookup for that reason.
    missingId: {
      id = R.id.avt_cp_pala_header;
      HeaderSmallView avtCpPalaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPalaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pala_wrap_list;
      ComplexListView avtCpPalaWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPalaWrapList == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the root is not a RelativeLayout.
      return new AvtcbLyProfileAppLinkActivityBinding((RelativeLayout) rootView, avtCpPalaHeader,
          avtCpPalaWrapList);
    }
    // Only the break reaches here, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
