/*
 * Inflates or wraps the main menu tab item layout and exposes its icon and name text as typed
 * fields. inflate delegates to bind, which finds both views by id below the root. bind returns a
 * binding only when both are present, and otherwise names the first missing one in a
 * NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_main_menu_item_tab, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmMainMenuItemTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCmMiIvMenuItemIcon;

  @NonNull
  public final TextView avtCmMiTvMenuItemName;

  private AvtCmMainMenuItemTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCmMiIvMenuItemIcon, @NonNull TextView avtCmMiTvMenuItemName) {
    this.rootView = rootView;
    this.avtCmMiIvMenuItemIcon = avtCmMiIvMenuItemIcon;
    this.avtCmMiTvMenuItemName = avtCmMiTvMenuItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmMainMenuItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmMainMenuItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets the layout params of the inflated root. addView attaches the root
    // afterwards, which throws NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.avt_cm_main_menu_item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmMainMenuItemTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first. If it is missing, the message names avtCmMiIvMenuItemIcon even
      // when the name text is absent too.
      id = R.id.avtCmMiIvMenuItemIcon;
      ImageView avtCmMiIvMenuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMiIvMenuItemIcon == null) {
        break missingId;
      }

      id = R.id.avtCmMiTvMenuItemName;
      TextView avtCmMiTvMenuItemName = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMiTvMenuItemName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new AvtCmMainMenuItemTabBinding((RelativeLayout) rootView, avtCmMiIvMenuItemIcon,
          avtCmMiTvMenuItemName);
    }
    // getResourceName expands the int id left by the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
