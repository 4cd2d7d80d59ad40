/*
 * Wraps the fragment_dragsort_list layout. Its required children are a nested EmptyDefaultBinding,
 * a DragSortListView, its container, and a progress bar with its container. inflate builds the
 * tree detached and hands the root to bind. bind looks the children up in a fixed order, then
 * either constructs the binding or throws naming the first id not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.mobeta.android.dslv.DragSortListView;

public final class FragmentDragsortListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyDefaultBinding empty;

  @NonNull
  public final DragSortListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  private FragmentDragsortListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyDefaultBinding empty, @NonNull DragSortListView list,
      @NonNull FrameLayout listContainer, @NonNull ThemeProgressBar progress,
      @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDragsortListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDragsortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout's own root for bind. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_dragsort_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDragsortListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw. id tracks the current lookup, so the message names that
    // view.
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      EmptyDefaultBinding binding_empty = EmptyDefaultBinding.bind(empty);

      // The list uses the platform id android.R.id.list. The result is cast to DragSortListView,
      // so a plain ListView with this id fails with ClassCastException.
      id = android.R.id.list;
      DragSortListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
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

      // Requires a FrameLayout root. The nested empty binding, not the raw view, goes into the
      // empty field.
      return new FragmentDragsortListBinding((FrameLayout) rootView, binding_empty, list, listContainer,
          progress, progressContainer);
    }
    // For a missing list, the message would end with android:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
