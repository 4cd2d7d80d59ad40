/*
 * Gives typed, final references to the views of the fragment_theme_landscape1 layout, so callers
 * read fields instead of doing their own id lookups. Either inflate overload builds the tree from
 * that layout and passes its root to bind. bind finds the required child views by id, wraps the
 * included album-art view in an IncludeAlbumartLayoutBinding, and hands them all to the private
 * constructor. The root must be a RelativeLayout, and if a looked-up id is absent, bind throws a
 * NullPointerException naming the first one it could not find. A binding is tied to one view tree,
 * so a new tree needs a new inflate or bind call.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

/**
 * All fields are final and set only in the private constructor, which only bind calls, so
 * instances come only from inflate or bind and never change afterwards.
 */
public final class FragmentThemeLandscape1Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it, and it is the same object
   * that is stored in playerRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFragmentThemeLandscapeCancel;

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
  public final Button btnFragmentThemeLandscapeSave;

  @NonNull
  public final ImageButton btnFragmentThemeLandscapeShuffle;

  @NonNull
  public final ImageView imgFragmentThemeLandscapeAlbumartBackground;

  /**
   * Holds a nested binding over the included album-art view rather than the view itself, so the
   * included layout's children are reached through that binding's own fields.
   */
  @NonNull
  public final IncludeAlbumartLayoutBinding layoutFragmentThemeLandscapeAlbumart;

  @NonNull
  public final LinearLayout linFragmentThemeLandscapeBody;

  /**
   * Not found by id: bind assigns the root view itself here, so this field is always the same
   * object as rootView and as getRoot().
   */
  @NonNull
  public final RelativeLayout playerRootView;

  /**
   * The lookup's generic return type is inferred from this declaration, so a view of another class
   * under this id fails with a ClassCastException at the assignment in bind, not with the
   * missing-view error.
   */
  @NonNull
  public final ThemePlayer2SeekBar seekFragmentThemeLandscape;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSongAlbum;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSongArtist;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSongTitle;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSynclyrics1;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSynclyrics2;

  @NonNull
  public final TextView txtFragmentThemeLandscapeSynclyrics3;

  /**
   * Parameters follow the field order, sorted by name, and bind must pass arguments in exactly
   * this order; several neighbours share a type such as ImageButton or TextView, so a swap would
   * still compile but bind the wrong views.
   */
  private FragmentThemeLandscape1Binding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFragmentThemeLandscapeCancel,
      @NonNull ImageButton btnFragmentThemeLandscapeClose,
      @NonNull ImageButton btnFragmentThemeLandscapeEqualizer,
      @NonNull ImageButton btnFragmentThemeLandscapeNext,
      @NonNull ImageButton btnFragmentThemeLandscapePlayPause,
      @NonNull ImageButton btnFragmentThemeLandscapePlaylist,
      @NonNull ImageButton btnFragmentThemeLandscapePrev,
      @NonNull ImageButton btnFragmentThemeLandscapeRepeat,
      @NonNull Button btnFragmentThemeLandscapeSave,
      @NonNull ImageButton btnFragmentThemeLandscapeShuffle,
      @NonNull ImageView imgFragmentThemeLandscapeAlbumartBackground,
      @NonNull IncludeAlbumartLayoutBinding layoutFragmentThemeLandscapeAlbumart,
      @NonNull LinearLayout linFragmentThemeLandscapeBody,
      @NonNull RelativeLayout playerRootView, @NonNull ThemePlayer2SeekBar seekFragmentThemeLandscape,
      @NonNull TextView txtFragmentThemeLandscapeSongAlbum,
      @NonNull TextView txtFragmentThemeLandscapeSongArtist,
      @NonNull TextView txtFragmentThemeLandscapeSongTitle,
      @NonNull TextView txtFragmentThemeLandscapeSynclyrics1,
      @NonNull TextView txtFragmentThemeLandscapeSynclyrics2,
      @NonNull TextView txtFragmentThemeLandscapeSynclyrics3) {
    this.rootView = rootView;
    this.btnFragmentThemeLandscapeCancel = btnFragmentThemeLandscapeCancel;
    this.btnFragmentThemeLandscapeClose = btnFragmentThemeLandscapeClose;
    this.btnFragmentThemeLandscapeEqualizer = btnFragmentThemeLandscapeEqualizer;
    this.btnFragmentThemeLandscapeNext = btnFragmentThemeLandscapeNext;
    this.btnFragmentThemeLandscapePlayPause = btnFragmentThemeLandscapePlayPause;
    this.btnFragmentThemeLandscapePlaylist = btnFragmentThemeLandscapePlaylist;
    this.btnFragmentThemeLandscapePrev = btnFragmentThemeLandscapePrev;
    this.btnFragmentThemeLandscapeRepeat = btnFragmentThemeLandscapeRepeat;
    this.btnFragmentThemeLandscapeSave = btnFragmentThemeLandscapeSave;
    this.btnFragmentThemeLandscapeShuffle = btnFragmentThemeLandscapeShuffle;
    this.imgFragmentThemeLandscapeAlbumartBackground = imgFragmentThemeLandscapeAlbumartBackground;
    this.layoutFragmentThemeLandscapeAlbumart = layoutFragmentThemeLandscapeAlbumart;
    this.linFragmentThemeLandscapeBody = linFragmentThemeLandscapeBody;
    this.playerRootView = playerRootView;
    this.seekFragmentThemeLandscape = seekFragmentThemeLandscape;
    this.txtFragmentThemeLandscapeSongAlbum = txtFragmentThemeLandscapeSongAlbum;
    this.txtFragmentThemeLandscapeSongArtist = txtFragmentThemeLandscapeSongArtist;
    this.txtFragmentThemeLandscapeSongTitle = txtFragmentThemeLandscapeSongTitle;
    this.txtFragmentThemeLandscapeSynclyrics1 = txtFragmentThemeLandscapeSynclyrics1;
    this.txtFragmentThemeLandscapeSynclyrics2 = txtFragmentThemeLandscapeSynclyrics2;
    this.txtFragmentThemeLandscapeSynclyrics3 = txtFragmentThemeLandscapeSynclyrics3;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root tag's layout parameters against a
   * container, and the result stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentThemeLandscape1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeLandscape1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflate with true returns the parent, not the new layout
    // root, and bind needs the layout root; parent is still passed so the root's layout parameters
    // are generated for it.
    View root = inflater.inflate(R.layout.fragment_theme_landscape1, parent, false);
    // Attaching needs a parent: calling this with attachToParent true and a null parent makes
    // addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids, not only one made by inflate. The root must be a
   * RelativeLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentThemeLandscape1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // A break leaves this labeled block before the return and falls through to the error path,
    // with id still holding the id of the failed lookup; only a full pass reaches the return.
    missingId: {
      // Lookups run in the same sorted order as the fields, so when several views are absent the
      // first one in that order is reported; for example, with both cancel and save missing, the
      // message names cancel.
      id = R.id.btn_fragment_theme_landscape_cancel;
      // findChildViewById searches the root's descendants and returns null when none has the id,
      // which is what drives each break below.
      Button btnFragmentThemeLandscapeCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeCancel == null) {
        break missingId;
      }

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

      id = R.id.btn_fragment_theme_landscape_save;
      Button btnFragmentThemeLandscapeSave = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeSave == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme_landscape_shuffle;
      ImageButton btnFragmentThemeLandscapeShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentThemeLandscapeShuffle == null) {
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
      // Only the include's root is checked in this block; any checks on the included layout's own
      // children happen inside IncludeAlbumartLayoutBinding.bind, not in this block's id
      // reporting.
      IncludeAlbumartLayoutBinding binding_layoutFragmentThemeLandscapeAlbumart = IncludeAlbumartLayoutBinding.bind(layoutFragmentThemeLandscapeAlbumart);

      id = R.id.lin_fragment_theme_landscape_body;
      LinearLayout linFragmentThemeLandscapeBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentThemeLandscapeBody == null) {
        break missingId;
      }

      // No id lookup and no break: the root is used directly, so id is left unchanged, and a root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout playerRootView = (RelativeLayout) rootView;

      id = R.id.seek_fragment_theme_landscape;
      ThemePlayer2SeekBar seekFragmentThemeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentThemeLandscape == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_song_album;
      TextView txtFragmentThemeLandscapeSongAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSongAlbum == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_song_artist;
      TextView txtFragmentThemeLandscapeSongArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSongArtist == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_song_title;
      TextView txtFragmentThemeLandscapeSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSongTitle == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_synclyrics1;
      TextView txtFragmentThemeLandscapeSynclyrics1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSynclyrics1 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_synclyrics2;
      TextView txtFragmentThemeLandscapeSynclyrics2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSynclyrics2 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme_landscape_synclyrics3;
      TextView txtFragmentThemeLandscapeSynclyrics3 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentThemeLandscapeSynclyrics3 == null) {
        break missingId;
      }

      // Reached only when no break ran, so every argument is non-null, as the constructor's
      // annotations require.
      return new FragmentThemeLandscape1Binding((RelativeLayout) rootView,
          btnFragmentThemeLandscapeCancel, btnFragmentThemeLandscapeClose,
          btnFragmentThemeLandscapeEqualizer, btnFragmentThemeLandscapeNext,
          btnFragmentThemeLandscapePlayPause, btnFragmentThemeLandscapePlaylist,
          btnFragmentThemeLandscapePrev, btnFragmentThemeLandscapeRepeat,
          btnFragmentThemeLandscapeSave, btnFragmentThemeLandscapeShuffle,
          imgFragmentThemeLandscapeAlbumartBackground, binding_layoutFragmentThemeLandscapeAlbumart,
          linFragmentThemeLandscapeBody, playerRootView, seekFragmentThemeLandscape,
          txtFragmentThemeLandscapeSongAlbum, txtFragmentThemeLandscapeSongArtist,
          txtFragmentThemeLandscapeSongTitle, txtFragmentThemeLandscapeSynclyrics1,
          txtFragmentThemeLandscapeSynclyrics2, txtFragmentThemeLandscapeSynclyrics3);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.solnezo.gomaudio:id/btn_fragment_theme_landscape_save", so the message names the layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is raised here on purpose to report the absent view; no reference
    // is dereferenced, so the stack trace points at bind rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
