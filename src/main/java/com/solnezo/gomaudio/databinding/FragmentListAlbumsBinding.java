/*
 * Wraps the views of the fragment_list_albums layout: a RelativeLayout root holding an empty-state
 * section, an album grid, a command bar, a progress bar and its container. Callers get an instance
 * from inflate, which builds the view tree from the layout resource and hands it to bind, or they
 * call bind directly on a tree they already have. bind looks up each required view in a fixed
 * order. It either returns a binding whose public fields hold every view, or throws naming the
 * first id it could not find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.IndexableHorizontalSeparatorGridView;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentListAlbumsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a View, because bind wraps the view found under the
   * platform id android.R.id.empty with EmptyDefaultBinding.bind.
   */
  @NonNull
  public final EmptyDefaultBinding empty;

  @NonNull
  public final IndexableHorizontalSeparatorGridView gridView;

  @NonNull
  public final LinearLayout linFragmentListAlbumsCommandbar;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null; the
   * NonNull fields rely on that.
   */
  private FragmentListAlbumsBinding(@NonNull RelativeLayout rootView, @NonNull EmptyDefaultBinding empty,
      @NonNull IndexableHorizontalSeparatorGridView gridView,
      @NonNull LinearLayout linFragmentListAlbumsCommandbar, @NonNull ThemeProgressBar progress,
      @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.gridView = gridView;
    this.linFragmentListAlbumsCommandbar = linFragmentListAlbumsCommandbar;
    this.progress = progress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root afterwards only when attachToParent is
   * true, so a true flag requires a non-null parent because parent.addView is called on it.
   */
  @NonNull
  public static FragmentListAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListAlbumsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      EmptyDefaultBinding binding_empty = EmptyDefaultBinding.bind(empty);

      id = R.id.gridView;
      IndexableHorizontalSeparatorGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.lin_fragment_list_albums_commandbar;
      LinearLayout linFragmentListAlbumsCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentListAlbumsCommandbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a RelativeLayout; any other root type
      // throws ClassCastException here, after all lookups have already passed.
      return new FragmentListAlbumsBinding((RelativeLayout) rootView, binding_empty, gridView,
          linFragmentListAlbumsCommandbar, progress, progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
