/*
 * Inflates or wraps the view_custom_toast layout and exposes its two images and its text view as
 * fields that are known to be non-null. Either inflate overload ends in bind, which looks up each
 * child by id in a fixed order and then either builds the binding or throws, naming the first id
 * it could not find.
 */
package com.solnezo.gomaudio.databinding;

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

import com.solnezo.gomaudio.R;

public final class ViewCustomToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCustomToast;

  @NonNull
  public final ImageView ivCustomToastBg;

  @NonNull
  public final TextView tvCustomToast;

  private ViewCustomToastBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCustomToast, @NonNull ImageView ivCustomToastBg,
      @NonNull TextView tvCustomToast) {
    this.rootView = rootView;
    this.ivCustomToast = ivCustomToast;
    this.ivCustomToastBg = ivCustomToastBg;
    this.tvCustomToast = tvCustomToast;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while attachment is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.view_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomToastBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break out of this block leaves the
    // missing view's id for the message below. For example, if iv_custom_toast_bg is absent,
    // tv_custom_toast is never searched and iv_custom_toast_bg is the id reported.
    missingId: {
      id = R.id.iv_custom_toast;
      ImageView ivCustomToast = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomToast == null) {
        break missingId;
      }

      id = R.id.iv_custom_toast_bg;
      ImageView ivCustomToastBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomToastBg == null) {
        break missingId;
      }

      id = R.id.tv_custom_toast;
      TextView tvCustomToast = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomToast == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ViewCustomToastBinding((RelativeLayout) rootView, ivCustomToast, ivCustomToastBg,
          tvCustomToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
