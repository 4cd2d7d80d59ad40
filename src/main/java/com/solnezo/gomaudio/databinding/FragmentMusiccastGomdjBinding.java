/*
 * Binds the fragment_musiccast_gomdj layout: two buttons, an empty-state section, a progress bar
 * and a pull-to-refresh list under a LinearLayout root. inflate builds the tree and passes it to
 * bind, which checks the views in the order best20, new, empty, progress, list. A complete tree
 * yields a binding whose public fields hold each view; otherwise bind throws and names the first
 * id it missed.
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

public final class FragmentMusiccastGomdjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both button fields are required; a layout without either one fails in bind before the empty,
   * progress or list views are looked up.
   */
  @NonNull
  public final Button btnFragmentMusiccastGomdjBest20;

  @NonNull
  public final Button btnFragmentMusiccastGomdjNew;

  /**
   * A nested binding rather than a plain View, created in bind from the view under the platform id
   * android.R.id.empty.
   */
  @NonNull
  public final EmptyPodcastListBinding empty;

  @NonNull
  public final ThemeProgressBar progressFragmentMusiccastGomdj;

  @NonNull
  public final PullToRefreshListView ptrlistFragmentMusiccastGomdj;

  private FragmentMusiccastGomdjBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFragmentMusiccastGomdjBest20,
      @NonNull Button btnFragmentMusiccastGomdjNew, @NonNull EmptyPodcastListBinding empty,
      @NonNull ThemeProgressBar progressFragmentMusiccastGomdj,
      @NonNull PullToRefreshListView ptrlistFragmentMusiccastGomdj) {
    this.rootView = rootView;
    this.btnFragmentMusiccastGomdjBest20 = btnFragmentMusiccastGomdjBest20;
    this.btnFragmentMusiccastGomdjNew = btnFragmentMusiccastGomdjNew;
    this.empty = empty;
    this.progressFragmentMusiccastGomdj = progressFragmentMusiccastGomdj;
    this.ptrlistFragmentMusiccastGomdj = ptrlistFragmentMusiccastGomdj;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusiccastGomdjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when attachToParent is true, which
   * needs a non-null parent; bind then runs on the new root either way.
   */
  @NonNull
  public static FragmentMusiccastGomdjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_musiccast_gomdj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusiccastGomdjBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_fragment_musiccast_gomdj_best20;
      Button btnFragmentMusiccastGomdjBest20 = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccastGomdjBest20 == null) {
        break missingId;
      }

      id = R.id.btn_fragment_musiccast_gomdj_new;
      Button btnFragmentMusiccastGomdjNew = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentMusiccastGomdjNew == null) {
        break missingId;
      }

      // Example: with both buttons present but no empty view, id holds android.R.id.empty when the
      // block is left, so the platform's resource name goes into the message.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      EmptyPodcastListBinding binding_empty = EmptyPodcastListBinding.bind(empty);

      id = R.id.progress_fragment_musiccast_gomdj;
      ThemeProgressBar progressFragmentMusiccastGomdj = ViewBindings.findChildViewById(rootView, id);
      if (progressFragmentMusiccastGomdj == null) {
        break missingId;
      }

      id = R.id.ptrlist_fragment_musiccast_gomdj;
      PullToRefreshListView ptrlistFragmentMusiccastGomdj = ViewBindings.findChildViewById(rootView, id);
      if (ptrlistFragmentMusiccastGomdj == null) {
        break missingId;
      }

      // Constructed only after all five checks have passed; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new FragmentMusiccastGomdjBinding((LinearLayout) rootView,
          btnFragmentMusiccastGomdjBest20, btnFragmentMusiccastGomdjNew, binding_empty,
          progressFragmentMusiccastGomdj, ptrlistFragmentMusiccastGomdj);
    }
    // The resource name is package:type/entry, so the message ends with something like
    // com.solnezo.gomaudio:id/ptrlist_fragment_musiccast_gomdj.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
