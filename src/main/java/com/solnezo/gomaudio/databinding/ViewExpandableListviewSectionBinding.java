/*
 * Inflates or wraps the view_expandable_listview_section layout, a FrameLayout holding a divider
 * view and a section TextView. The inflate overloads end in bind, which resolves both children by
 * id and fails fast with a NullPointerException naming the first one it cannot find.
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

public final class ViewExpandableListviewSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvSection;

  private ViewExpandableListviewSectionBinding(@NonNull FrameLayout rootView,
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
  public static ViewExpandableListviewSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableListviewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent instead triggers addView below, so a true
    // flag with a null parent throws.
    View root = inflater.inflate(R.layout.view_expandable_listview_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableListviewSectionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run on divider first, then on tv_section; when a lookup returns null, the break skips
    // construction and id still names that view.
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

      return new ViewExpandableListviewSectionBinding((FrameLayout) rootView, divider, tvSection);
    }
    // getResourceName turns the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
