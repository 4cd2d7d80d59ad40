/*
 * Holds typed references to the add-song layout's views: two buttons, a command bar container, a
 * list and its container, a progress bar and its container, and a block under the platform empty
 * id that is wrapped by its own EmptySongsBinding. inflate builds the tree and hands it to bind.
 * bind looks up all eight children in a fixed order and constructs the object only if every lookup
 * succeeds; otherwise it throws, naming the first id that was not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentAddSongBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout cmdBarContainer;

  /**
   * A nested binding for the view found under the platform empty id, not that view itself.
   */
  @NonNull
  public final EmptySongsBinding empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  private FragmentAddSongBinding(@NonNull FrameLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull LinearLayout cmdBarContainer,
      @NonNull EmptySongsBinding empty, @NonNull ListView list,
      @NonNull FrameLayout listContainer, @NonNull ThemeProgressBar progress,
      @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.cmdBarContainer = cmdBarContainer;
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
  public static FragmentAddSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and not attaching, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the parent, when given, only supplies layout parameters;
    // addView below does the attaching, which means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_add_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddSongBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.cmdBarContainer;
      LinearLayout cmdBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmdBarContainer == null) {
        break missingId;
      }

      // The empty block is first looked up as a plain View and only then wrapped, so a missing
      // block still reports android:id/empty before EmptySongsBinding.bind runs.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Runs before the list lookup, so any failure inside EmptySongsBinding.bind surfaces ahead
      // of a missing list or progress view.
      EmptySongsBinding binding_empty = EmptySongsBinding.bind(empty);

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, even after all lookups passed.
      return new FragmentAddSongBinding((FrameLayout) rootView, button1, button2, cmdBarContainer,
          binding_empty, list, listContainer, progress, progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
