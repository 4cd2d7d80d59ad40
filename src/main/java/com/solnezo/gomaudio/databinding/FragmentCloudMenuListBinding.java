/*
 * Holds typed references to a RelativeLayout screen made of three FrameLayouts, a command bar, a
 * themed progress bar and a PullToRefreshListView from the imported pull-to-refresh library.
 * inflate produces the view tree and passes it to bind. bind fetches the six children in field
 * order and calls the private constructor only when every one exists; otherwise it throws with the
 * resource name of the first id not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public final class FragmentCloudMenuListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutError;

  @NonNull
  public final FrameLayout layoutLoad;

  @NonNull
  public final FrameLayout layoutPath;

  @NonNull
  public final LinearLayout llCommandbar;

  @NonNull
  public final ThemeProgressBar progress;

  /**
   * Comes from the imported library rather than the platform, so the layout must declare that
   * class under ptr_listview for the lookup to match this type.
   */
  @NonNull
  public final PullToRefreshListView ptrListview;

  private FragmentCloudMenuListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutError, @NonNull FrameLayout layoutLoad,
      @NonNull FrameLayout layoutPath, @NonNull LinearLayout llCommandbar,
      @NonNull ThemeProgressBar progress, @NonNull PullToRefreshListView ptrListview) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.layoutLoad = layoutLoad;
    this.layoutPath = layoutPath;
    this.llCommandbar = llCommandbar;
    this.progress = progress;
    this.ptrListview = ptrListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so a given parent only supplies layout parameters; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cloud_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudMenuListBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_error;
      FrameLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_load;
      FrameLayout layoutLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoad == null) {
        break missingId;
      }

      id = R.id.layout_path;
      FrameLayout layoutPath = ViewBindings.findChildViewById(rootView, id);
      if (layoutPath == null) {
        break missingId;
      }

      id = R.id.ll_commandbar;
      LinearLayout llCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (llCommandbar == null) {
        break missingId;
      }

      // The same id name appears in the other fragment bindings, but the lookup searches only
      // beneath this rootView, so each binding gets the progress view of its own tree.
      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ptr_listview;
      // The generic lookup casts to PullToRefreshListView on assignment, so a view of another
      // class under ptr_listview throws ClassCastException here instead of breaking out.
      PullToRefreshListView ptrListview = ViewBindings.findChildViewById(rootView, id);
      if (ptrListview == null) {
        break missingId;
      }

      return new FragmentCloudMenuListBinding((RelativeLayout) rootView, layoutError, layoutLoad,
          layoutPath, llCommandbar, progress, ptrListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
