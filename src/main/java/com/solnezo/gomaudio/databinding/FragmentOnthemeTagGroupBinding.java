/*
 * Wraps a tag group layout rooted in a LinearLayout, holding a song list, a themed progress bar
 * and an empty-state view. bind checks the framework empty id, then playList, then progress_bar.
 * The empty-state view is wrapped by its own binding's bind. The first view that cannot be found
 * ends bind with a NullPointerException naming it.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentOnthemeTagGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the view with id android.R.id.empty, rather than the raw view.
   */
  @NonNull
  public final EmptySongsBinding empty;

  @NonNull
  public final ListView playList;

  @NonNull
  public final ThemeProgressBar progressBar;

  private FragmentOnthemeTagGroupBinding(@NonNull LinearLayout rootView,
      @NonNull EmptySongsBinding empty, @NonNull ListView playList,
      @NonNull ThemeProgressBar progressBar) {
    this.rootView = rootView;
    this.empty = empty;
    this.playList = playList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnthemeTagGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnthemeTagGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. If attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_ontheme_tag_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnthemeTagGroupBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Called before playList is looked up, so anything it raises comes before the later checks.
      EmptySongsBinding binding_empty = EmptySongsBinding.bind(empty);

      id = R.id.playList;
      ListView playList = ViewBindings.findChildViewById(rootView, id);
      if (playList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ThemeProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentOnthemeTagGroupBinding((LinearLayout) rootView, binding_empty, playList,
          progressBar);
    }
    // Names the view whose lookup returned null, taken from the last value assigned to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
