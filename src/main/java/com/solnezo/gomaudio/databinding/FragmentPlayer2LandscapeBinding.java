/*
 * Binds the views of the landscape player2 layout to typed final fields, so callers can reach each
 * control without their own findViewById calls. Construction runs inflate, then bind, then the
 * private constructor. inflate builds the tree from R.layout.fragment_player2_landscape, attaches
 * it if asked, and hands the root to bind. bind looks up thirty child views by id in a fixed order
 * and stops at the first one that is absent, throwing an exception that names its resource; only
 * when all are found does it build the instance. The root must be a RelativeLayout, and it is
 * exposed both through getRoot and through playerRootView.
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
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.SyncLyricsView;
import com.solnezo.gomaudio.view.VolumeView2;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

public final class FragmentPlayer2LandscapeBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to RelativeLayout; it is the same object that playerRootView
   * holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ImageButton fields from here through btnFragmentPlayer2Timer are all non-null once an
   * instance exists, because bind will not construct one while any lookup returns null.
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

  /**
   * The lookup's generic return type is inferred from this custom CircularImageView type, so the
   * layout must declare the id on a view of this class, or the implicit cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumart;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumartBackground;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumart;

  @NonNull
  public final ImageView imgFragmentPlayer2FullAlbumartBackground;

  @NonNull
  public final LinearLayout linFragmentPlayer2Body;

  /**
   * Typed SyncLyricsView, not LinearLayout, so its own methods are available without a cast.
   */
  @NonNull
  public final SyncLyricsView linFragmentPlayer2SynclyricsBody;

  /**
   * Not looked up by id: bind fills it with the root itself, so it aliases rootView and whatever
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout playerRootView;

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

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewFragmentPlayer2Dim;

  @NonNull
  public final VolumeView2 viewFragmentPlayer2Volume;

  private FragmentPlayer2LandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFragmentPlayer2Drag,
      @NonNull ImageButton btnFragmentPlayer2Equalizer, @NonNull ImageButton btnFragmentPlayer2Heart,
      @NonNull ImageButton btnFragmentPlayer2MenuOverflow,
      @NonNull ImageButton btnFragmentPlayer2Next,
      @NonNull ImageButton btnFragmentPlayer2PlayPause,
      @NonNull ImageButton btnFragmentPlayer2Playlist,
      @NonNull ImageButton btnFragmentPlayer2Prev,
      @NonNull ImageButton btnFragmentPlayer2Repeat,
      @NonNull ImageButton btnFragmentPlayer2Shuffle,
      @NonNull ImageButton btnFragmentPlayer2Sns,
      @NonNull ImageButton btnFragmentPlayer2Sound,
      @NonNull ImageButton btnFragmentPlayer2Timer,
      @NonNull FrameLayout frmFragmentPlayer2TimeDuration,
      @NonNull CircularImageView imgAlbumartLayoutAlbumart,
      @NonNull CircularImageView imgAlbumartLayoutAlbumartBackground,
      @NonNull ImageView imgFragmentPlayer2FullAlbumart,
      @NonNull ImageView imgFragmentPlayer2FullAlbumartBackground,
      @NonNull LinearLayout linFragmentPlayer2Body,
      @NonNull SyncLyricsView linFragmentPlayer2SynclyricsBody,
      @NonNull RelativeLayout playerRootView,
      @NonNull ThemePlayer2SeekBar seekFragmentPlayer2,
      @NonNull TextView txtFragmentPlayer2Duration,
      @NonNull TextView txtFragmentPlayer2SongAlbum,
      @NonNull TextView txtFragmentPlayer2SongArtist,
      @NonNull TextView txtFragmentPlayer2SongTitle,
      @NonNull TextView txtFragmentPlayer2SongTitleArtistAlbum,
      @NonNull TextView txtFragmentPlayer2Time, @NonNull TextView txtFragmentPlayer2TimeRepeat,
      @NonNull View viewFragmentPlayer2Dim, @NonNull VolumeView2 viewFragmentPlayer2Volume) {
    // These store references to views in the inflated tree, so a change made through any field
    // shows in that tree.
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
    this.imgAlbumartLayoutAlbumart = imgAlbumartLayoutAlbumart;
    this.imgAlbumartLayoutAlbumartBackground = imgAlbumartLayoutAlbumartBackground;
    this.imgFragmentPlayer2FullAlbumart = imgFragmentPlayer2FullAlbumart;
    this.imgFragmentPlayer2FullAlbumartBackground = imgFragmentPlayer2FullAlbumartBackground;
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
    this.viewFragmentPlayer2Volume = viewFragmentPlayer2Volume;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no layout params come from a container; the
   * caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static FragmentPlayer2LandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentPlayer2LandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while returning the layout's own root rather than parent. That root is what bind must
    // receive, and attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_player2_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, possibly after the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well; it must be a RelativeLayout, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static FragmentPlayer2LandscapeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, and the code after the block can name that view.
    int id;
    // The labeled block is the single failure exit: each null check breaks out of it, skipping the
    // constructor call and falling through to the exception below.
    missingId: {
      id = R.id.btn_fragment_player2_drag;
      ImageButton btnFragmentPlayer2Drag = ViewBindings.findChildViewById(rootView, id);
      // Each later check follows this pattern, so only the first missing id in this order is
      // reported, even when several are absent.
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
      // Example: with the drag and equalizer buttons present and no heart button, id now equals
      // R.id.btn_fragment_player2_heart, the break skips the remaining 27 lookups, and the message
      // names the heart resource.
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

      id = R.id.img_albumart_layout_albumart;
      CircularImageView imgAlbumartLayoutAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumart == null) {
        break missingId;
      }

      id = R.id.img_albumart_layout_albumart_background;
      CircularImageView imgAlbumartLayoutAlbumartBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumartBackground == null) {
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

      id = R.id.lin_fragment_player2_body;
      LinearLayout linFragmentPlayer2Body = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentPlayer2Body == null) {
        break missingId;
      }

      id = R.id.lin_fragment_player2_synclyrics_body;
      SyncLyricsView linFragmentPlayer2SynclyricsBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentPlayer2SynclyricsBody == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step can never break out of the block; a root
      // of any other class throws ClassCastException here.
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

      id = R.id.view_fragment_player2_volume;
      VolumeView2 viewFragmentPlayer2Volume = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentPlayer2Volume == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The argument order must match the
      // constructor's parameters, because many neighbours share a type (thirteen ImageButtons,
      // seven TextViews), and a swap would compile but bind the wrong view.
      return new FragmentPlayer2LandscapeBinding((RelativeLayout) rootView,
          btnFragmentPlayer2Drag, btnFragmentPlayer2Equalizer, btnFragmentPlayer2Heart,
          btnFragmentPlayer2MenuOverflow, btnFragmentPlayer2Next, btnFragmentPlayer2PlayPause,
          btnFragmentPlayer2Playlist, btnFragmentPlayer2Prev, btnFragmentPlayer2Repeat,
          btnFragmentPlayer2Shuffle, btnFragmentPlayer2Sns, btnFragmentPlayer2Sound,
          btnFragmentPlayer2Timer, frmFragmentPlayer2TimeDuration, imgAlbumartLayoutAlbumart,
          imgAlbumartLayoutAlbumartBackground, imgFragmentPlayer2FullAlbumart,
          imgFragmentPlayer2FullAlbumartBackground, linFragmentPlayer2Body,
          linFragmentPlayer2SynclyricsBody, playerRootView, seekFragmentPlayer2,
          txtFragmentPlayer2Duration, txtFragmentPlayer2SongAlbum, txtFragmentPlayer2SongArtist,
          txtFragmentPlayer2SongTitle, txtFragmentPlayer2SongTitleArtistAlbum,
          txtFragmentPlayer2Time, txtFragmentPlayer2TimeRepeat, viewFragmentPlayer2Dim,
          viewFragmentPlayer2Volume);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that full resource name, so
    // callers must catch that type to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
