/*
 * Binds the views of the fragment_player2_landscape2 layout to typed, final fields, so callers
 * reach each control without calling findViewById themselves. The two inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up every required child
 * by its resource ID, stops at the first one that is absent, and otherwise hands all of them to
 * the private constructor. A missing child is reported as a NullPointerException that names that
 * ID's resource name. The root must be a RelativeLayout, because it is cast to one for both
 * getRoot and playerRootView.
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
import com.solnezo.gomaudio.view.VolumeView2;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

/**
 * Holds one final reference per looked-up view of the landscape player layout, all set once by the
 * constructor, so an instance stays tied to the view tree it was built from; a fresh tree needs a
 * fresh call to bind or inflate.
 */
public final class FragmentPlayer2Landscape2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as playerRootView, because
   * bind passes the one root view to both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFragmentPlayer2Drag;

  @NonNull
  public final ImageButton btnFragmentPlayer2Equalizer;

  @NonNull
  public final ImageButton btnFragmentPlayer2FontSize;

  @NonNull
  public final ImageButton btnFragmentPlayer2Heart;

  @NonNull
  public final ImageButton btnFragmentPlayer2MenuOverflow;

  @NonNull
  public final ImageButton btnFragmentPlayer2Next;

  @NonNull
  public final ImageButton btnFragmentPlayer2PlayPause;

  @NonNull
  public final ImageButton btnFragmentPlayer2Playlist;

  @NonNull
  public final ImageButton btnFragmentPlayer2Prev;

  @NonNull
  public final ImageButton btnFragmentPlayer2Repeat;

  @NonNull
  public final ImageButton btnFragmentPlayer2Shuffle;

  @NonNull
  public final ImageButton btnFragmentPlayer2Sns;

  @NonNull
  public final ImageButton btnFragmentPlayer2Sound;

  @NonNull
  public final ImageButton btnFragmentPlayer2Timer;

  @NonNull
  public final ImageButton btnFragmentPlayer2Translate;

  /**
   * Looked up with the platform ID android.R.id.empty rather than an app ID, so the layout must
   * declare this TextView with that framework ID.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout frmFragmentPlayer2TimeDuration;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumart;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumartBackground;

  /**
   * A nested binding rather than a view: bind finds the included layout's root by ID and then
   * binds its children through IncludeAlbumartLayoutBinding, so those children are reached through
   * this field.
   */
  @NonNull
  public final IncludeAlbumartLayoutBinding layoutFragmentPlayer2Albumart;

  @NonNull
  public final LinearLayout linFragmentPlayer2Body;

  @NonNull
  public final ListView listFragmentPlayer2Lyrics;

  /**
   * Not looked up by ID: bind casts the root view itself to RelativeLayout, so this is the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout playerRootView;

  @NonNull
  public final ThemeProgressBar progressFragmentPlayer2Lyrics;

  @NonNull
  public final ThemePlayer2SeekBar seekFragmentPlayer2;

  @NonNull
  public final TextView txtFragmentPlayer2Duration;

  @NonNull
  public final TextView txtFragmentPlayer2Id3tag;

  @NonNull
  public final TextView txtFragmentPlayer2SongAlbum;

  @NonNull
  public final TextView txtFragmentPlayer2SongArtist;

  @NonNull
  public final TextView txtFragmentPlayer2SongTitle;

  @NonNull
  public final TextView txtFragmentPlayer2SongTitleArtistAlbum;

  @NonNull
  public final TextView txtFragmentPlayer2Time;

  @NonNull
  public final TextView txtFragmentPlayer2TimeRepeat;

  /**
   * Typed as a plain View, so a view of any class under that ID satisfies the lookup.
   */
  @NonNull
  public final View viewFragmentPlayer2Dim;

  @NonNull
  public final RelativeLayout viewFragmentPlayer2LyricsBody;

  @NonNull
  public final VolumeView2 viewFragmentPlayer2Volume;

  /**
   * Private, so instances come only from bind or the inflate overloads that call it. The parameter
   * order must match the argument list in bind, because many neighbouring parameters share a type
   * and a swap would still compile.
   */
  private FragmentPlayer2Landscape2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFragmentPlayer2Drag,
      @NonNull ImageButton btnFragmentPlayer2Equalizer,
      @NonNull ImageButton btnFragmentPlayer2FontSize, @NonNull ImageButton btnFragmentPlayer2Heart,
      @NonNull ImageButton btnFragmentPlayer2MenuOverflow,
      @NonNull ImageButton btnFragmentPlayer2Next, @NonNull ImageButton btnFragmentPlayer2PlayPause,
      @NonNull ImageButton btnFragmentPlayer2Playlist, @NonNull ImageButton btnFragmentPlayer2Prev,
      @NonNull ImageButton btnFragmentPlayer2Repeat, @NonNull ImageButton btnFragmentPlayer2Shuffle,
      @NonNull ImageButton btnFragmentPlayer2Sns, @NonNull ImageButton btnFragmentPlayer2Sound,
      @NonNull ImageButton btnFragmentPlayer2Timer,
      @NonNull ImageButton btnFragmentPlayer2Translate, @NonNull TextView empty,
      @NonNull FrameLayout frmFragmentPlayer2TimeDuration,
      @NonNull ImageView imgFragmentPlayer2FullAlbumart,
      @NonNull ImageView imgFragmentPlayer2FullAlbumartBackground,
      @NonNull IncludeAlbumartLayoutBinding layoutFragmentPlayer2Albumart,
      @NonNull LinearLayout linFragmentPlayer2Body, @NonNull ListView listFragmentPlayer2Lyrics,
      @NonNull RelativeLayout playerRootView,
      @NonNull ThemeProgressBar progressFragmentPlayer2Lyrics,
      @NonNull ThemePlayer2SeekBar seekFragmentPlayer2,
      @NonNull TextView txtFragmentPlayer2Duration, @NonNull TextView txtFragmentPlayer2Id3tag,
      @NonNull TextView txtFragmentPlayer2SongAlbum, @NonNull TextView txtFragmentPlayer2SongArtist,
      @NonNull TextView txtFragmentPlayer2SongTitle,
      @NonNull TextView txtFragmentPlayer2SongTitleArtistAlbum,
      @NonNull TextView txtFragmentPlayer2Time, @NonNull TextView txtFragmentPlayer2TimeRepeat,
      @NonNull View viewFragmentPlayer2Dim,
      @NonNull RelativeLayout viewFragmentPlayer2LyricsBody,
      @NonNull VolumeView2 viewFragmentPlayer2Volume) {
    // Plain field stores with no checks; the non-null guarantee comes entirely from bind having
    // checked each lookup first.
    this.rootView = rootView;
    this.btnFragmentPlayer2Drag = btnFragmentPlayer2Drag;
    this.btnFragmentPlayer2Equalizer = btnFragmentPlayer2Equalizer;
    this.btnFragmentPlayer2FontSize = btnFragmentPlayer2FontSize;
    this.btnFragmentPlayer2Heart = btnFragmentPlayer2Heart;
    this.btnFragmentPlayer2MenuOverflow = btnFragmentPlayer2MenuOverflow;
    this.btnFragmentPlayer2Next = btnFragmentPlayer2Next;
    this.btnFragmentPlayer2PlayPause = btnFragmentPlayer2PlayPause;
    this.btnFragmentPlayer2Playlist = btnFragmentPlayer2Playlist;
    this.btnFragmentPlayer2Prev = btnFragmentPlayer2Prev;
    this.btnFragmentPlayer2Repeat = btnFragmentPlayer2Repeat;
    this.btnFragmentPlayer2Shuffle = btnFragmentPlayer2Shuffle;
    this.btnFragmentPlayer2Sns = btnFragmentPlayer2Sns;
    this.btnFragmentPlayer2Sound = btnFragmentPlayer2Sound;
    this.btnFragmentPlayer2Timer = btnFragmentPlayer2Timer;
    this.btnFragmentPlayer2Translate = btnFragmentPlayer2Translate;
    this.empty = empty;
    this.frmFragmentPlayer2TimeDuration = frmFragmentPlayer2TimeDuration;
    this.imgFragmentPlayer2FullAlbumart = imgFragmentPlayer2FullAlbumart;
    this.imgFragmentPlayer2FullAlbumartBackground = imgFragmentPlayer2FullAlbumartBackground;
    this.layoutFragmentPlayer2Albumart = layoutFragmentPlayer2Albumart;
    this.linFragmentPlayer2Body = linFragmentPlayer2Body;
    this.listFragmentPlayer2Lyrics = listFragmentPlayer2Lyrics;
    this.playerRootView = playerRootView;
    this.progressFragmentPlayer2Lyrics = progressFragmentPlayer2Lyrics;
    this.seekFragmentPlayer2 = seekFragmentPlayer2;
    this.txtFragmentPlayer2Duration = txtFragmentPlayer2Duration;
    this.txtFragmentPlayer2Id3tag = txtFragmentPlayer2Id3tag;
    this.txtFragmentPlayer2SongAlbum = txtFragmentPlayer2SongAlbum;
    this.txtFragmentPlayer2SongArtist = txtFragmentPlayer2SongArtist;
    this.txtFragmentPlayer2SongTitle = txtFragmentPlayer2SongTitle;
    this.txtFragmentPlayer2SongTitleArtistAlbum = txtFragmentPlayer2SongTitleArtistAlbum;
    this.txtFragmentPlayer2Time = txtFragmentPlayer2Time;
    this.txtFragmentPlayer2TimeRepeat = txtFragmentPlayer2TimeRepeat;
    this.viewFragmentPlayer2Dim = viewFragmentPlayer2Dim;
    this.viewFragmentPlayer2LyricsBody = viewFragmentPlayer2LyricsBody;
    this.viewFragmentPlayer2Volume = viewFragmentPlayer2Volume;
  }

  /**
   * Returns the object that was passed to bind, cast to RelativeLayout, not a copy of it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPlayer2Landscape2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayer2Landscape2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching: with true, LayoutInflater
    // would return the parent instead of the layout's root, and bind needs the layout's own root.
    // Passing parent still lets the root's layout attributes become params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_player2_landscape2, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; rootView must be a RelativeLayout with every
   * required ID somewhere below it, checked in the order that follows.
   */
  @NonNull
  public static FragmentPlayer2Landscape2Binding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID of the lookup that
    // failed, which is what the error message reports.
    int id;
    // Labeled block used as an early exit: a failed lookup breaks out to the throw after the
    // block, and only falling through to the end reaches the return. Example: if the equalizer
    // button is absent, id is left at R.id.btn_fragment_player2_equalizer, the break skips all
    // later lookups, and the exception names that ID.
    missingId: {
      // Each step sets id before the lookup, so the message names the right view when the lookup
      // returns null; keep that order when adding views.
      id = R.id.btn_fragment_player2_drag;
      // findChildViewById has a generic return that is cast to the local's declared type, so a
      // view of the wrong class under this ID raises ClassCastException here instead of giving a
      // null result.
      ImageButton btnFragmentPlayer2Drag = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Drag == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_equalizer;
      ImageButton btnFragmentPlayer2Equalizer = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Equalizer == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_font_size;
      ImageButton btnFragmentPlayer2FontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2FontSize == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_heart;
      ImageButton btnFragmentPlayer2Heart = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Heart == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_menu_overflow;
      ImageButton btnFragmentPlayer2MenuOverflow = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2MenuOverflow == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_next;
      ImageButton btnFragmentPlayer2Next = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Next == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_play_pause;
      ImageButton btnFragmentPlayer2PlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2PlayPause == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_playlist;
      ImageButton btnFragmentPlayer2Playlist = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Playlist == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_prev;
      ImageButton btnFragmentPlayer2Prev = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Prev == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_repeat;
      ImageButton btnFragmentPlayer2Repeat = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Repeat == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_shuffle;
      ImageButton btnFragmentPlayer2Shuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Shuffle == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_sns;
      ImageButton btnFragmentPlayer2Sns = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Sns == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_sound;
      ImageButton btnFragmentPlayer2Sound = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Sound == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_timer;
      ImageButton btnFragmentPlayer2Timer = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Timer == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_translate;
      ImageButton btnFragmentPlayer2Translate = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Translate == null) {
        break missingId;
      }

      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.frm_fragment_player2_time_duration;
      FrameLayout frmFragmentPlayer2TimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (frmFragmentPlayer2TimeDuration == null) {
        break missingId;
      }

      id = R.id.img_fragment_player2_full_albumart;
      ImageView imgFragmentPlayer2FullAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentPlayer2FullAlbumart == null) {
        break missingId;
      }

      id = R.id.img_fragment_player2_full_albumart_background;
      ImageView imgFragmentPlayer2FullAlbumartBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentPlayer2FullAlbumartBackground == null) {
        break missingId;
      }

      id = R.id.layout_fragment_player2_albumart;
      View layoutFragmentPlayer2Albumart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentPlayer2Albumart == null) {
        break missingId;
      }
      // Binding the included layout happens here, in the middle of the sequence, so it runs only
      // if every earlier lookup succeeded and before any later one is tried.
      IncludeAlbumartLayoutBinding binding_layoutFragmentPlayer2Albumart = IncludeAlbumartLayoutBinding.bind(layoutFragmentPlayer2Albumart);

      id = R.id.lin_fragment_player2_body;
      LinearLayout linFragmentPlayer2Body = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentPlayer2Body == null) {
        break missingId;
      }

      id = R.id.list_fragment_player2_lyrics;
      ListView listFragmentPlayer2Lyrics = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPlayer2Lyrics == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast, and this cast is where a root that
      // is not a RelativeLayout fails with ClassCastException, after the earlier lookups have
      // already run.
      RelativeLayout playerRootView = (RelativeLayout) rootView;

      id = R.id.progress_fragment_player2_lyrics;
      ThemeProgressBar progressFragmentPlayer2Lyrics = ViewBindings.findChildViewById(rootView, id);
      if (progressFragmentPlayer2Lyrics == null) {
        break missingId;
      }

      id = R.id.seek_fragment_player2;
      ThemePlayer2SeekBar seekFragmentPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentPlayer2 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_duration;
      TextView txtFragmentPlayer2Duration = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2Duration == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_id3tag;
      TextView txtFragmentPlayer2Id3tag = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2Id3tag == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_song_album;
      TextView txtFragmentPlayer2SongAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2SongAlbum == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_song_artist;
      TextView txtFragmentPlayer2SongArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2SongArtist == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_song_title;
      TextView txtFragmentPlayer2SongTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2SongTitle == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_song_title_artist_album;
      TextView txtFragmentPlayer2SongTitleArtistAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2SongTitleArtistAlbum == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_time;
      TextView txtFragmentPlayer2Time = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2Time == null) {
        break missingId;
      }

      id = R.id.txt_fragment_player2_time_repeat;
      TextView txtFragmentPlayer2TimeRepeat = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentPlayer2TimeRepeat == null) {
        break missingId;
      }

      id = R.id.view_fragment_player2_dim;
      View viewFragmentPlayer2Dim = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentPlayer2Dim == null) {
        break missingId;
      }

      id = R.id.view_fragment_player2_lyrics_body;
      RelativeLayout viewFragmentPlayer2LyricsBody = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentPlayer2LyricsBody == null) {
        break missingId;
      }

      id = R.id.view_fragment_player2_volume;
      VolumeView2 viewFragmentPlayer2Volume = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentPlayer2Volume == null) {
        break missingId;
      }

      // Reached only when every check above passed; the root is cast a second time here for the
      // rootView field, so rootView and playerRootView refer to the same object.
      return new FragmentPlayer2Landscape2Binding((RelativeLayout) rootView,
          btnFragmentPlayer2Drag, btnFragmentPlayer2Equalizer, btnFragmentPlayer2FontSize,
          btnFragmentPlayer2Heart, btnFragmentPlayer2MenuOverflow, btnFragmentPlayer2Next,
          btnFragmentPlayer2PlayPause, btnFragmentPlayer2Playlist, btnFragmentPlayer2Prev,
          btnFragmentPlayer2Repeat, btnFragmentPlayer2Shuffle, btnFragmentPlayer2Sns,
          btnFragmentPlayer2Sound, btnFragmentPlayer2Timer, btnFragmentPlayer2Translate, empty,
          frmFragmentPlayer2TimeDuration, imgFragmentPlayer2FullAlbumart,
          imgFragmentPlayer2FullAlbumartBackground, binding_layoutFragmentPlayer2Albumart,
          linFragmentPlayer2Body, listFragmentPlayer2Lyrics, playerRootView,
          progressFragmentPlayer2Lyrics, seekFragmentPlayer2, txtFragmentPlayer2Duration,
          txtFragmentPlayer2Id3tag, txtFragmentPlayer2SongAlbum, txtFragmentPlayer2SongArtist,
          txtFragmentPlayer2SongTitle, txtFragmentPlayer2SongTitleArtistAlbum, txtFragmentPlayer2Time,
          txtFragmentPlayer2TimeRepeat, viewFragmentPlayer2Dim, viewFragmentPlayer2LyricsBody,
          viewFragmentPlayer2Volume);
    }
    // Turns the numeric ID into its resource name, in the package:type/entry form, so the message
    // says which view was missing instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException from bind, and so from inflate too, the moment the tree
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
