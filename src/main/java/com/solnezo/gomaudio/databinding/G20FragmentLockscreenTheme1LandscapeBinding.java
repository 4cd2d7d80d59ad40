/*
 * Holds typed references to the views of the g20_fragment_lockscreen_theme1_landscape layout so
 * callers can reach them without repeated id lookups. Either inflate overload builds the view tree
 * from that layout and hands the root to bind. bind finds each required child by id in a fixed
 * order, and builds the binding only when all of them are present. If any child is absent it
 * throws immediately, naming the first missing id. The binding holds no state beyond the final
 * view references it receives once at construction.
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
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.SyncLyricsView;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

/**
 * Instances exist only through bind, so once one is returned every public field points to a view
 * that was actually found under the root.
 */
public final class G20FragmentLockscreenTheme1LandscapeBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to FrameLayout; getRoot exposes it so the
   * caller can place the whole tree in a window or parent.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of eight ImageButton references, covering the heart, playlist and the regular and mini
   * next, previous and play/pause buttons; each was found by its own id in bind.
   */
  @NonNull
  public final ImageButton btnG20FragmentLockscreenHeart;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenNext;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenNextMini;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenPlayPause;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenPlayPauseMini;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenPlaylist;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenPrev;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenPrevMini;

  /**
   * Typed as the app's own CustomCheckBox, so the layout must declare that exact class (or a
   * subclass) under this id for the binding to hold it.
   */
  @NonNull
  public final CustomCheckBox chkG20FragmentLockscreenKeepscreen;

  /**
   * A FrameLayout container whose id names both music time and duration; the two matching
   * TextViews below are bound separately by their own ids.
   */
  @NonNull
  public final FrameLayout frmG20FragmentLockscreenMusicTimeDuration;

  /**
   * Two CircularImageView references, the album art and its background, each bound under its own
   * id.
   */
  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumart;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumartBackground;

  /**
   * Three LinearLayout containers: a full view, a small view and a keep-screen row; all three must
   * exist in this landscape layout.
   */
  @NonNull
  public final LinearLayout linG20FragmentLockscreenFullView;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenKeepscreen;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenSmallView;

  /**
   * Typed as ThemePlayer2SeekBar, so the view declared under this id must be of that class for the
   * binding to hold it.
   */
  @NonNull
  public final ThemePlayer2SeekBar seekG20FragmentLockscreen;

  /**
   * First of seven TextView references: artist, date, music duration, music time, time, title and
   * the combined mini title/artist text.
   */
  @NonNull
  public final TextView txtG20FragmentLockscreenArtist;

  @NonNull
  public final TextView txtG20FragmentLockscreenDate;

  @NonNull
  public final TextView txtG20FragmentLockscreenMusicDuration;

  @NonNull
  public final TextView txtG20FragmentLockscreenMusicTime;

  @NonNull
  public final TextView txtG20FragmentLockscreenTime;

  @NonNull
  public final TextView txtG20FragmentLockscreenTitle;

  @NonNull
  public final TextView txtG20FragmentLockscreenTitleArtistMini;

  /**
   * The only SyncLyricsView in the binding and the last view bind looks up.
   */
  @NonNull
  public final SyncLyricsView viewG20FragmentLockscreenSynclyrics;

  /**
   * Private so the only path in is bind, which passes the root plus 24 child views in the same
   * order as the fields are declared.
   */
  private G20FragmentLockscreenTheme1LandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnG20FragmentLockscreenHeart,
      @NonNull ImageButton btnG20FragmentLockscreenNext,
      @NonNull ImageButton btnG20FragmentLockscreenNextMini,
      @NonNull ImageButton btnG20FragmentLockscreenPlayPause,
      @NonNull ImageButton btnG20FragmentLockscreenPlayPauseMini,
      @NonNull ImageButton btnG20FragmentLockscreenPlaylist,
      @NonNull ImageButton btnG20FragmentLockscreenPrev,
      @NonNull ImageButton btnG20FragmentLockscreenPrevMini,
      @NonNull CustomCheckBox chkG20FragmentLockscreenKeepscreen,
      @NonNull FrameLayout frmG20FragmentLockscreenMusicTimeDuration,
      @NonNull CircularImageView imgAlbumartLayoutAlbumart,
      @NonNull CircularImageView imgAlbumartLayoutAlbumartBackground,
      @NonNull LinearLayout linG20FragmentLockscreenFullView,
      @NonNull LinearLayout linG20FragmentLockscreenKeepscreen,
      @NonNull LinearLayout linG20FragmentLockscreenSmallView,
      @NonNull ThemePlayer2SeekBar seekG20FragmentLockscreen,
      @NonNull TextView txtG20FragmentLockscreenArtist, @NonNull TextView txtG20FragmentLockscreenDate,
      @NonNull TextView txtG20FragmentLockscreenMusicDuration,
      @NonNull TextView txtG20FragmentLockscreenMusicTime,
      @NonNull TextView txtG20FragmentLockscreenTime, @NonNull TextView txtG20FragmentLockscreenTitle,
      @NonNull TextView txtG20FragmentLockscreenTitleArtistMini,
      @NonNull SyncLyricsView viewG20FragmentLockscreenSynclyrics) {
    this.rootView = rootView;
    this.btnG20FragmentLockscreenHeart = btnG20FragmentLockscreenHeart;
    this.btnG20FragmentLockscreenNext = btnG20FragmentLockscreenNext;
    this.btnG20FragmentLockscreenNextMini = btnG20FragmentLockscreenNextMini;
    this.btnG20FragmentLockscreenPlayPause = btnG20FragmentLockscreenPlayPause;
    this.btnG20FragmentLockscreenPlayPauseMini = btnG20FragmentLockscreenPlayPauseMini;
    this.btnG20FragmentLockscreenPlaylist = btnG20FragmentLockscreenPlaylist;
    this.btnG20FragmentLockscreenPrev = btnG20FragmentLockscreenPrev;
    this.btnG20FragmentLockscreenPrevMini = btnG20FragmentLockscreenPrevMini;
    this.chkG20FragmentLockscreenKeepscreen = chkG20FragmentLockscreenKeepscreen;
    this.frmG20FragmentLockscreenMusicTimeDuration = frmG20FragmentLockscreenMusicTimeDuration;
    this.imgAlbumartLayoutAlbumart = imgAlbumartLayoutAlbumart;
    this.imgAlbumartLayoutAlbumartBackground = imgAlbumartLayoutAlbumartBackground;
    this.linG20FragmentLockscreenFullView = linG20FragmentLockscreenFullView;
    this.linG20FragmentLockscreenKeepscreen = linG20FragmentLockscreenKeepscreen;
    this.linG20FragmentLockscreenSmallView = linG20FragmentLockscreenSmallView;
    this.seekG20FragmentLockscreen = seekG20FragmentLockscreen;
    this.txtG20FragmentLockscreenArtist = txtG20FragmentLockscreenArtist;
    this.txtG20FragmentLockscreenDate = txtG20FragmentLockscreenDate;
    this.txtG20FragmentLockscreenMusicDuration = txtG20FragmentLockscreenMusicDuration;
    this.txtG20FragmentLockscreenMusicTime = txtG20FragmentLockscreenMusicTime;
    this.txtG20FragmentLockscreenTime = txtG20FragmentLockscreenTime;
    this.txtG20FragmentLockscreenTitle = txtG20FragmentLockscreenTitle;
    this.txtG20FragmentLockscreenTitleArtistMini = txtG20FragmentLockscreenTitleArtistMini;
    this.viewG20FragmentLockscreenSynclyrics = viewG20FragmentLockscreenSynclyrics;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root given to bind; when reached through inflate it is the view just inflated
    // from the layout resource.
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without parent LayoutParams and is not
   * attached anywhere.
   */
  @NonNull
  public static G20FragmentLockscreenTheme1LandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater cannot supply layout params from a container, so
    // the root keeps only what the layout itself declares.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent is used directly by addView, so a caller passing true
   * must also pass a non-null parent.
   */
  @NonNull
  public static G20FragmentLockscreenTheme1LandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it; the parent is
    // still given so the root gets LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.g20_fragment_lockscreen_theme1_landscape, parent, false);
    // Attaching by hand after inflation keeps the returned root equal to the inflated layout root,
    // instead of the parent that the inflater's own attach mode would return.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh tree to bind, which throws if the layout resource lacks any required id.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere; that view must be a FrameLayout and must
   * contain every id below, or an exception is thrown.
   */
  @NonNull
  public static G20FragmentLockscreenTheme1LandscapeBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that, after a break, it still holds the id whose lookup
    // just failed.
    int id;
    // Each failed lookup breaks out of this block to the error path below; falling off its end
    // never happens, since the block ends with a return.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure; for example, if only the date
      // text is absent, the 17 lookups before it succeed and id then holds the date's id when the
      // block is left.
      id = R.id.btn_g20_fragment_lockscreen_heart;
      ImageButton btnG20FragmentLockscreenHeart = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenHeart == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_next;
      ImageButton btnG20FragmentLockscreenNext = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenNext == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_next_mini;
      ImageButton btnG20FragmentLockscreenNextMini = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenNextMini == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_play_pause;
      ImageButton btnG20FragmentLockscreenPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_play_pause_mini;
      ImageButton btnG20FragmentLockscreenPlayPauseMini = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenPlayPauseMini == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_playlist;
      ImageButton btnG20FragmentLockscreenPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_prev;
      ImageButton btnG20FragmentLockscreenPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenPrev == null) {
        break missingId;
      }

      id = R.id.btn_g20_fragment_lockscreen_prev_mini;
      ImageButton btnG20FragmentLockscreenPrevMini = ViewBindings.findChildViewById(rootView, id);
      if (btnG20FragmentLockscreenPrevMini == null) {
        break missingId;
      }

      id = R.id.chk_g20_fragment_lockscreen_keepscreen;
      CustomCheckBox chkG20FragmentLockscreenKeepscreen = ViewBindings.findChildViewById(rootView, id);
      if (chkG20FragmentLockscreenKeepscreen == null) {
        break missingId;
      }

      id = R.id.frm_g20_fragment_lockscreen_music_time_duration;
      FrameLayout frmG20FragmentLockscreenMusicTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (frmG20FragmentLockscreenMusicTimeDuration == null) {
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

      id = R.id.lin_g20_fragment_lockscreen_full_view;
      LinearLayout linG20FragmentLockscreenFullView = ViewBindings.findChildViewById(rootView, id);
      if (linG20FragmentLockscreenFullView == null) {
        break missingId;
      }

      id = R.id.lin_g20_fragment_lockscreen_keepscreen;
      LinearLayout linG20FragmentLockscreenKeepscreen = ViewBindings.findChildViewById(rootView, id);
      if (linG20FragmentLockscreenKeepscreen == null) {
        break missingId;
      }

      id = R.id.lin_g20_fragment_lockscreen_small_view;
      LinearLayout linG20FragmentLockscreenSmallView = ViewBindings.findChildViewById(rootView, id);
      if (linG20FragmentLockscreenSmallView == null) {
        break missingId;
      }

      id = R.id.seek_g20_fragment_lockscreen;
      ThemePlayer2SeekBar seekG20FragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (seekG20FragmentLockscreen == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_artist;
      TextView txtG20FragmentLockscreenArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenArtist == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_date;
      TextView txtG20FragmentLockscreenDate = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenDate == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_music_duration;
      TextView txtG20FragmentLockscreenMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenMusicDuration == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_music_time;
      TextView txtG20FragmentLockscreenMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenMusicTime == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_time;
      TextView txtG20FragmentLockscreenTime = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenTime == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_title;
      TextView txtG20FragmentLockscreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenTitle == null) {
        break missingId;
      }

      id = R.id.txt_g20_fragment_lockscreen_title_artist_mini;
      TextView txtG20FragmentLockscreenTitleArtistMini = ViewBindings.findChildViewById(rootView, id);
      if (txtG20FragmentLockscreenTitleArtistMini == null) {
        break missingId;
      }

      id = R.id.view_g20_fragment_lockscreen_synclyrics;
      SyncLyricsView viewG20FragmentLockscreenSynclyrics = ViewBindings.findChildViewById(rootView, id);
      if (viewG20FragmentLockscreenSynclyrics == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned non-null; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new G20FragmentLockscreenTheme1LandscapeBinding((FrameLayout) rootView,
          btnG20FragmentLockscreenHeart, btnG20FragmentLockscreenNext,
          btnG20FragmentLockscreenNextMini, btnG20FragmentLockscreenPlayPause,
          btnG20FragmentLockscreenPlayPauseMini, btnG20FragmentLockscreenPlaylist,
          btnG20FragmentLockscreenPrev, btnG20FragmentLockscreenPrevMini,
          chkG20FragmentLockscreenKeepscreen, frmG20FragmentLockscreenMusicTimeDuration,
          imgAlbumartLayoutAlbumart, imgAlbumartLayoutAlbumartBackground,
          linG20FragmentLockscreenFullView, linG20FragmentLockscreenKeepscreen,
          linG20FragmentLockscreenSmallView, seekG20FragmentLockscreen,
          txtG20FragmentLockscreenArtist, txtG20FragmentLockscreenDate,
          txtG20FragmentLockscreenMusicDuration, txtG20FragmentLockscreenMusicTime,
          txtG20FragmentLockscreenTime, txtG20FragmentLockscreenTitle,
          txtG20FragmentLockscreenTitleArtistMini, viewG20FragmentLockscreenSynclyrics);
    }
    // Converts the failed id to its full resource name, in the package:type/entry form, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; later ids are never checked, so fixing one missing
    // view can expose the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
