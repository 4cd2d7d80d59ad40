/*
 * Wraps a one-view layout whose root is a TextView; there are no child lookups, and getRoot hands
 * back that TextView.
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

public final class ViewActionMenuItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private; only bind creates instances, after the null check and cast.
   */
  private ViewActionMenuItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view comes back detached; with true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.view_action_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionMenuItemBinding bind(@NonNull View rootView) {
    // Null is rejected up front with the message "rootView", since there is no lookup that would
    // catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new ViewActionMenuItemBinding((TextView) rootView);
  }
}
