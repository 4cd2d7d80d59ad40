/*
 * Binds notice_list_activity: a HeaderSmallView and a ComplexListView inside a RelativeLayout
 * root. inflate builds the tree and passes its root to bind, which resolves both IDs in order. It
 * then returns the binding, or throws with the name of the first ID it could not find.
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
 * Binding for notice_list_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class NoticeListActivityBinding implements ViewBinding {
  /**
   * Set from the view given to bind after the RelativeLayout cast; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpNlaHeader;

  @NonNull
  public final ComplexListView avtCpNlaWrapList;

  private NoticeListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpNlaHeader, @NonNull ComplexListView avtCpNlaWrapList) {
    this.rootView = rootView;
    this.avtCpNlaHeader = avtCpNlaHeader;
    this.avtCpNlaWrapList = avtCpNlaWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind requires; returning
    // parent instead would break the cast.
    View root = inflater.inflate(R.layout.notice_list_activity, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeListActivityBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup under way. If avt_cp_nla_wrap_list alone is missing, the header lookup
    // passes and the break leaves id on R.id.avt_cp_nla_wrap_list.
    missingId: {
      id = R.id.avt_cp_nla_header;
      HeaderSmallView avtCpNlaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_nla_wrap_list;
      ComplexListView avtCpNlaWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlaWrapList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new NoticeListActivityBinding((RelativeLayout) rootView, avtCpNlaHeader,
          avtCpNlaWrapList);
    }
    // Builds the exception message from the missing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
