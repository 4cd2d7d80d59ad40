/*
 * Holds typed references to the views of the fragment_theme2_settings layout: cancel, close and
 * save buttons, body and move containers, one seek bar and six StrokeTextView labels. The inflate
 * overloads build the tree and pass its root to bind. bind looks up the twelve required children
 * by id in field order and calls the private constructor only when all were found. Any missing
 * child makes bind throw a NullPointerException naming the first missing id, so a binding never
 * holds a null view. The root must be a RelativeLayout and is exposed both by getRoot and as
 * playerRootView.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.StrokeTextView;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

public final class FragmentTheme2SettingsBinding implements ViewBinding {
  /**
   * The top view of the tree; bind stores the same object here and in playerRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFragmentTheme2SettingsCancel;

  @NonNull
  public final ImageButton btnFragmentTheme2SettingsClose;

  @NonNull
  public final Button btnFragmentTheme2SettingsSave;

  @NonNull
  public final LinearLayout linFragmentTheme2SettingsBody;

  @NonNull
  public final LinearLayout linFragmentTheme2SettingsMove;

  /**
   * Set by bind to the root itself rather than found by id, so it equals rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout playerRootView;

  @NonNull
  public final ThemePlayer2SeekBar seekFragmentTheme2Settings;

  /**
   * The six labels are StrokeTextView; if the layout declares any of these ids with another class,
   * the typed assignment in bind throws a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final StrokeTextView txtFragmentTheme2SettingsAlbum;

  @NonNull
  public final StrokeTextView txtFragmentTheme2SettingsArtist;

  @NonNull
  public final StrokeTextView txtFragmentTheme2SettingsLyrics1;

  @NonNull
  public final StrokeTextView txtFragmentTheme2SettingsLyrics2;

  @NonNull
  public final StrokeTextView txtFragmentTheme2SettingsLyrics3;

  @NonNull
  public final StrokeTextView txtFragmentTheme2SettingsTitle;

  private FragmentTheme2SettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFragmentTheme2SettingsCancel,
      @NonNull ImageButton btnFragmentTheme2SettingsClose,
      @NonNull Button btnFragmentTheme2SettingsSave,
      @NonNull LinearLayout linFragmentTheme2SettingsBody,
      @NonNull LinearLayout linFragmentTheme2SettingsMove,
      @NonNull RelativeLayout playerRootView,
      @NonNull ThemePlayer2SeekBar seekFragmentTheme2Settings,
      @NonNull StrokeTextView txtFragmentTheme2SettingsAlbum,
      @NonNull StrokeTextView txtFragmentTheme2SettingsArtist,
      @NonNull StrokeTextView txtFragmentTheme2SettingsLyrics1,
      @NonNull StrokeTextView txtFragmentTheme2SettingsLyrics2,
      @NonNull StrokeTextView txtFragmentTheme2SettingsLyrics3,
      @NonNull StrokeTextView txtFragmentTheme2SettingsTitle) {
    this.rootView = rootView;
    this.btnFragmentTheme2SettingsCancel = btnFragmentTheme2SettingsCancel;
    this.btnFragmentTheme2SettingsClose = btnFragmentTheme2SettingsClose;
    this.btnFragmentTheme2SettingsSave = btnFragmentTheme2SettingsSave;
    this.linFragmentTheme2SettingsBody = linFragmentTheme2SettingsBody;
    this.linFragmentTheme2SettingsMove = linFragmentTheme2SettingsMove;
    this.playerRootView = playerRootView;
    this.seekFragmentTheme2Settings = seekFragmentTheme2Settings;
    this.txtFragmentTheme2SettingsAlbum = txtFragmentTheme2SettingsAlbum;
    this.txtFragmentTheme2SettingsArtist = txtFragmentTheme2SettingsArtist;
    this.txtFragmentTheme2SettingsLyrics1 = txtFragmentTheme2SettingsLyrics1;
    this.txtFragmentTheme2SettingsLyrics2 = txtFragmentTheme2SettingsLyrics2;
    this.txtFragmentTheme2SettingsLyrics3 = txtFragmentTheme2SettingsLyrics3;
    this.txtFragmentTheme2SettingsTitle = txtFragmentTheme2SettingsTitle;
  }

  /**
   * Returns the top view that inflate built or that was passed to bind, for example for use as a
   * fragment's content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater ignores layout_ attributes on the XML root that need a
   * parent; the caller must add the view itself.
   */
  @NonNull
  public static FragmentTheme2SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentTheme2SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and is told not to attach; with
    // attachToRoot true it would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_theme2_settings, parent, false);
    // The root is added before bind runs, so if bind throws, the view is already a child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and reports only the first missing one. The root is cast
   * to RelativeLayout after the first five lookups, so a missing earlier child is reported before
   * a wrong root type.
   */
  @NonNull
  public static FragmentTheme2SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_fragment_theme2_settings_cancel;
      Button btnFragmentTheme2SettingsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme2SettingsCancel == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme2_settings_close;
      ImageButton btnFragmentTheme2SettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme2SettingsClose == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme2_settings_save;
      Button btnFragmentTheme2SettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme2SettingsSave == null) {
        break missingId;
      }

      id = R.id.lin_fragment_theme2_settings_body;
      LinearLayout linFragmentTheme2SettingsBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentTheme2SettingsBody == null) {
        break missingId;
      }

      id = R.id.lin_fragment_theme2_settings_move;
      LinearLayout linFragmentTheme2SettingsMove = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentTheme2SettingsMove == null) {
        break missingId;
      }

      // Reuses the root rather than searching for it, so no null check is needed.
      RelativeLayout playerRootView = (RelativeLayout) rootView;

      id = R.id.seek_fragment_theme2_settings;
      ThemePlayer2SeekBar seekFragmentTheme2Settings = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentTheme2Settings == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme2_settings_album;
      StrokeTextView txtFragmentTheme2SettingsAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme2SettingsAlbum == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme2_settings_artist;
      StrokeTextView txtFragmentTheme2SettingsArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme2SettingsArtist == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme2_settings_lyrics1;
      StrokeTextView txtFragmentTheme2SettingsLyrics1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme2SettingsLyrics1 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme2_settings_lyrics2;
      StrokeTextView txtFragmentTheme2SettingsLyrics2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme2SettingsLyrics2 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme2_settings_lyrics3;
      StrokeTextView txtFragmentTheme2SettingsLyrics3 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme2SettingsLyrics3 == null) {
        break missingId;
      }

      // For example, if every other view exists but the title label does not, id holds the title
      // id when the block is left, and the message names txt_fragment_theme2_settings_title.
      id = R.id.txt_fragment_theme2_settings_title;
      StrokeTextView txtFragmentTheme2SettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme2SettingsTitle == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the root is cast again for the rootView field.
      return new FragmentTheme2SettingsBinding((RelativeLayout) rootView,
          btnFragmentTheme2SettingsCancel, btnFragmentTheme2SettingsClose,
          btnFragmentTheme2SettingsSave, linFragmentTheme2SettingsBody,
          linFragmentTheme2SettingsMove, playerRootView, seekFragmentTheme2Settings,
          txtFragmentTheme2SettingsAlbum, txtFragmentTheme2SettingsArtist,
          txtFragmentTheme2SettingsLyrics1, txtFragmentTheme2SettingsLyrics2,
          txtFragmentTheme2SettingsLyrics3, txtFragmentTheme2SettingsTitle);
    }
    // getResourceName maps the int id to package:type/entry, so the exception names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
