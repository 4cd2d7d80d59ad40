/*
 * Wraps the inflated sync-lyrics editor layout so callers reach its eight child views through
 * typed final fields instead of repeated lookups. Either inflate overload builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by id and
 * calls the private constructor only when every one is found. The fields are assigned once and
 * never reassigned, so an instance keeps pointing at the tree it was bound to.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.editlyrics.AutoScrollListView;

public final class FragmentEditSyncLyricsBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast to FrameLayout in bind; it stays private and is exposed
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ImageButton btnFragmentEditSyncLyricsTempoMinus;

  @NonNull
  public final ImageButton btnFragmentEditSyncLyricsTempoPlus;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final FrameLayout fragmentLyricsEditor;

  @NonNull
  public final LinearLayout linFragmentEditSyncLyricsTempo;

  /**
   * Typed as the app's AutoScrollListView, so the layout must declare that class or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoScrollListView lvSynclyrics;

  @NonNull
  public final TextView txtFragmentEditSyncLyricsTempo;

  /**
   * Private so instances come only from bind, which passes arguments only after each one was found
   * and is non-null.
   */
  private FragmentEditSyncLyricsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDown, @NonNull ImageButton btnFragmentEditSyncLyricsTempoMinus,
      @NonNull ImageButton btnFragmentEditSyncLyricsTempoPlus, @NonNull ImageButton btnUp,
      @NonNull FrameLayout fragmentLyricsEditor,
      @NonNull LinearLayout linFragmentEditSyncLyricsTempo,
      @NonNull AutoScrollListView lvSynclyrics, @NonNull TextView txtFragmentEditSyncLyricsTempo) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.btnFragmentEditSyncLyricsTempoMinus = btnFragmentEditSyncLyricsTempoMinus;
    this.btnFragmentEditSyncLyricsTempoPlus = btnFragmentEditSyncLyricsTempoPlus;
    this.btnUp = btnUp;
    this.fragmentLyricsEditor = fragmentLyricsEditor;
    this.linFragmentEditSyncLyricsTempo = linFragmentEditSyncLyricsTempo;
    this.lvSynclyrics = lvSynclyrics;
    this.txtFragmentEditSyncLyricsTempo = txtFragmentEditSyncLyricsTempo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSyncLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSyncLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for that parent
    // without attaching, so bind always receives the layout's own root rather than the parent it
    // was added to.
    View root = inflater.inflate(R.layout.fragment_edit_sync_lyrics, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order and the first absent one ends the search; for example,
   * if both btn_up and lv_synclyrics are missing, the error names btn_up because it is looked up
   * earlier.
   */
  @NonNull
  public static FragmentEditSyncLyricsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the id that was not
    // found.
    missingId: {
      id = R.id.btn_down;
      ImageButton btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_fragment_edit_sync_lyrics_tempo_minus;
      ImageButton btnFragmentEditSyncLyricsTempoMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEditSyncLyricsTempoMinus == null) {
        break missingId;
      }

      id = R.id.btn_fragment_edit_sync_lyrics_tempo_plus;
      ImageButton btnFragmentEditSyncLyricsTempoPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEditSyncLyricsTempoPlus == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageButton btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.fragment_lyrics_editor;
      FrameLayout fragmentLyricsEditor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLyricsEditor == null) {
        break missingId;
      }

      id = R.id.lin_fragment_edit_sync_lyrics_tempo;
      LinearLayout linFragmentEditSyncLyricsTempo = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentEditSyncLyricsTempo == null) {
        break missingId;
      }

      id = R.id.lv_synclyrics;
      AutoScrollListView lvSynclyrics = ViewBindings.findChildViewById(rootView, id);
      if (lvSynclyrics == null) {
        break missingId;
      }

      id = R.id.txt_fragment_edit_sync_lyrics_tempo;
      TextView txtFragmentEditSyncLyricsTempo = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEditSyncLyricsTempo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; a root of any other type would throw
      // a ClassCastException here.
      return new FragmentEditSyncLyricsBinding((FrameLayout) rootView, btnDown,
          btnFragmentEditSyncLyricsTempoMinus, btnFragmentEditSyncLyricsTempoPlus, btnUp,
          fragmentLyricsEditor, linFragmentEditSyncLyricsTempo, lvSynclyrics,
          txtFragmentEditSyncLyricsTempo);
    }
    // getResourceName returns the full package:type/entry form, such as one ending in id/btn_down,
    // so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
