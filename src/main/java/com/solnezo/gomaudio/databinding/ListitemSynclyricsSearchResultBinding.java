/*
 * Binds a row with two TextViews and a plain View inside a FrameLayout. inflate builds the tree
 * from the layout resource, attaches it to the parent only on request, and passes it to bind. bind
 * finds the three children by id: the two text views first, the View last. If any one is missing,
 * the lookups stop and bind throws with that id's resource name, so callers get either a complete
 * binding or an exception.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemSynclyricsSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtListitemSynclyricsSearchResultArtist;

  @NonNull
  public final TextView txtListitemSynclyricsSearchResultTitle;

  /**
   * Typed only as View, so callers get no text methods on it without a cast.
   */
  @NonNull
  public final View viewListitemSynclyricsSearchResultDivider;

  private ListitemSynclyricsSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtListitemSynclyricsSearchResultArtist,
      @NonNull TextView txtListitemSynclyricsSearchResultTitle,
      @NonNull View viewListitemSynclyricsSearchResultDivider) {
    this.rootView = rootView;
    this.txtListitemSynclyricsSearchResultArtist = txtListitemSynclyricsSearchResultArtist;
    this.txtListitemSynclyricsSearchResultTitle = txtListitemSynclyricsSearchResultTitle;
    this.viewListitemSynclyricsSearchResultDivider = viewListitemSynclyricsSearchResultDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSynclyricsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSynclyricsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind below always works on the
    // row.
    View root = inflater.inflate(R.layout.listitem_synclyrics_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSynclyricsSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txt_listitem_synclyrics_search_result_artist;
      TextView txtListitemSynclyricsSearchResultArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtListitemSynclyricsSearchResultArtist == null) {
        break missingId;
      }

      id = R.id.txt_listitem_synclyrics_search_result_title;
      TextView txtListitemSynclyricsSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtListitemSynclyricsSearchResultTitle == null) {
        break missingId;
      }

      // Checked last: a row missing only this View passes both text lookups before failing here.
      id = R.id.view_listitem_synclyrics_search_result_divider;
      View viewListitemSynclyricsSearchResultDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewListitemSynclyricsSearchResultDivider == null) {
        break missingId;
      }

      return new ListitemSynclyricsSearchResultBinding((FrameLayout) rootView,
          txtListitemSynclyricsSearchResultArtist, txtListitemSynclyricsSearchResultTitle,
          viewListitemSynclyricsSearchResultDivider);
    }
    // id is the one set just before the failed lookup, turned into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
