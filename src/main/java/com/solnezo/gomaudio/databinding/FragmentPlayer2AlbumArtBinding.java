/*
 * Wraps a layout whose LinearLayout root is the only view it exposes. bind does no child lookups;
 * it rejects a null view and casts the root. The binding therefore gives typed access to the root
 * alone.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class FragmentPlayer2AlbumArtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPlayer2AlbumArtBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayer2AlbumArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayer2AlbumArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching, when asked, is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_player2_album_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayer2AlbumArtBinding bind(@NonNull View rootView) {
    // Explicit check, because casting null does not throw and would otherwise produce a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new FragmentPlayer2AlbumArtBinding((LinearLayout) rootView);
  }
}
