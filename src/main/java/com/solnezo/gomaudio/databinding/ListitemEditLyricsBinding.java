/*
 * Holds typed references to the views of the listitem_edit_lyrics layout under a LinearLayout
 * root: an inner LinearLayout used as the lyrics background, and the lyrics TextView. The inflate
 * methods create the view tree and call bind. bind resolves both views once and throws naming the
 * first one missing.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemEditLyricsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout separate from the root, found by its own ID under the root.
   */
  @NonNull
  public final LinearLayout linBackgroundLyrics;

  @NonNull
  public final TextView tvLyrics;

  private ListitemEditLyricsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linBackgroundLyrics, @NonNull TextView tvLyrics) {
    this.rootView = rootView;
    this.linBackgroundLyrics = linBackgroundLyrics;
    this.tvLyrics = tvLyrics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEditLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemEditLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameters but false for attaching, so the returned root is the
    // item itself. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_edit_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEditLyricsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background view is looked up before the text view. If both are missing, the error
      // names lin_background_lyrics.
      id = R.id.lin_background_lyrics;
      LinearLayout linBackgroundLyrics = ViewBindings.findChildViewById(rootView, id);
      if (linBackgroundLyrics == null) {
        break missingId;
      }

      id = R.id.tv_lyrics;
      TextView tvLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvLyrics == null) {
        break missingId;
      }

      return new ListitemEditLyricsBinding((LinearLayout) rootView, linBackgroundLyrics, tvLyrics);
    }
    // Reached only through a break, so id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
