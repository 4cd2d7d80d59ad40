/*
 * Inflates or wraps the view_expandable_listview_section_search_empty layout, giving typed access
 * to its divider and section TextView under a FrameLayout root. Both inflate overloads delegate to
 * bind, which is also the entry point for a view inflated elsewhere.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ViewExpandableListviewSectionSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvSection;

  private ViewExpandableListviewSectionSearchEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvSection = tvSection;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableListviewSectionSearchEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableListviewSectionSearchEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached even when a parent is given; the parent only informs layout
    // params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.view_expandable_listview_section_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableListviewSectionSearchEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left in one of two ways: by return, once both views are found, or by
    // break at the first null lookup, which drops through to the throw.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      return new ViewExpandableListviewSectionSearchEmptyBinding((FrameLayout) rootView, divider,
          tvSection);
    }
    // The message joins the fixed prefix with the resource name of id, for instance the divider's
    // name when divider is the child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
