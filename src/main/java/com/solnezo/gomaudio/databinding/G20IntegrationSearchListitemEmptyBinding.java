/*
 * Wraps the empty-state row of the integration search list. That layout has no children to look
 * up, so the binding holds only its LinearLayout root.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class G20IntegrationSearchListitemEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private G20IntegrationSearchListitemEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemEmptyBinding bind(@NonNull View rootView) {
    // Casting null would succeed and produce a binding whose getRoot returns null, so a null root
    // is rejected here. The @NonNull annotation does not stop it at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the only other way bind can fail: a root that is not a LinearLayout throws
    // ClassCastException here.
    return new G20IntegrationSearchListitemEmptyBinding((LinearLayout) rootView);
  }
}
