/*
 * Binds a detail layout of eleven views: three image buttons, a title text, a title bar, a
 * contents container, a list and its container, a RelativeLayout named for a no-lyrics state, and
 * a progress bar with its container. inflate builds the tree and hands it to bind. bind resolves
 * the ids in the alphabetical order of the field names and constructs the object only when all are
 * found; otherwise it throws, naming the first missing id. The fields are final and set once, so a
 * binding never changes which views it points to.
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
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentCompletedSynclyricsDetailBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed FrameLayout to match the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnEditor;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final FrameLayout contentsContainer;

  /**
   * Must be a RelativeLayout in the layout, because the assignment in bind casts to that class.
   */
  @NonNull
  public final RelativeLayout layoutTxtFragmentCompletedSynclyricsDetailNoLyrics;

  /**
   * Typed RelativeLayout here, unlike the FrameLayout listContainer in the add-song binding; the
   * two share an id name but belong to separate layouts.
   */
  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ImageButton lyricsize;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView tvTitleAndArtist;

  /**
   * The order of the twelve arguments must match the call in bind; several share a type, so
   * swapping two of them would still compile.
   */
  private FragmentCompletedSynclyricsDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnEditor, @NonNull ImageButton close,
      @NonNull FrameLayout contentsContainer,
      @NonNull RelativeLayout layoutTxtFragmentCompletedSynclyricsDetailNoLyrics,
      @NonNull RelativeLayout listContainer, @NonNull ListView listview,
      @NonNull ImageButton lyricsize, @NonNull ThemeProgressBar progress,
      @NonNull LinearLayout progressContainer, @NonNull LinearLayout titleBar,
      @NonNull TextView tvTitleAndArtist) {
    this.rootView = rootView;
    this.btnEditor = btnEditor;
    this.close = close;
    this.contentsContainer = contentsContainer;
    this.layoutTxtFragmentCompletedSynclyricsDetailNoLyrics = layoutTxtFragmentCompletedSynclyricsDetailNoLyrics;
    this.listContainer = listContainer;
    this.listview = listview;
    this.lyricsize = lyricsize;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.titleBar = titleBar;
    this.tvTitleAndArtist = tvTitleAndArtist;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletedSynclyricsDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletedSynclyricsDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so a given parent only supplies layout parameters; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_completed_synclyrics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedSynclyricsDetailBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_editor;
      ImageButton btnEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnEditor == null) {
        break missingId;
      }

      // Resolved through the app's own R.id.close, not a platform id; the lookup searches only
      // beneath rootView.
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contentsContainer;
      FrameLayout contentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentsContainer == null) {
        break missingId;
      }

      id = R.id.layout_txt_fragment_completed_synclyrics_detail_no_lyrics;
      RelativeLayout layoutTxtFragmentCompletedSynclyricsDetailNoLyrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutTxtFragmentCompletedSynclyricsDetailNoLyrics == null) {
        break missingId;
      }

      id = R.id.listContainer;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Three separate ImageButton lookups (btn_editor, close, lyricsize) share a type, so only
      // the id tells them apart; a layout that swapped two of these ids would still bind without
      // error.
      id = R.id.lyricsize;
      ImageButton lyricsize = ViewBindings.findChildViewById(rootView, id);
      if (lyricsize == null) {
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

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title_and_artist;
      TextView tvTitleAndArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAndArtist == null) {
        break missingId;
      }

      // The argument order mirrors the constructor exactly, and the cast requires the layout root
      // to be a FrameLayout.
      return new FragmentCompletedSynclyricsDetailBinding((FrameLayout) rootView, btnEditor, close,
          contentsContainer, layoutTxtFragmentCompletedSynclyricsDetailNoLyrics, listContainer,
          listview, lyricsize, progress, progressContainer, titleBar, tvTitleAndArtist);
    }
    // Here id holds the first lookup that came back null: a missing titleBar, with every view
    // before it present, reports the titleBar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
