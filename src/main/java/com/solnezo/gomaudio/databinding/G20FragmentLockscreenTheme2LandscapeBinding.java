/*
 * Turns the landscape lockscreen layout for the second theme into an object that holds typed
 * references to its views. Either inflate overload builds the view tree from the layout resource
 * and hands its root to bind. bind looks up each required child by id in a fixed order. It then
 * either passes all of them to the constructor or throws for the first one it cannot find. Callers
 * read the public fields directly and use getRoot as the view to show; nothing here changes the
 * views after lookup.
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
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.SyncLyricsView;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

/**
 * Instances exist only through bind, so any object a caller holds has every field set. The private
 * constructor does no checking of its own and relies on bind having found each view first.
 */
public final class G20FragmentLockscreenTheme2LandscapeBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the given root to FrameLayout, so binding a view tree
   * whose root is another type fails with a ClassCastException instead of building a binding.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public view field below, this is set once from bind's lookup and is never null. The
   * prefix of each name (btn, chk, frm, lin, seek, txt, view) matches the start of its id in the
   * layout.
   */
  @NonNull
  public final ImageButton btnG20FragmentLockscreenHeart;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenNext;

  /**
   * The three Mini buttons are separate views from next, play/pause and previous, with their own
   * ids. Changing one set's views does not change the other's.
   */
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
   * The keep-screen checkbox and the LinearLayout found under its own id are separate lookups. A
   * layout change that drops either one makes bind throw.
   */
  @NonNull
  public final CustomCheckBox chkG20FragmentLockscreenKeepscreen;

  /**
   * This is bound as its own FrameLayout, distinct from the music time and duration TextViews,
   * which bind finds on their own ids.
   */
  @NonNull
  public final FrameLayout frmG20FragmentLockscreenMusicTimeDuration;

  /**
   * The full-view and small-view containers are both required. bind fails if either id is absent
   * from the layout, so this binding cannot be used with a layout that has only one of them.
   */
  @NonNull
  public final LinearLayout linG20FragmentLockscreenFullView;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenKeepscreen;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenSmallView;

  /**
   * The lookup's generic result is cast to ThemePlayer2SeekBar on assignment. A view of another
   * class under this id therefore throws ClassCastException during bind.
   */
  @NonNull
  public final ThemePlayer2SeekBar seekG20FragmentLockscreen;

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
   * This is the last view bind looks up; reaching it means all 21 earlier lookups succeeded.
   */
  @NonNull
  public final SyncLyricsView viewG20FragmentLockscreenSynclyrics;

  /**
   * Stores each argument unchanged. The argument order must match the call at the end of bind,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private G20FragmentLockscreenTheme2LandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnG20FragmentLockscreenHeart, @NonNull ImageButton btnG20FragmentLockscreenNext,
      @NonNull ImageButton btnG20FragmentLockscreenNextMini,
      @NonNull ImageButton btnG20FragmentLockscreenPlayPause,
      @NonNull ImageButton btnG20FragmentLockscreenPlayPauseMini,
      @NonNull ImageButton btnG20FragmentLockscreenPlaylist,
      @NonNull ImageButton btnG20FragmentLockscreenPrev,
      @NonNull ImageButton btnG20FragmentLockscreenPrevMini,
      @NonNull CustomCheckBox chkG20FragmentLockscreenKeepscreen,
      @NonNull FrameLayout frmG20FragmentLockscreenMusicTimeDuration,
      @NonNull LinearLayout linG20FragmentLockscreenFullView,
      @NonNull LinearLayout linG20FragmentLockscreenKeepscreen,
      @NonNull LinearLayout linG20FragmentLockscreenSmallView,
      @NonNull ThemePlayer2SeekBar seekG20FragmentLockscreen,
      @NonNull TextView txtG20FragmentLockscreenArtist, @NonNull TextView txtG20FragmentLockscreenDate,
      @NonNull TextView txtG20FragmentLockscreenMusicDuration,
      @NonNull TextView txtG20FragmentLockscreenMusicTime, @NonNull TextView txtG20FragmentLockscreenTime,
      @NonNull TextView txtG20FragmentLockscreenTitle,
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

  /**
   * Returns the same root that was passed to bind, already typed as FrameLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout parameters from a parent and
   * the caller must add it to a container itself.
   */
  @NonNull
  public static G20FragmentLockscreenTheme2LandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static G20FragmentLockscreenTheme2LandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters for that
    // parent without attaching it; the attach, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.g20_fragment_lockscreen_theme2_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a child is missing, the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Checks children in the order of the fields. If a root lacks both the heart button and the seek
   * bar, the message names only the heart button's id, because the search stops at the first null.
   */
  @NonNull
  public static G20FragmentLockscreenTheme2LandscapeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in "id".
    int id;
    missingId: {
      id = R.id.btn_g20_fragment_lockscreen_heart;
      // findChildViewById searches below rootView and skips rootView itself, so none of these ids
      // may sit on the root view.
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

      // Runs only when every lookup above found its view. The cast to FrameLayout happens here,
      // after all the lookups.
      return new G20FragmentLockscreenTheme2LandscapeBinding((FrameLayout) rootView,
          btnG20FragmentLockscreenHeart, btnG20FragmentLockscreenNext, btnG20FragmentLockscreenNextMini,
          btnG20FragmentLockscreenPlayPause, btnG20FragmentLockscreenPlayPauseMini,
          btnG20FragmentLockscreenPlaylist, btnG20FragmentLockscreenPrev, btnG20FragmentLockscreenPrevMini,
          chkG20FragmentLockscreenKeepscreen, frmG20FragmentLockscreenMusicTimeDuration,
          linG20FragmentLockscreenFullView, linG20FragmentLockscreenKeepscreen,
          linG20FragmentLockscreenSmallView, seekG20FragmentLockscreen, txtG20FragmentLockscreenArtist,
          txtG20FragmentLockscreenDate, txtG20FragmentLockscreenMusicDuration,
          txtG20FragmentLockscreenMusicTime, txtG20FragmentLockscreenTime, txtG20FragmentLockscreenTitle,
          txtG20FragmentLockscreenTitleArtistMini, viewG20FragmentLockscreenSynclyrics);
    }
    // Reached only through a break, when id holds the resource id of the first absent child.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException instead of returning a partly filled
    // binding, so callers never see a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
