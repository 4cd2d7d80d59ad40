/*
 * Binds the g20_listitem_ontheme_main layout, rooted at a FrameLayout, to typed references for
 * seven required children, among them a ProgressBar, a HorizontalScrollView and a plain View kept
 * as viewDivider. Inflation always goes through the three-argument inflate, which inflates
 * detached, attaches on request and then calls bind. bind resolves each id in a fixed order. It
 * either returns a binding whose fields are all non-null or throws, naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemOnthemeMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linItemLayout;

  @NonNull
  public final LinearLayout linItemLayoutTags;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final HorizontalScrollView scrollItemLayout;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtMore;

  @NonNull
  public final View viewDivider;

  private G20ListitemOnthemeMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linItemLayout, @NonNull LinearLayout linItemLayoutTags,
      @NonNull ProgressBar pbLoading, @NonNull HorizontalScrollView scrollItemLayout,
      @NonNull TextView txtCategory, @NonNull TextView txtMore, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.linItemLayout = linItemLayout;
    this.linItemLayoutTags = linItemLayoutTags;
    this.pbLoading = pbLoading;
    this.scrollItemLayout = scrollItemLayout;
    this.txtCategory = txtCategory;
    this.txtMore = txtMore;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemOnthemeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so no layout params come from a parent and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false whatever the flag, so the addView below is the only attach;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.lin_itemLayout;
      LinearLayout linItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (linItemLayout == null) {
        break missingId;
      }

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

      id = R.id.scroll_itemLayout;
      HorizontalScrollView scrollItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollItemLayout == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_more;
      TextView txtMore = ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Runs after all seven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new G20ListitemOnthemeMainBinding((FrameLayout) rootView, linItemLayout,
          linItemLayoutTags, pbLoading, scrollItemLayout, txtCategory, txtMore, viewDivider);
    }
    // With lin_itemLayout and lin_itemLayoutTags found but pb_loading missing, id is
    // R.id.pb_loading and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
