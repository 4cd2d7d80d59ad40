/*
 * Wraps a layout whose whole content is one TextView, so the binding exposes only that view
 * through getRoot and bind needs no id lookups.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class ListitemSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListitemSelectCategoryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand means bind receives the TextView itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.listitem_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectCategoryBinding bind(@NonNull View rootView) {
    // This check turns a null argument into a NullPointerException with the message rootView
    // before the cast runs, despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ListitemSelectCategoryBinding((TextView) rootView);
  }
}
