/*
 * Wraps a layout holding a pull-to-refresh list, a themed circular progress bar and an empty-state
 * view. bind resolves the views in a fixed order: the framework empty id first, then
 * progress_circular, then ptr_listview. It stops at the first view that is missing and throws with
 * that view's name. The empty-state view is not kept as a plain view; it is passed to its own
 * binding's bind.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class FragmentOnthemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the view found under the framework id android.R.id.empty, rather than the
   * raw view.
   */
  @NonNull
  public final EmptyPodcastListBinding empty;

  @NonNull
  public final ThemeProgressBar progressCircular;

  @NonNull
  public final PullToRefreshListView ptrListview;

  private FragmentOnthemeBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPodcastListBinding empty, @NonNull ThemeProgressBar progressCircular,
      @NonNull PullToRefreshListView ptrListview) {
    this.rootView = rootView;
    this.empty = empty;
    this.progressCircular = progressCircular;
    this.ptrListview = ptrListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnthemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnthemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so a non-null parent only lends layout params until addView runs below.
    View root = inflater.inflate(R.layout.fragment_ontheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnthemeBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it raises comes before progress_circular
      // and ptr_listview are checked.
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.progress_circular;
      ThemeProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.ptr_listview;
      PullToRefreshListView ptrListview = ViewBindings.findChildViewById(rootView, id);
      if (ptrListview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new FragmentOnthemeBinding((FrameLayout) rootView, binding_empty, progressCircular,
          ptrListview);
    }
    // Converts the failed id to its resource name for the message. For the first lookup this is a
    // framework name, such as android:id/empty, rather than an app id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
