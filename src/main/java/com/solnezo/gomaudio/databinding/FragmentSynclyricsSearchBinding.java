/*
 * Binds the lyrics search screen: a FrameLayout root holding close, font-size, previous and next
 * ImageButtons, title/artist, writer and writer-count TextViews, a ListView with an empty
 * TextView, list and progress containers, and a body LinearLayout. inflate creates the view tree
 * and passes it to bind, and bind can also wrap a tree inflated elsewhere. Either way each child
 * is found once and kept in a final field. The root is stored twice, as rootView for getRoot and
 * as the public syncLyricsRootView field, and both refer to the same object.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentSynclyricsSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFragmentSynclyricsSearchClose;

  @NonNull
  public final ImageButton btnFragmentSynclyricsSearchFontSize;

  @NonNull
  public final ImageButton btnFragmentSynclyricsSearchNextLyrics;

  @NonNull
  public final ImageButton btnFragmentSynclyricsSearchPrevLyrics;

  /**
   * Found by the platform id android.R.id.empty, not an app id.
   */
  @NonNull
  public final TextView empty;

  /**
   * Likewise found by the platform id android.R.id.list.
   */
  @NonNull
  public final ListView list;

  /**
   * Same object as rootView, exposed as a public field so callers can reach the root under this
   * name without calling getRoot.
   */
  @NonNull
  public final FrameLayout syncLyricsRootView;

  @NonNull
  public final TextView txtFragmentSynclyricsSearchTitleArtist;

  @NonNull
  public final TextView txtFragmentSynclyricsSearchWriter;

  @NonNull
  public final TextView txtFragmentSynclyricsSearchWriterCount;

  @NonNull
  public final LinearLayout viewFragmentSynclyrics2Body;

  @NonNull
  public final RelativeLayout viewFragmentSynclyricsSearchListContainer;

  @NonNull
  public final FrameLayout viewFragmentSynclyricsSearchProgressContainer;

  private FragmentSynclyricsSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnFragmentSynclyricsSearchClose,
      @NonNull ImageButton btnFragmentSynclyricsSearchFontSize,
      @NonNull ImageButton btnFragmentSynclyricsSearchNextLyrics,
      @NonNull ImageButton btnFragmentSynclyricsSearchPrevLyrics, @NonNull TextView empty,
      @NonNull ListView list, @NonNull FrameLayout syncLyricsRootView,
      @NonNull TextView txtFragmentSynclyricsSearchTitleArtist,
      @NonNull TextView txtFragmentSynclyricsSearchWriter,
      @NonNull TextView txtFragmentSynclyricsSearchWriterCount,
      @NonNull LinearLayout viewFragmentSynclyrics2Body,
      @NonNull RelativeLayout viewFragmentSynclyricsSearchListContainer,
      @NonNull FrameLayout viewFragmentSynclyricsSearchProgressContainer) {
    this.rootView = rootView;
    this.btnFragmentSynclyricsSearchClose = btnFragmentSynclyricsSearchClose;
    this.btnFragmentSynclyricsSearchFontSize = btnFragmentSynclyricsSearchFontSize;
    this.btnFragmentSynclyricsSearchNextLyrics = btnFragmentSynclyricsSearchNextLyrics;
    this.btnFragmentSynclyricsSearchPrevLyrics = btnFragmentSynclyricsSearchPrevLyrics;
    this.empty = empty;
    this.list = list;
    this.syncLyricsRootView = syncLyricsRootView;
    this.txtFragmentSynclyricsSearchTitleArtist = txtFragmentSynclyricsSearchTitleArtist;
    this.txtFragmentSynclyricsSearchWriter = txtFragmentSynclyricsSearchWriter;
    this.txtFragmentSynclyricsSearchWriterCount = txtFragmentSynclyricsSearchWriterCount;
    this.viewFragmentSynclyrics2Body = viewFragmentSynclyrics2Body;
    this.viewFragmentSynclyricsSearchListContainer = viewFragmentSynclyricsSearchListContainer;
    this.viewFragmentSynclyricsSearchProgressContainer = viewFragmentSynclyricsSearchProgressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSynclyricsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSynclyricsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. When attachToParent is true the root is added
    // afterwards, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.fragment_synclyrics_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSynclyricsSearchBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in field order, except that the root needs none. The first null jumps past
    // the return to the throw below, with id naming that view.
    missingId: {
      id = R.id.btn_fragment_synclyrics_search_close;
      ImageButton btnFragmentSynclyricsSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyricsSearchClose == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics_search_font_size;
      ImageButton btnFragmentSynclyricsSearchFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyricsSearchFontSize == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics_search_next_lyrics;
      ImageButton btnFragmentSynclyricsSearchNextLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyricsSearchNextLyrics == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics_search_prev_lyrics;
      ImageButton btnFragmentSynclyricsSearchPrevLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyricsSearchPrevLyrics == null) {
        break missingId;
      }

      // Platform ids are looked up the same way, so if this view is missing the message names it
      // under the android package, as android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is not searched for. It is the view passed in, cast here and cast again for
      // rootView in the constructor call. A root that is not a FrameLayout throws
      // ClassCastException here, before the remaining lookups run.
      FrameLayout syncLyricsRootView = (FrameLayout) rootView;

      id = R.id.txt_fragment_synclyrics_search_title_artist;
      TextView txtFragmentSynclyricsSearchTitleArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsSearchTitleArtist == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_search_writer;
      TextView txtFragmentSynclyricsSearchWriter = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsSearchWriter == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_search_writer_count;
      TextView txtFragmentSynclyricsSearchWriterCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsSearchWriterCount == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_body;
      LinearLayout viewFragmentSynclyrics2Body = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2Body == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics_search_listContainer;
      RelativeLayout viewFragmentSynclyricsSearchListContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyricsSearchListContainer == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics_search_progressContainer;
      FrameLayout viewFragmentSynclyricsSearchProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyricsSearchProgressContainer == null) {
        break missingId;
      }

      // Passes the root twice and the twelve looked-up children in the constructor's parameter
      // order. That order must be kept in step when a view is added to or removed from the layout.
      return new FragmentSynclyricsSearchBinding((FrameLayout) rootView,
          btnFragmentSynclyricsSearchClose, btnFragmentSynclyricsSearchFontSize,
          btnFragmentSynclyricsSearchNextLyrics, btnFragmentSynclyricsSearchPrevLyrics, empty, list,
          syncLyricsRootView, txtFragmentSynclyricsSearchTitleArtist,
          txtFragmentSynclyricsSearchWriter, txtFragmentSynclyricsSearchWriterCount,
          viewFragmentSynclyrics2Body, viewFragmentSynclyricsSearchListContainer,
          viewFragmentSynclyricsSearchProgressContainer);
    }
    // Resolving the name needs the root's Resources, so the message gives the full resource name
    // rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
