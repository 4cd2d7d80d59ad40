/*
 * Inflates or wraps the select apps dialog layout and exposes its list as a typed ComplexListView
 * field. inflate delegates to bind, which looks up avtCmSadWrapList below the root. bind returns a
 * binding only when that list is found, and otherwise throws with that id's name.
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
 * Binding for avt_cm_select_apps_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmSelectAppsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout must place a ComplexListView, or a subclass of it, at this id; any other class
   * makes bind's typed assignment throw ClassCastException.
   */
  @NonNull
  public final ComplexListView avtCmSadWrapList;

  private AvtCmSelectAppsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ComplexListView avtCmSadWrapList) {
    this.rootView = rootView;
    this.avtCmSadWrapList = avtCmSadWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmSelectAppsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmSelectAppsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and attached by hand afterwards, so the inflated root is
    // returned; attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.avt_cm_select_apps_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmSelectAppsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avtCmSadWrapList;
      ComplexListView avtCmSadWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCmSadWrapList == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after the list lookup has passed.
      return new AvtCmSelectAppsDialogBinding((RelativeLayout) rootView, avtCmSadWrapList);
    }
    // With a single lookup, id here is always R.id.avtCmSadWrapList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
