/*
 * Gives typed access to the views of the fragment_player2 layout so callers can reach them without
 * looking each one up again. Either inflate overload builds the view tree from
 * R.layout.fragment_player2 and passes its root to bind. bind finds every required child by ID,
 * wraps the included album-art layout in its own binding, and hands everything to the private
 * constructor. Since bind is the only caller of that constructor, a returned binding has every
 * field filled; a missing view instead ends in a NullPointerException naming an absent ID. The
 * root must be a RelativeLayout, and it is exposed both through getRoot and through
 * playerRootView.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.solnezo.gomaudio.view.SyncLyricsView;
import com.solnezo.gomaudio.view.VolumeView2;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

/**
 * Holds one reference per required view plus the root; every field is final and set once in the
 * constructor, so a binding never changes after bind returns it.
 */
public final class FragmentPlayer2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores here the view it was given, after casting it to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each button field is filled in bind from the matching btn_fragment_player2_ ID; field order
   * mirrors the constructor parameters.
   */
  @NonNull
  public final ImageButton btnFragmentPlayer2Drag;

  @NonNull
  public final ImageButton btnFragmentPlayer2Equalizer;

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
  public final FrameLayout frmFragmentPlayer2TimeDuration;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumart;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumartBackground;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumartDim;

  /**
   * Declared as a plain View despite its img prefix, so only View methods are available without a
   * cast; the solid field below is the same.
   */
  @NonNull
  public final View imgFragmentPlayer2FullAlbumartGradation;

  @NonNull
  public final View imgFragmentPlayer2FullAlbumartSolid;

  /**
   * A nested binding rather than a raw view: bind finds the included root by ID and passes it to
   * IncludeAlbumartLayoutBinding.bind, so the included children are reached through that object.
   */
  @NonNull
  public final IncludeAlbumartLayoutBinding layoutFragmentPlayer2Albumart;

  @NonNull
  public final LinearLayout linFragmentPlayer2Body;

  @NonNull
  public final SyncLyricsView linFragmentPlayer2SynclyricsBody;

  /**
   * Not a child view: bind fills it by casting the root itself, so it and rootView refer to one
   * RelativeLayout and a change made through either affects both.
   */
  @NonNull
  public final RelativeLayout playerRootView;

  /**
   * Typed as ThemePlayer2SeekBar, so the view under seek_fragment_player2 must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ThemePlayer2SeekBar seekFragmentPlayer2;

  @NonNull
  public final TextView txtFragmentPlayer2Duration;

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

  @NonNull
  public final View viewFragmentPlayer2Dim;

  @NonNull
  public final View viewFragmentPlayer2Heart;

  @NonNull
  public final VolumeView2 viewFragmentPlayer2Volume;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; parameters are stored unchanged in field order.
   */
  private FragmentPlayer2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFragmentPlayer2Drag, @NonNull ImageButton btnFragmentPlayer2Equalizer,
      @NonNull ImageButton btnFragmentPlayer2Heart,
      @NonNull ImageButton btnFragmentPlayer2MenuOverflow, @NonNull ImageButton btnFragmentPlayer2Next,
      @NonNull ImageButton btnFragmentPlayer2PlayPause,
      @NonNull ImageButton btnFragmentPlayer2Playlist, @NonNull ImageButton btnFragmentPlayer2Prev,
      @NonNull ImageButton btnFragmentPlayer2Repeat,
      @NonNull ImageButton btnFragmentPlayer2Shuffle, @NonNull ImageButton btnFragmentPlayer2Sns,
      @NonNull ImageButton btnFragmentPlayer2Sound, @NonNull ImageButton btnFragmentPlayer2Timer,
      @NonNull FrameLayout frmFragmentPlayer2TimeDuration,
      @NonNull ImageView imgFragmentPlayer2FullAlbumart,
      @NonNull ImageView imgFragmentPlayer2FullAlbumartBackground,
      @NonNull ImageView imgFragmentPlayer2FullAlbumartDim,
      @NonNull View imgFragmentPlayer2FullAlbumartGradation,
      @NonNull View imgFragmentPlayer2FullAlbumartSolid,
      @NonNull IncludeAlbumartLayoutBinding layoutFragmentPlayer2Albumart,
      @NonNull LinearLayout linFragmentPlayer2Body,
      @NonNull SyncLyricsView linFragmentPlayer2SynclyricsBody,
      @NonNull RelativeLayout playerRootView, @NonNull ThemePlayer2SeekBar seekFragmentPlayer2,
      @NonNull TextView txtFragmentPlayer2Duration, @NonNull TextView txtFragmentPlayer2SongAlbum,
      @NonNull TextView txtFragmentPlayer2SongArtist,
      @NonNull TextView txtFragmentPlayer2SongTitle,
      @NonNull TextView txtFragmentPlayer2SongTitleArtistAlbum,
      @NonNull TextView txtFragmentPlayer2Time, @NonNull TextView txtFragmentPlayer2TimeRepeat,
      @NonNull View viewFragmentPlayer2Dim, @NonNull View viewFragmentPlayer2Heart,
      @NonNull VolumeView2 viewFragmentPlayer2Volume) {
    // Plain assignments with no checks of their own; the non-null guarantee rests entirely on
    // bind.
    this.rootView = rootView;
    this.btnFragmentPlayer2Drag = btnFragmentPlayer2Drag;
    this.btnFragmentPlayer2Equalizer = btnFragmentPlayer2Equalizer;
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
    this.frmFragmentPlayer2TimeDuration = frmFragmentPlayer2TimeDuration;
    this.imgFragmentPlayer2FullAlbumart = imgFragmentPlayer2FullAlbumart;
    this.imgFragmentPlayer2FullAlbumartBackground = imgFragmentPlayer2FullAlbumartBackground;
    this.imgFragmentPlayer2FullAlbumartDim = imgFragmentPlayer2FullAlbumartDim;
    this.imgFragmentPlayer2FullAlbumartGradation = imgFragmentPlayer2FullAlbumartGradation;
    this.imgFragmentPlayer2FullAlbumartSolid = imgFragmentPlayer2FullAlbumartSolid;
    this.layoutFragmentPlayer2Albumart = layoutFragmentPlayer2Albumart;
    this.linFragmentPlayer2Body = linFragmentPlayer2Body;
    this.linFragmentPlayer2SynclyricsBody = linFragmentPlayer2SynclyricsBody;
    this.playerRootView = playerRootView;
    this.seekFragmentPlayer2 = seekFragmentPlayer2;
    this.txtFragmentPlayer2Duration = txtFragmentPlayer2Duration;
    this.txtFragmentPlayer2SongAlbum = txtFragmentPlayer2SongAlbum;
    this.txtFragmentPlayer2SongArtist = txtFragmentPlayer2SongArtist;
    this.txtFragmentPlayer2SongTitle = txtFragmentPlayer2SongTitle;
    this.txtFragmentPlayer2SongTitleArtistAlbum = txtFragmentPlayer2SongTitleArtistAlbum;
    this.txtFragmentPlayer2Time = txtFragmentPlayer2Time;
    this.txtFragmentPlayer2TimeRepeat = txtFragmentPlayer2TimeRepeat;
    this.viewFragmentPlayer2Dim = viewFragmentPlayer2Dim;
    this.viewFragmentPlayer2Heart = viewFragmentPlayer2Heart;
    this.viewFragmentPlayer2Volume = viewFragmentPlayer2Volume;
  }

  /**
   * Satisfies ViewBinding by returning the RelativeLayout that bind received, the same object as
   * playerRootView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the XML root's layout_ attributes get no
   * parent LayoutParams and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentPlayer2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams for the root from the XML even when
   * nothing is attached; attachToParent true requires a non-null parent, because the root is then
   * added with parent.addView.
   */
  @NonNull
  public static FragmentPlayer2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so that inflate returns the layout's own top view; with true
    // it would return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_player2, parent, false);
    if (attachToParent) {
      // Adding the root by hand gives the same hierarchy as letting the inflater attach, while
      // root still points at the layout's top view.
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on a view tree already inflated from fragment_player2; rootView must be a RelativeLayout
   * or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentPlayer2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Every failed lookup leaves this labeled block with break, while success returns from inside
    // it, so the code after the block runs only when a view is absent; id is set before each
    // lookup so that at the break it still holds the failing ID.
    missingId: {
      // Lookup order decides which ID is reported when several are absent: if both
      // btn_fragment_player2_next and txt_fragment_player2_time were missing, the next-button
      // check fails first and only its ID reaches the message.
      id = R.id.btn_fragment_player2_drag;
      // findChildViewById searches the children of rootView and their subtrees, and the assignment
      // to ImageButton inserts a cast, so a view with this ID but of another class throws
      // ClassCastException rather than being reported as missing.
      ImageButton btnFragmentPlayer2Drag = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Drag == null) {
        break missingId;
      }

      id = R.id.btn_fragment_player2_equalizer;
      ImageButton btnFragmentPlayer2Equalizer = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentPlayer2Equalizer == null) {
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

      id = R.id.img_fragment_player2_full_albumart_dim;
      ImageView imgFragmentPlayer2FullAlbumartDim = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentPlayer2FullAlbumartDim == null) {
        break missingId;
      }

      id = R.id.img_fragment_player2_full_albumart_gradation;
      View imgFragmentPlayer2FullAlbumartGradation = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentPlayer2FullAlbumartGradation == null) {
        break missingId;
      }

      id = R.id.img_fragment_player2_full_albumart_solid;
      View imgFragmentPlayer2FullAlbumartSolid = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentPlayer2FullAlbumartSolid == null) {
        break missingId;
      }

      id = R.id.layout_fragment_player2_albumart;
      // Kept as a plain View because only the nested binding stores it; the same null check
      // applies before that binding is built.
      View layoutFragmentPlayer2Albumart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentPlayer2Albumart == null) {
        break missingId;
      }
      // Built as soon as the included root is found, before any of the lookups that follow, so any
      // checks it makes on its own children run at this point.
      IncludeAlbumartLayoutBinding binding_layoutFragmentPlayer2Albumart = IncludeAlbumartLayoutBinding.bind(layoutFragmentPlayer2Albumart);

      id = R.id.lin_fragment_player2_body;
      LinearLayout linFragmentPlayer2Body = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentPlayer2Body == null) {
        break missingId;
      }

      // The assignment casts to SyncLyricsView, so the view under this ID must be that class or a
      // subclass.
      id = R.id.lin_fragment_player2_synclyrics_body;
      SyncLyricsView linFragmentPlayer2SynclyricsBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentPlayer2SynclyricsBody == null) {
        break missingId;
      }

      // No lookup at this step: the root itself becomes playerRootView, so id is not reassigned
      // and no break can happen; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout playerRootView = (RelativeLayout) rootView;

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

      id = R.id.view_fragment_player2_heart;
      View viewFragmentPlayer2Heart = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentPlayer2Heart == null) {
        break missingId;
      }

      // Last of the 33 lookups; once it passes, no required view is missing and the constructor
      // call below cannot receive null.
      id = R.id.view_fragment_player2_volume;
      VolumeView2 viewFragmentPlayer2Volume = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentPlayer2Volume == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field,
      // giving it the same object as playerRootView.
      return new FragmentPlayer2Binding((RelativeLayout) rootView, btnFragmentPlayer2Drag,
          btnFragmentPlayer2Equalizer, btnFragmentPlayer2Heart, btnFragmentPlayer2MenuOverflow,
          btnFragmentPlayer2Next, btnFragmentPlayer2PlayPause, btnFragmentPlayer2Playlist,
          btnFragmentPlayer2Prev, btnFragmentPlayer2Repeat, btnFragmentPlayer2Shuffle,
          btnFragmentPlayer2Sns, btnFragmentPlayer2Sound, btnFragmentPlayer2Timer,
          frmFragmentPlayer2TimeDuration, imgFragmentPlayer2FullAlbumart,
          imgFragmentPlayer2FullAlbumartBackground, imgFragmentPlayer2FullAlbumartDim,
          imgFragmentPlayer2FullAlbumartGradation, imgFragmentPlayer2FullAlbumartSolid,
          binding_layoutFragmentPlayer2Albumart, linFragmentPlayer2Body,
          linFragmentPlayer2SynclyricsBody, playerRootView, seekFragmentPlayer2,
          txtFragmentPlayer2Duration, txtFragmentPlayer2SongAlbum, txtFragmentPlayer2SongArtist,
          txtFragmentPlayer2SongTitle, txtFragmentPlayer2SongTitleArtistAlbum,
          txtFragmentPlayer2Time, txtFragmentPlayer2TimeRepeat, viewFragmentPlayer2Dim,
          viewFragmentPlayer2Heart, viewFragmentPlayer2Volume);
    }
    // Runs only after a break, with id still holding the ID that failed; getResourceName turns it
    // into package:type/entry form, for example a name ending in id/btn_fragment_player2_next when
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a layout lacking a required view can be traced to
    // that one ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
