/*
 * Wraps a favourites layout rooted in a LinearLayout, holding a drag-sortable list, a themed
 * progress bar and an empty-state view. bind checks draglistview first, then the framework empty
 * id, then progress_bar. The empty-state view is wrapped by its own binding's bind, called before
 * progress_bar is looked up. bind throws a NullPointerException naming the first view it cannot
 * find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.mobeta.android.dslv.DragSortListView;

public final class FragmentOnthemeFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list is a DragSortListView, and the layout must declare it with exactly that class, or the
   * typed lookup cannot return it as this type.
   */
  @NonNull
  public final DragSortListView draglistview;

  /**
   * Nested binding over the view with id android.R.id.empty.
   */
  @NonNull
  public final EmptyOnthemeFavoriteBinding empty;

  @NonNull
  public final ThemeProgressBar progressBar;

  private FragmentOnthemeFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull DragSortListView draglistview, @NonNull EmptyOnthemeFavoriteBinding empty,
      @NonNull ThemeProgressBar progressBar) {
    this.rootView = rootView;
    this.draglistview = draglistview;
    this.empty = empty;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnthemeFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnthemeFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The parent, when given, only supplies layout params until addView
    // below.
    View root = inflater.inflate(R.layout.fragment_ontheme_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnthemeFavoriteBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.draglistview;
      DragSortListView draglistview = ViewBindings.findChildViewById(rootView, id);
      if (draglistview == null) {
        break missingId;
      }

      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Anything raised by the nested bind stops this bind before progress_bar is checked.
      EmptyOnthemeFavoriteBinding binding_empty = EmptyOnthemeFavoriteBinding.bind(empty);

      id = R.id.progress_bar;
      ThemeProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentOnthemeFavoriteBinding((LinearLayout) rootView, draglistview, binding_empty,
          progressBar);
    }
    // Built from the last id assigned, so the message names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
