/*
 * Gives typed access to every required view of the fragment_synclyrics2_landscape layout through
 * one public final field each, so callers reach a view without repeating id lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each id under that root
 * in a fixed order and calls the private constructor only when all are found. If any lookup comes
 * back null, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial object. An instance holds nothing but these view references, set once and never changed.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomSearchView;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

/**
 * ViewBinding asks only for getRoot, and everything else here is the layout's views. The only
 * constructor is private and only bind calls it, so every field of a live instance is non-null.
 */
public final class FragmentSynclyrics2LandscapeBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout so getRoot can return the concrete type; it is the same
   * object as syncLyricsRootView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Close;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2FontSize;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2GotoEditor;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Next;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2NextLyrics;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2PlayPause;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Prev;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2PrevLyrics;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Recommend;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Refresh;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Report;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Search;

  @NonNull
  public final ImageButton btnFragmentSynclyrics2Translate;

  /**
   * Found with the framework id android.R.id.empty, not an id from the app's own R class, so the
   * layout must declare that exact id and put it on a TextView for bind to succeed.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView imgFragmentSynclyrics2Albumart;

  @NonNull
  public final View imgFragmentSynclyrics2AlbumartGradation;

  @NonNull
  public final View imgFragmentSynclyrics2AlbumartSolid;

  @NonNull
  public final LinearLayout linFragmentSynclyrics2Contents;

  /**
   * Likewise found with the framework id android.R.id.list, and it must be a ListView; the binding
   * only finds it and sets no adapter on it.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final CustomSearchView searchFragmentSynclyrics2;

  /**
   * Not looked up like the other fields: bind casts the root itself, so this field and getRoot()
   * return one and the same FrameLayout.
   */
  @NonNull
  public final FrameLayout syncLyricsRootView;

  @NonNull
  public final TextView txtFragmentSynclyrics2EditInduction;

  @NonNull
  public final TextView txtFragmentSynclyrics2TitleArtist;

  @NonNull
  public final TextView txtFragmentSynclyrics2Writer;

  @NonNull
  public final TextView txtFragmentSynclyrics2WriterCount;

  @NonNull
  public final LinearLayout viewFragmentSynclyrics2Body;

  @NonNull
  public final FrameLayout viewFragmentSynclyrics2ContentsContainer;

  @NonNull
  public final View viewFragmentSynclyrics2Dim;

  @NonNull
  public final View viewFragmentSynclyrics2Divider;

  @NonNull
  public final RelativeLayout viewFragmentSynclyrics2ListContainer;

  @NonNull
  public final ThemeProgressBar viewFragmentSynclyrics2ProgressContainer;

  @NonNull
  public final View viewFragmentSynclyrics2RecommendEditorDivider;

  @NonNull
  public final View viewFragmentSynclyrics2RecommendEditorDivider2;

  /**
   * Thirteen ImageButton parameters sit next to each other. A swap of two of them in the call from
   * bind would still compile and quietly wire the wrong button to the wrong field.
   */
  private FragmentSynclyrics2LandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnFragmentSynclyrics2Close,
      @NonNull ImageButton btnFragmentSynclyrics2FontSize,
      @NonNull ImageButton btnFragmentSynclyrics2GotoEditor,
      @NonNull ImageButton btnFragmentSynclyrics2Next,
      @NonNull ImageButton btnFragmentSynclyrics2NextLyrics,
      @NonNull ImageButton btnFragmentSynclyrics2PlayPause,
      @NonNull ImageButton btnFragmentSynclyrics2Prev,
      @NonNull ImageButton btnFragmentSynclyrics2PrevLyrics,
      @NonNull ImageButton btnFragmentSynclyrics2Recommend,
      @NonNull ImageButton btnFragmentSynclyrics2Refresh,
      @NonNull ImageButton btnFragmentSynclyrics2Report,
      @NonNull ImageButton btnFragmentSynclyrics2Search,
      @NonNull ImageButton btnFragmentSynclyrics2Translate, @NonNull TextView empty,
      @NonNull ImageView imgFragmentSynclyrics2Albumart,
      @NonNull View imgFragmentSynclyrics2AlbumartGradation,
      @NonNull View imgFragmentSynclyrics2AlbumartSolid,
      @NonNull LinearLayout linFragmentSynclyrics2Contents, @NonNull ListView list,
      @NonNull CustomSearchView searchFragmentSynclyrics2,
      @NonNull FrameLayout syncLyricsRootView,
      @NonNull TextView txtFragmentSynclyrics2EditInduction,
      @NonNull TextView txtFragmentSynclyrics2TitleArtist,
      @NonNull TextView txtFragmentSynclyrics2Writer,
      @NonNull TextView txtFragmentSynclyrics2WriterCount,
      @NonNull LinearLayout viewFragmentSynclyrics2Body,
      @NonNull FrameLayout viewFragmentSynclyrics2ContentsContainer,
      @NonNull View viewFragmentSynclyrics2Dim, @NonNull View viewFragmentSynclyrics2Divider,
      @NonNull RelativeLayout viewFragmentSynclyrics2ListContainer,
      @NonNull ThemeProgressBar viewFragmentSynclyrics2ProgressContainer,
      @NonNull View viewFragmentSynclyrics2RecommendEditorDivider,
      @NonNull View viewFragmentSynclyrics2RecommendEditorDivider2) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on the lookups in
    // bind.
    this.rootView = rootView;
    this.btnFragmentSynclyrics2Close = btnFragmentSynclyrics2Close;
    this.btnFragmentSynclyrics2FontSize = btnFragmentSynclyrics2FontSize;
    this.btnFragmentSynclyrics2GotoEditor = btnFragmentSynclyrics2GotoEditor;
    this.btnFragmentSynclyrics2Next = btnFragmentSynclyrics2Next;
    this.btnFragmentSynclyrics2NextLyrics = btnFragmentSynclyrics2NextLyrics;
    this.btnFragmentSynclyrics2PlayPause = btnFragmentSynclyrics2PlayPause;
    this.btnFragmentSynclyrics2Prev = btnFragmentSynclyrics2Prev;
    this.btnFragmentSynclyrics2PrevLyrics = btnFragmentSynclyrics2PrevLyrics;
    this.btnFragmentSynclyrics2Recommend = btnFragmentSynclyrics2Recommend;
    this.btnFragmentSynclyrics2Refresh = btnFragmentSynclyrics2Refresh;
    this.btnFragmentSynclyrics2Report = btnFragmentSynclyrics2Report;
    this.btnFragmentSynclyrics2Search = btnFragmentSynclyrics2Search;
    this.btnFragmentSynclyrics2Translate = btnFragmentSynclyrics2Translate;
    this.empty = empty;
    this.imgFragmentSynclyrics2Albumart = imgFragmentSynclyrics2Albumart;
    this.imgFragmentSynclyrics2AlbumartGradation = imgFragmentSynclyrics2AlbumartGradation;
    this.imgFragmentSynclyrics2AlbumartSolid = imgFragmentSynclyrics2AlbumartSolid;
    this.linFragmentSynclyrics2Contents = linFragmentSynclyrics2Contents;
    this.list = list;
    this.searchFragmentSynclyrics2 = searchFragmentSynclyrics2;
    this.syncLyricsRootView = syncLyricsRootView;
    this.txtFragmentSynclyrics2EditInduction = txtFragmentSynclyrics2EditInduction;
    this.txtFragmentSynclyrics2TitleArtist = txtFragmentSynclyrics2TitleArtist;
    this.txtFragmentSynclyrics2Writer = txtFragmentSynclyrics2Writer;
    this.txtFragmentSynclyrics2WriterCount = txtFragmentSynclyrics2WriterCount;
    this.viewFragmentSynclyrics2Body = viewFragmentSynclyrics2Body;
    this.viewFragmentSynclyrics2ContentsContainer = viewFragmentSynclyrics2ContentsContainer;
    this.viewFragmentSynclyrics2Dim = viewFragmentSynclyrics2Dim;
    this.viewFragmentSynclyrics2Divider = viewFragmentSynclyrics2Divider;
    this.viewFragmentSynclyrics2ListContainer = viewFragmentSynclyrics2ListContainer;
    this.viewFragmentSynclyrics2ProgressContainer = viewFragmentSynclyrics2ProgressContainer;
    this.viewFragmentSynclyrics2RecommendEditorDivider = viewFragmentSynclyrics2RecommendEditorDivider;
    this.viewFragmentSynclyrics2RecommendEditorDivider2 = viewFragmentSynclyrics2RecommendEditorDivider2;
  }

  /**
   * Overrides with the covariant FrameLayout return type, so callers need no cast to use the root
   * as a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view handed to bind, which is the inflated root itself even when inflate
    // attached it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentSynclyrics2LandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no LayoutParams for the root, so the layout_ attributes
    // on the layout's root element are dropped. Use the three-argument form when the container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSynclyrics2LandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than the parent, and that
    // root is what bind needs. The parent is used only to build matching LayoutParams, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_synclyrics2_landscape, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a FrameLayout holding every id below, whether it came from
   * inflate or was inflated elsewhere. Each step sets id before its lookup, so on failure id still
   * holds the id that just came back null.
   */
  @NonNull
  public static FragmentSynclyrics2LandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // The block ends in a return, so it is left only by a break, and the code after it runs only
    // when some lookup failed.
    missingId: {
      id = R.id.btn_fragment_synclyrics2_close;
      // findChildViewById searches the views below the root, not the root itself, and returns the
      // result cast to the variable's type. An id that exists on a different kind of view
      // therefore ends in a ClassCastException here rather than the missing-view message.
      ImageButton btnFragmentSynclyrics2Close = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Close == null) {
        break missingId;
      }

      // The checks stop at the first null. If both font_size and search were absent, the exception
      // names only font_size, and only after that one is restored would the next run report
      // search.
      id = R.id.btn_fragment_synclyrics2_font_size;
      ImageButton btnFragmentSynclyrics2FontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2FontSize == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_goto_editor;
      ImageButton btnFragmentSynclyrics2GotoEditor = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2GotoEditor == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_next;
      ImageButton btnFragmentSynclyrics2Next = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Next == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_next_lyrics;
      ImageButton btnFragmentSynclyrics2NextLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2NextLyrics == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_play_pause;
      ImageButton btnFragmentSynclyrics2PlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2PlayPause == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_prev;
      ImageButton btnFragmentSynclyrics2Prev = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Prev == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_prev_lyrics;
      ImageButton btnFragmentSynclyrics2PrevLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2PrevLyrics == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_recommend;
      ImageButton btnFragmentSynclyrics2Recommend = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Recommend == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_refresh;
      ImageButton btnFragmentSynclyrics2Refresh = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Refresh == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_report;
      ImageButton btnFragmentSynclyrics2Report = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Report == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_search;
      ImageButton btnFragmentSynclyrics2Search = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Search == null) {
        break missingId;
      }

      id = R.id.btn_fragment_synclyrics2_translate;
      ImageButton btnFragmentSynclyrics2Translate = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyrics2Translate == null) {
        break missingId;
      }

      // A framework id again, so a view carrying an app-defined id named empty would not match.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.img_fragment_synclyrics2_albumart;
      ImageView imgFragmentSynclyrics2Albumart = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentSynclyrics2Albumart == null) {
        break missingId;
      }

      id = R.id.img_fragment_synclyrics2_albumart_gradation;
      View imgFragmentSynclyrics2AlbumartGradation = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentSynclyrics2AlbumartGradation == null) {
        break missingId;
      }

      id = R.id.img_fragment_synclyrics2_albumart_solid;
      View imgFragmentSynclyrics2AlbumartSolid = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentSynclyrics2AlbumartSolid == null) {
        break missingId;
      }

      id = R.id.lin_fragment_synclyrics2_contents;
      LinearLayout linFragmentSynclyrics2Contents = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentSynclyrics2Contents == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_fragment_synclyrics2;
      CustomSearchView searchFragmentSynclyrics2 = ViewBindings.findChildViewById(rootView, id);
      if (searchFragmentSynclyrics2 == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is taken by a cast instead. No null
      // check is needed because rootView is non-null, but a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout syncLyricsRootView = (FrameLayout) rootView;

      id = R.id.txt_fragment_synclyrics2_edit_induction;
      TextView txtFragmentSynclyrics2EditInduction = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyrics2EditInduction == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics2_title_artist;
      TextView txtFragmentSynclyrics2TitleArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyrics2TitleArtist == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics2_writer;
      TextView txtFragmentSynclyrics2Writer = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyrics2Writer == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics2_writer_count;
      TextView txtFragmentSynclyrics2WriterCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyrics2WriterCount == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_body;
      LinearLayout viewFragmentSynclyrics2Body = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2Body == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_contentsContainer;
      FrameLayout viewFragmentSynclyrics2ContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2ContentsContainer == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_dim;
      View viewFragmentSynclyrics2Dim = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2Dim == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_divider;
      View viewFragmentSynclyrics2Divider = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2Divider == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_listContainer;
      RelativeLayout viewFragmentSynclyrics2ListContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2ListContainer == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_progressContainer;
      ThemeProgressBar viewFragmentSynclyrics2ProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2ProgressContainer == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_recommend_editor_divider;
      View viewFragmentSynclyrics2RecommendEditorDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2RecommendEditorDivider == null) {
        break missingId;
      }

      id = R.id.view_fragment_synclyrics2_recommend_editor_divider2;
      View viewFragmentSynclyrics2RecommendEditorDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentSynclyrics2RecommendEditorDivider2 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The same root object fills both
      // the first argument and syncLyricsRootView.
      return new FragmentSynclyrics2LandscapeBinding((FrameLayout) rootView, btnFragmentSynclyrics2Close,
          btnFragmentSynclyrics2FontSize, btnFragmentSynclyrics2GotoEditor,
          btnFragmentSynclyrics2Next, btnFragmentSynclyrics2NextLyrics,
          btnFragmentSynclyrics2PlayPause, btnFragmentSynclyrics2Prev,
          btnFragmentSynclyrics2PrevLyrics, btnFragmentSynclyrics2Recommend,
          btnFragmentSynclyrics2Refresh, btnFragmentSynclyrics2Report, btnFragmentSynclyrics2Search,
          btnFragmentSynclyrics2Translate, empty, imgFragmentSynclyrics2Albumart,
          imgFragmentSynclyrics2AlbumartGradation, imgFragmentSynclyrics2AlbumartSolid,
          linFragmentSynclyrics2Contents, list, searchFragmentSynclyrics2, syncLyricsRootView,
          txtFragmentSynclyrics2EditInduction, txtFragmentSynclyrics2TitleArtist,
          txtFragmentSynclyrics2Writer, txtFragmentSynclyrics2WriterCount,
          viewFragmentSynclyrics2Body, viewFragmentSynclyrics2ContentsContainer,
          viewFragmentSynclyrics2Dim, viewFragmentSynclyrics2Divider,
          viewFragmentSynclyrics2ListContainer, viewFragmentSynclyrics2ProgressContainer,
          viewFragmentSynclyrics2RecommendEditorDivider,
          viewFragmentSynclyrics2RecommendEditorDivider2);
    }
    // Turns the numeric id into its full resource name for the message, for example
    // "com.solnezo.gomaudio:id/btn_fragment_synclyrics2_close". The id always comes from an R class,
    // so the lookup resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never hand back a partly filled binding, so a layout
    // variant without any of these ids cannot be used with this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
