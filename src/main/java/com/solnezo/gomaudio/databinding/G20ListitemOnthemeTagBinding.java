/*
 * Gives typed access to the g20_listitem_ontheme_tag layout, whose FrameLayout root holds a tag
 * container, a loading ProgressBar, category and subcategory texts and a divider view, all
 * required. Inflating goes through bind, which finds the five children by id one after another. It
 * throws a NullPointerException naming the first one absent rather than returning a partial
 * binding.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/** Provides direct access to the views of a single layout. */
public final class G20ListitemOnthemeTagBinding implements ViewBinding {
  /** The root of the layout. */
  private final FrameLayout rootView;

  /** A view in the layout. */
  public final LinearLayout linItemLayoutTags;

  /** A view in the layout. */
  public final ProgressBar pbLoading;

  /** A view in the layout. */
  public final TextView txtCategory;

  /** A view in the layout. */
  public final TextView txtSubcategory;

  /** A view in the layout. */
  public final View viewDivider;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private G20ListitemOnthemeTagBinding(FrameLayout rootView, LinearLayout linItemLayoutTags,
      ProgressBar pbLoading, TextView txtCategory, TextView txtSubcategory, View viewDivider) {
    this.rootView = rootView;
    this.linItemLayoutTags = linItemLayoutTags;
    this.pbLoading = pbLoading;
    this.txtCategory = txtCategory;
    this.txtSubcategory = txtSubcategory;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemOnthemeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // while still returning the inflated root for bind.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_tag, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeTagBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id always holds the last id looked up, so after a break it names the failure. For example,
    // with pb_loading missing, lin_itemLayoutTags has passed and the three later ids are never
    // looked up.
    missingId: {
      id = R.id.lin_itemLayoutTags;
      LinearLayout linItemLayoutTags = ViewBindings.findChildViewById(rootView, id);
      if (linItemLayoutTags == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_subcategory;
      TextView txtSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (txtSubcategory == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new G20ListitemOnthemeTagBinding((FrameLayout) rootView, linItemLayoutTags, pbLoading,
          txtCategory, txtSubcategory, viewDivider);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
