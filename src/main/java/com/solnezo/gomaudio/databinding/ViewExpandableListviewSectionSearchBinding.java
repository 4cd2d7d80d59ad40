/*
 * Inflates or wraps the view_expandable_listview_section_search layout: a FrameLayout with a
 * divider, a ThemeProgressBar and a section TextView. inflate funnels into bind, which finds all
 * three children in order and then either returns a binding holding them or throws, naming the
 * first one that is absent.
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
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class ViewExpandableListviewSectionSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Typed as ThemeProgressBar, so the view with id progress must be that class or a subclass, or
   * the generic lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final TextView tvSection;

  private ViewExpandableListviewSectionSearchBinding(@NonNull FrameLayout rootView,
      @NonNull View divider, @NonNull ThemeProgressBar progress, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.divider = divider;
    this.progress = progress;
    this.tvSection = tvSection;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableListviewSectionSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableListviewSectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_expandable_listview_section_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableListviewSectionSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so whatever id is current at a break is the one not
    // found. For example, a layout lacking progress breaks with id equal to R.id.progress, and
    // tv_section is never looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new ViewExpandableListviewSectionSearchBinding((FrameLayout) rootView, divider,
          progress, tvSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
