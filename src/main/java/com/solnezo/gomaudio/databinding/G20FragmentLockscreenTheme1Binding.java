/*
 * Gives typed access to every required view of the g20_fragment_lockscreen_theme1 layout. The
 * inflate overloads inflate that layout and, if asked, add it to a parent, then pass the root to
 * bind. bind looks up twenty-two child views by resource id, in a fixed order, and stops at the
 * first one that is absent. If none is absent, bind builds the holder through the private
 * constructor; otherwise it throws an exception that names the missing id. The layout's root must
 * be a FrameLayout, because bind casts to that type only after every lookup has succeeded.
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
 * Instances can only be created by bind, because the constructor is private, so every instance
 * reflects a view tree that held all the required ids when it was bound.
 */
public final class G20FragmentLockscreenTheme1Binding implements ViewBinding {
  /**
   * The view passed to bind, stored as a FrameLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is assigned once, in the constructor, to the view bind found for the
   * matching id, so none of them is null on a constructed instance.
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
   * This field has a project-specific view type, so the view at its id in the layout must really
   * be a CustomCheckBox, or bind fails with a cast error rather than reporting the view as
   * missing.
   */
  @NonNull
  public final CustomCheckBox chkG20FragmentLockscreenKeepscreen;

  @NonNull
  public final FrameLayout frmG20FragmentLockscreenMusicTimeDuration;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenFullView;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenKeepscreen;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenSmallView;

  /**
   * Same rule as the checkbox: the view at this id must be a ThemePlayer2SeekBar.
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
   * This is the last field to be looked up, so it is checked only when every earlier id was found.
   */
  @NonNull
  public final SyncLyricsView viewG20FragmentLockscreenSynclyrics;

  /**
   * The parameter order must match the argument order of the single call in bind; swapping two
   * arguments of the same type would compile but wire the wrong view to a field.
   */
  private G20FragmentLockscreenTheme1Binding(@NonNull FrameLayout rootView,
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
      @NonNull LinearLayout linG20FragmentLockscreenFullView,
      @NonNull LinearLayout linG20FragmentLockscreenKeepscreen,
      @NonNull LinearLayout linG20FragmentLockscreenSmallView,
      @NonNull ThemePlayer2SeekBar seekG20FragmentLockscreen,
      @NonNull TextView txtG20FragmentLockscreenArtist,
      @NonNull TextView txtG20FragmentLockscreenDate,
      @NonNull TextView txtG20FragmentLockscreenMusicDuration,
      @NonNull TextView txtG20FragmentLockscreenMusicTime,
      @NonNull TextView txtG20FragmentLockscreenTime,
      @NonNull TextView txtG20FragmentLockscreenTitle,
      @NonNull TextView txtG20FragmentLockscreenTitleArtistMini,
      @NonNull SyncLyricsView viewG20FragmentLockscreenSynclyrics) {
    // The constructor does no null checks of its own, because bind reaches it only after
    // confirming that each view is non-null.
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a
    // FrameLayout without casting.
    return rootView;
  }

  @NonNull
  public static G20FragmentLockscreenTheme1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root have nothing to be resolved
    // against, so the inflated root is not attached anywhere and keeps no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20FragmentLockscreenTheme1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it returns the layout's own root rather than the
    // parent; the parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.g20_fragment_lockscreen_theme1, parent, false);
    // A caller passing true must also pass a non-null parent; with a null parent this branch
    // throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a required view is missing, the root has already
    // been added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Returns a holder only when every required id is found; the first id that is absent ends the
   * search, and later ids are never looked up.
   */
  @NonNull
  public static G20FragmentLockscreenTheme1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break out of this labeled block skips the return and lands on the error path below,
    // with id still holding the id that failed.
    missingId: {
      // The order of lookups decides which id is reported when several are missing; for example,
      // if both the heart and date views are absent, only the heart id appears in the message.
      id = R.id.btn_g20_fragment_lockscreen_heart;
      // The result type is inferred from the variable's type, so a view of a different class at
      // this id throws ClassCastException on this assignment instead of taking the missing-view
      // path.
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
      // Same inference as above: a plain CheckBox at this id would fail here with a cast error,
      // not be reported as missing.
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

      // The seek bar is looked up like the other views; a null result means its id is absent from
      // the tree below rootView.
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

      // If this final lookup succeeds, the code falls through to the constructor call; there is no
      // other way to reach it.
      id = R.id.view_g20_fragment_lockscreen_synclyrics;
      SyncLyricsView viewG20FragmentLockscreenSynclyrics = ViewBindings.findChildViewById(rootView, id);
      if (viewG20FragmentLockscreenSynclyrics == null) {
        break missingId;
      }

      // The cast runs only after all twenty-two lookups succeed, so a root that is not a
      // FrameLayout but holds every id still fails, with ClassCastException rather than the
      // missing-view message.
      return new G20FragmentLockscreenTheme1Binding((FrameLayout) rootView,
          btnG20FragmentLockscreenHeart, btnG20FragmentLockscreenNext,
          btnG20FragmentLockscreenNextMini, btnG20FragmentLockscreenPlayPause,
          btnG20FragmentLockscreenPlayPauseMini, btnG20FragmentLockscreenPlaylist,
          btnG20FragmentLockscreenPrev, btnG20FragmentLockscreenPrevMini,
          chkG20FragmentLockscreenKeepscreen, frmG20FragmentLockscreenMusicTimeDuration,
          linG20FragmentLockscreenFullView, linG20FragmentLockscreenKeepscreen,
          linG20FragmentLockscreenSmallView, seekG20FragmentLockscreen,
          txtG20FragmentLockscreenArtist, txtG20FragmentLockscreenDate,
          txtG20FragmentLockscreenMusicDuration, txtG20FragmentLockscreenMusicTime,
          txtG20FragmentLockscreenTime, txtG20FragmentLockscreenTitle,
          txtG20FragmentLockscreenTitleArtistMini, viewG20FragmentLockscreenSynclyrics);
    }
    // Reached only through a break, after a lookup returned null. getResourceName turns the
    // numeric id into the readable package:type/entry form, and it throws if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view, for example "Missing required view with ID:
    // com.solnezo.gomaudio:id/seek_g20_fragment_lockscreen" when the seek bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
