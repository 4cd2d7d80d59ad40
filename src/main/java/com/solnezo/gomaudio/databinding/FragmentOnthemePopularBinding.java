/*
 * Wraps a popularity list layout rooted in a LinearLayout, holding monthly and weekly buttons, a
 * pull-to-refresh list, a themed progress bar and an empty-state view. bind looks up
 * btn_best_monthly, btn_best_weekly, the framework empty id, progress_bar and ptr_listview, in
 * that order. The empty-state view is passed to its own binding's bind as soon as it is found. The
 * first missing view ends bind with a NullPointerException carrying that view's resource name.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class FragmentOnthemePopularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both period buttons are required; if either is absent from the layout, bind fails.
   */
  @NonNull
  public final Button btnBestMonthly;

  @NonNull
  public final Button btnBestWeekly;

  /**
   * Nested binding over the view with id android.R.id.empty, the same binding type the plain list
   * layout uses.
   */
  @NonNull
  public final EmptyPodcastListBinding empty;

  @NonNull
  public final ThemeProgressBar progressBar;

  @NonNull
  public final PullToRefreshListView ptrListview;

  private FragmentOnthemePopularBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBestMonthly, @NonNull Button btnBestWeekly,
      @NonNull EmptyPodcastListBinding empty, @NonNull ThemeProgressBar progressBar,
      @NonNull PullToRefreshListView ptrListview) {
    this.rootView = rootView;
    this.btnBestMonthly = btnBestMonthly;
    this.btnBestWeekly = btnBestWeekly;
    this.empty = empty;
    this.progressBar = progressBar;
    this.ptrListview = ptrListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnthemePopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnthemePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A non-null parent only provides layout params, and attaching is
    // done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_ontheme_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnthemePopularBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_best_monthly;
      Button btnBestMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnBestMonthly == null) {
        break missingId;
      }

      id = R.id.btn_best_weekly;
      Button btnBestWeekly = ViewBindings.findChildViewById(rootView, id);
      if (btnBestWeekly == null) {
        break missingId;
      }

      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Runs before progress_bar and ptr_listview are looked up, so anything it raises stops bind
      // there.
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.progress_bar;
      ThemeProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ptr_listview;
      PullToRefreshListView ptrListview = ViewBindings.findChildViewById(rootView, id);
      if (ptrListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after every
      // lookup has already passed.
      return new FragmentOnthemePopularBinding((LinearLayout) rootView, btnBestMonthly, btnBestWeekly,
          binding_empty, progressBar, ptrListview);
    }
    // id holds the failed lookup. For example, if both buttons are found but the empty view is
    // not, the message names android:id/empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
