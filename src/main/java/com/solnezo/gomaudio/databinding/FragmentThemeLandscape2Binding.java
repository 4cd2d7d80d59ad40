/*
 * Holds typed, final references to the views of the fragment_theme_landscape2 layout. inflate
 * creates the tree, bind looks up each required id under the root, and the private constructor
 * stores the results. This layout has no cancel or save buttons and has a ListView bound to the
 * lyrics id instead of three TextViews. It also has one TextView under the song_title_artist_album
 * id and three image buttons under the ids imageButton, imageButton2 and imageButton3. The root
 * must be a RelativeLayout and is stored as playerRootView too, and a missing id makes bind throw
 * a NullPointerException that names it.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

/**
 * Immutable: the private constructor is the only place fields are set, and only bind calls it,
 * after all lookups have succeeded.
 */
public final class FragmentThemeLandscape2Binding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; the same object is also stored in
   * playerRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapeClose;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapeEqualizer;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapeNext;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapePlayPause;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapePlaylist;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapePrev;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapeRepeat;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapeShuffle;

  /**
   * Bound by the plain ids imageButton, imageButton2 and imageButton3; nothing in this class tells
   * their roles apart, so callers must go by the layout.
   */
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final ImageView imgFragmentThemeLandscapeAlbumartBackground;

  /**
   * A nested binding over the included album-art layout, so its children are reached through that
   * binding rather than through fields here.
   */
  @NonNull
  public final IncludeAlbumartLayoutBinding layoutFragmentThemeLandscapeAlbumart;

  @NonNull
  public final LinearLayout linFragmentThemeLandscapeBody;

  /**
   * Only the ListView itself is bound; no adapter or items are set up by this class.
   */
  @NonNull
  public final ListView listFragmentThemeLandscapeLyrics;

  /**
   * Assigned from the root view in bind, never looked up by id, so it always equals rootView and
   * getRoot().
   */
  @NonNull
  public final RelativeLayout playerRootView;

  @NonNull
  public final ThemePlayer2SeekBar seekFragmentThemeLandscape;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSongTitleArtistAlbum;

  /**
   * Argument order in bind must match this list exactly; most parameters are ImageButtons, so a
   * swapped pair would compile yet wire the wrong buttons.
   */
  private FragmentThemeLandscape2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFragmentThemeLandscapeClose,
      @NonNull ImageButton btnFragmentThemeLandscapeEqualizer,
      @NonNull ImageButton btnFragmentThemeLandscapeNext,
      @NonNull ImageButton btnFragmentThemeLandscapePlayPause,
      @NonNull ImageButton btnFragmentThemeLandscapePlaylist,
      @NonNull ImageButton btnFragmentThemeLandscapePrev,
      @NonNull ImageButton btnFragmentThemeLandscapeRepeat,
      @NonNull ImageButton btnFragmentThemeLandscapeShuffle, @NonNull ImageButton imageButton,
      @NonNull ImageButton imageButton2, @NonNull ImageButton imageButton3,
      @NonNull ImageView imgFragmentThemeLandscapeAlbumartBackground,
      @NonNull IncludeAlbumartLayoutBinding layoutFragmentThemeLandscapeAlbumart,
      @NonNull LinearLayout linFragmentThemeLandscapeBody,
      @NonNull ListView listFragmentThemeLandscapeLyrics, @NonNull RelativeLayout playerRootView,
      @NonNull ThemePlayer2SeekBar seekFragmentThemeLandscape,
      @NonNull TextView txtFragmentThemeLandscapeSongTitleArtistAlbum) {
    this.rootView = rootView;
    this.btnFragmentThemeLandscapeClose = btnFragmentThemeLandscapeClose;
    this.btnFragmentThemeLandscapeEqualizer = btnFragmentThemeLandscapeEqualizer;
    this.btnFragmentThemeLandscapeNext = btnFragmentThemeLandscapeNext;
    this.btnFragmentThemeLandscapePlayPause = btnFragmentThemeLandscapePlayPause;
    this.btnFragmentThemeLandscapePlaylist = btnFragmentThemeLandscapePlaylist;
    this.btnFragmentThemeLandscapePrev = btnFragmentThemeLandscapePrev;
    this.btnFragmentThemeLandscapeRepeat = btnFragmentThemeLandscapeRepeat;
    this.btnFragmentThemeLandscapeShuffle = btnFragmentThemeLandscapeShuffle;
    this.imageButton = imageButton;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imgFragmentThemeLandscapeAlbumartBackground = imgFragmentThemeLandscapeAlbumartBackground;
    this.layoutFragmentThemeLandscapeAlbumart = layoutFragmentThemeLandscapeAlbumart;
    this.linFragmentThemeLandscapeBody = linFragmentThemeLandscapeBody;
    this.listFragmentThemeLandscapeLyrics = listFragmentThemeLandscapeLyrics;
    this.playerRootView = playerRootView;
    this.seekFragmentThemeLandscape = seekFragmentThemeLandscape;
    this.txtFragmentThemeLandscapeSongTitleArtistAlbum = txtFragmentThemeLandscapeSongTitleArtistAlbum;
  }

  /**
   * Returns the RelativeLayout root with its narrowed type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The result is detached and inflated with no parent, so the root tag's layout parameters are
   * not resolved against any container.
   */
  @NonNull
  public static FragmentThemeLandscape2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeLandscape2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root that bind needs; with
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_theme_landscape2, parent, false);
    // A null parent is only allowed when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout for the casts below; any view whose subtree holds the
   * required ids can be bound, not only one made by inflate.
   */
  @NonNull
  public static FragmentThemeLandscape2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // Any break skips the return and falls to the error path with id set to the id of the failed
    // lookup.
    missingId: {
      // Lookups go in the sorted field order, so with several views absent the first in that order
      // is named; for example, if both close and shuffle are missing, close is reported.
      id = R.id.btn_fragment_theme_landscape_close;
      ImageButton btnFragmentThemeLandscapeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeClose == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_equalizer;
      ImageButton btnFragmentThemeLandscapeEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeEqualizer == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_next;
      ImageButton btnFragmentThemeLandscapeNext = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeNext == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_play_pause;
      ImageButton btnFragmentThemeLandscapePlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapePlayPause == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_playlist;
      ImageButton btnFragmentThemeLandscapePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_prev;
      ImageButton btnFragmentThemeLandscapePrev = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapePrev == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_repeat;
      ImageButton btnFragmentThemeLandscapeRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeRepeat == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_shuffle;
      ImageButton btnFragmentThemeLandscapeShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeShuffle == null) {
        break missingId;
      }

      // These three lookups fail like the others if the layout drops one of these ids, so renaming
      // them in the layout requires changing these fields too.
      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.imageButton3;
      ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      id = R.id.img_fragment_theme_landscape_albumart_background;
      ImageView imgFragmentThemeLandscapeAlbumartBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentThemeLandscapeAlbumartBackground == null) {
        break missingId;
      }

      id = R.id.layout_fragment_theme_landscape_albumart;
      View layoutFragmentThemeLandscapeAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentThemeLandscapeAlbumart == null) {
        break missingId;
      }
      // Only the include's root is checked here; checks on the included layout's own views happen
      // inside IncludeAlbumartLayoutBinding.bind.
      IncludeAlbumartLayoutBinding binding_layoutFragmentThemeLandscapeAlbumart = IncludeAlbumartLayoutBinding.bind(layoutFragmentThemeLandscapeAlbumart);

      id = R.id.lin_fragment_theme_landscape_body;
      LinearLayout linFragmentThemeLandscapeBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentThemeLandscapeBody == null) {
        break missingId;
      }

      // The declared type sets the cast, so a view under this id that is not a ListView throws
      // ClassCastException rather than reporting a missing view.
      id = R.id.list_fragment_theme_landscape_lyrics;
      ListView listFragmentThemeLandscapeLyrics = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentThemeLandscapeLyrics == null) {
        break missingId;
      }

      // The root is used as is without a lookup, so id keeps its last value, and a
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout playerRootView = (RelativeLayout) rootView;

      id = R.id.seek_fragment_theme_landscape;
      ThemePlayer2SeekBar seekFragmentThemeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentThemeLandscape == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_song_title_artist_album;
      TextView txtFragmentThemeLandscapeSongTitleArtistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSongTitleArtistAlbum == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, which meets the constructor's non-null
      // annotations.
      return new FragmentThemeLandscape2Binding((RelativeLayout) rootView,
          btnFragmentThemeLandscapeClose, btnFragmentThemeLandscapeEqualizer,
          btnFragmentThemeLandscapeNext, btnFragmentThemeLandscapePlayPause,
          btnFragmentThemeLandscapePlaylist, btnFragmentThemeLandscapePrev,
          btnFragmentThemeLandscapeRepeat, btnFragmentThemeLandscapeShuffle, imageButton,
          imageButton2, imageButton3, imgFragmentThemeLandscapeAlbumartBackground,
          binding_layoutFragmentThemeLandscapeAlbumart, linFragmentThemeLandscapeBody,
          listFragmentThemeLandscapeLyrics, playerRootView, seekFragmentThemeLandscape,
          txtFragmentThemeLandscapeSongTitleArtistAlbum);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, so the message
    // shows the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
