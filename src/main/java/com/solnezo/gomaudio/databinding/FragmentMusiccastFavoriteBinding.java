/*
 * Binds the fragment_musiccast_favorite layout, whose LinearLayout root holds an empty-state
 * section, a command bar, a progress bar and a drag-sort list. inflate creates the tree and
 * delegates to bind. bind resolves the views in the order empty, ll_commandbar, progress, list,
 * and either builds the binding or throws naming the first absent id.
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

public final class FragmentMusiccastFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built by EmptyMusiccastFavoriteBinding.bind from the view with the platform
   * id android.R.id.empty.
   */
  @NonNull
  public final EmptyMusiccastFavoriteBinding empty;

  @NonNull
  public final LinearLayout llCommandbar;

  @NonNull
  public final ThemeProgressBar progressFragmentMusiccastFavorite;

  /**
   * The generic lookup in bind casts the found view to this type, so the layout must declare a
   * DragSortListView or a subclass under that id.
   */
  @NonNull
  public final DragSortListView ptrlistFragmentMusiccastFavorite;

  private FragmentMusiccastFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyMusiccastFavoriteBinding empty, @NonNull LinearLayout llCommandbar,
      @NonNull ThemeProgressBar progressFragmentMusiccastFavorite,
      @NonNull DragSortListView ptrlistFragmentMusiccastFavorite) {
    this.rootView = rootView;
    this.empty = empty;
    this.llCommandbar = llCommandbar;
    this.progressFragmentMusiccastFavorite = progressFragmentMusiccastFavorite;
    this.ptrlistFragmentMusiccastFavorite = ptrlistFragmentMusiccastFavorite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusiccastFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the inflater itself is never asked to attach,
   * so the root is added once, here.
   */
  @NonNull
  public static FragmentMusiccastFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_musiccast_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusiccastFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      EmptyMusiccastFavoriteBinding binding_empty = EmptyMusiccastFavoriteBinding.bind(empty);

      id = R.id.ll_commandbar;
      LinearLayout llCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (llCommandbar == null) {
        break missingId;
      }

      id = R.id.progress_fragment_musiccast_favorite;
      ThemeProgressBar progressFragmentMusiccastFavorite = ViewBindings.findChildViewById(rootView, id);
      if (progressFragmentMusiccastFavorite == null) {
        break missingId;
      }

      // Example: if the layout had the progress bar but no list, the earlier checks pass, id ends
      // as ptrlist_fragment_musiccast_favorite, and the exception names it.
      id = R.id.ptrlist_fragment_musiccast_favorite;
      DragSortListView ptrlistFragmentMusiccastFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ptrlistFragmentMusiccastFavorite == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type fails with ClassCastException.
      return new FragmentMusiccastFavoriteBinding((LinearLayout) rootView, binding_empty, llCommandbar,
          progressFragmentMusiccastFavorite, ptrlistFragmentMusiccastFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
