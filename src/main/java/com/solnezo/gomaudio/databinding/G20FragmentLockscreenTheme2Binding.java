/*
 * Wraps an inflated lockscreen layout so each of its child views can be reached through a typed
 * final field instead of repeated lookups. Both inflate overloads inflate the layout resource and
 * pass its root to bind. bind finds twenty-two child views by id in a fixed order and passes them,
 * together with the root, to the private constructor. After that the object only holds references
 * and does no further lookup, so the fields keep pointing at the views found at bind time. If any
 * required view cannot be found, bind throws rather than returning a partly filled object.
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
 * Implements ViewBinding, whose contract is getRoot. Every field is final and set once by the
 * private constructor, so instances can only come from bind or from the inflate methods that call
 * it.
 */
public final class G20FragmentLockscreenTheme2Binding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind casts the view it is given to FrameLayout, so a root
   * of another type fails there with ClassCastException before any instance exists.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenHeart;

  @NonNull
  public final ImageButton btnG20FragmentLockscreenNext;

  /**
   * The Mini buttons are separate views from Next, PlayPause and Prev, each found by its own id.
   * Changing one set of controls therefore leaves the matching view in the other set untouched.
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
   * Paired by name with the linKeepscreen container below, but the two are looked up
   * independently, and bind fails if either id is absent.
   */
  @NonNull
  public final CustomCheckBox chkG20FragmentLockscreenKeepscreen;

  /**
   * The container and the two text views for time and duration are separate required lookups;
   * finding the frame does not imply its children are found.
   */
  @NonNull
  public final FrameLayout frmG20FragmentLockscreenMusicTimeDuration;

  /**
   * Full and small view containers are both required at once, so the layout must hold both,
   * whichever one is shown at a given time.
   */
  @NonNull
  public final LinearLayout linG20FragmentLockscreenFullView;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenKeepscreen;

  @NonNull
  public final LinearLayout linG20FragmentLockscreenSmallView;

  /**
   * Declared as the custom seek bar class, so the view with this id must be that class or a
   * subclass. The generic findChildViewById result is assigned to this type in bind, and a plain
   * SeekBar would fail there with ClassCastException.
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
   * Same typing rule as the seek bar: the view behind this id must be a SyncLyricsView or the
   * assignment in bind fails.
   */
  @NonNull
  public final SyncLyricsView viewG20FragmentLockscreenSynclyrics;

  /**
   * Private, so the only path in is bind, which has already checked every argument for null. The
   * constructor just stores the references and does no checks of its own.
   */
  private G20FragmentLockscreenTheme2Binding(@NonNull FrameLayout rootView,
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
      @NonNull TextView txtG20FragmentLockscreenArtist, @NonNull TextView txtG20FragmentLockscreenDate,
      @NonNull TextView txtG20FragmentLockscreenMusicDuration,
      @NonNull TextView txtG20FragmentLockscreenMusicTime,
      @NonNull TextView txtG20FragmentLockscreenTime,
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance stored at construction, not a copy, so changes made
    // through it affect the displayed tree.
    return rootView;
  }

  @NonNull
  public static G20FragmentLockscreenTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached. Callers that need the root's layout size attributes honoured should use the
    // three-argument overload with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20FragmentLockscreenTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent, if
    // given, only supplies LayoutParams for the root, and attaching is done separately below so
    // inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.g20_fragment_lockscreen_theme2, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because addView is called on it
    // directly. Attaching happens before bind, so if bind then throws, the root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups are left to bind, so the same missing-view check covers freshly inflated trees and
    // trees the caller inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static G20FragmentLockscreenTheme2Binding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Labeled block: any lookup that returns null breaks out to the code after the block and skips
    // the return. Reaching the return therefore means all twenty-two lookups succeeded.
    missingId: {
      // The order of lookups decides which id is reported when several are absent. If heart is
      // found but next is not, id holds next's id when the break happens, and that name appears in
      // the exception even if later views are also missing.
      id = R.id.btn_g20_fragment_lockscreen_heart;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing when nothing matches.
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

      // The cast assumes the layout root is a FrameLayout. It comes after all lookups, so a
      // missing child is reported before a wrong root type.
      return new G20FragmentLockscreenTheme2Binding((FrameLayout) rootView,
          btnG20FragmentLockscreenHeart, btnG20FragmentLockscreenNext, btnG20FragmentLockscreenNextMini,
          btnG20FragmentLockscreenPlayPause, btnG20FragmentLockscreenPlayPauseMini,
          btnG20FragmentLockscreenPlaylist, btnG20FragmentLockscreenPrev,
          btnG20FragmentLockscreenPrevMini, chkG20FragmentLockscreenKeepscreen,
          frmG20FragmentLockscreenMusicTimeDuration, linG20FragmentLockscreenFullView,
          linG20FragmentLockscreenKeepscreen, linG20FragmentLockscreenSmallView,
          seekG20FragmentLockscreen, txtG20FragmentLockscreenArtist, txtG20FragmentLockscreenDate,
          txtG20FragmentLockscreenMusicDuration, txtG20FragmentLockscreenMusicTime,
          txtG20FragmentLockscreenTime, txtG20FragmentLockscreenTitle,
          txtG20FragmentLockscreenTitleArtistMini, viewG20FragmentLockscreenSynclyrics);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of a bare number. It throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers get either a fully bound object or an
    // exception, never an instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
