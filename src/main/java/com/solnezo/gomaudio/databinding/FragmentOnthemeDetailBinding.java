/*
 * Wraps a detail layout rooted in a LinearLayout, holding a song list, a command bar row, a themed
 * progress bar and an empty-state view. bind checks the views in this order: framework empty id,
 * ll_gd_commandbar, playList, progress_bar. The empty-state view is wrapped by its own binding,
 * whose bind is called as soon as the view is found. The first missing view ends bind with a
 * NullPointerException naming that view.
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

public final class FragmentOnthemeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with the framework id android.R.id.empty, not the raw view
   * itself.
   */
  @NonNull
  public final EmptySongsBinding empty;

  @NonNull
  public final LinearLayout llGdCommandbar;

  @NonNull
  public final ListView playList;

  @NonNull
  public final ThemeProgressBar progressBar;

  private FragmentOnthemeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EmptySongsBinding empty, @NonNull LinearLayout llGdCommandbar,
      @NonNull ListView playList, @NonNull ThemeProgressBar progressBar) {
    this.rootView = rootView;
    this.empty = empty;
    this.llGdCommandbar = llGdCommandbar;
    this.playList = playList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnthemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnthemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. Attaching, when asked, happens through addView, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.fragment_ontheme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnthemeDetailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Called before the command bar is looked up, so anything it raises stops bind before the
      // later checks run.
      EmptySongsBinding binding_empty = EmptySongsBinding.bind(empty);

      id = R.id.ll_gd_commandbar;
      LinearLayout llGdCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (llGdCommandbar == null) {
        break missingId;
      }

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

      // Requires a LinearLayout root. Any other root type throws a ClassCastException after every
      // child lookup has already succeeded.
      return new FragmentOnthemeDetailBinding((LinearLayout) rootView, binding_empty, llGdCommandbar,
          playList, progressBar);
    }
    // id still holds the failed lookup. For example, if the command bar is found but playList is
    // not, the message names playList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
