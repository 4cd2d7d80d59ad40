/*
 * Binds the views of the activity_playlist_hidden_list_settings layout to typed, final fields so
 * callers reach them without their own lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up twelve child views by id in a fixed order and builds an
 * instance only once every one is found. The first id with no view ends the search and is reported
 * in a NullPointerException, so a binding never holds a null field. Fields are set once in the
 * private constructor and never change afterwards.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * An instance exists only after bind has found every view, so callers may use any public field
 * without null checks.
 */
public final class ActivityPlaylistHiddenListSettingsBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns this same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityPlaylistHiddenListTop;

  @NonNull
  public final ImageButton btnActivityPlaylistHiddenListClose;

  @NonNull
  public final Button btnActivityPlaylistHiddenListSettingsLikeUnhide;

  @NonNull
  public final Button btnActivityPlaylistHiddenListSettingsManyPlayedUnhide;

  @NonNull
  public final Button btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide;

  @NonNull
  public final Button btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide;

  /**
   * Looked up with the platform id android.R.id.empty rather than an id from the app's own R
   * class.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout linActivityPlaylistHiddenListSettingsLike;

  @NonNull
  public final LinearLayout linActivityPlaylistHiddenListSettingsManyPlayed;

  @NonNull
  public final LinearLayout linActivityPlaylistHiddenListSettingsRecentlyAdded;

  @NonNull
  public final LinearLayout linActivityPlaylistHiddenListSettingsRecentlyPlay;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so bind is the only path to an instance and its null checks always run before any
   * field is set.
   */
  private ActivityPlaylistHiddenListSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityPlaylistHiddenListTop,
      @NonNull ImageButton btnActivityPlaylistHiddenListClose,
      @NonNull Button btnActivityPlaylistHiddenListSettingsLikeUnhide,
      @NonNull Button btnActivityPlaylistHiddenListSettingsManyPlayedUnhide,
      @NonNull Button btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide,
      @NonNull Button btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide,
      @NonNull TextView empty,
      @NonNull LinearLayout linActivityPlaylistHiddenListSettingsLike,
      @NonNull LinearLayout linActivityPlaylistHiddenListSettingsManyPlayed,
      @NonNull LinearLayout linActivityPlaylistHiddenListSettingsRecentlyAdded,
      @NonNull LinearLayout linActivityPlaylistHiddenListSettingsRecentlyPlay,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.activityPlaylistHiddenListTop = activityPlaylistHiddenListTop;
    this.btnActivityPlaylistHiddenListClose = btnActivityPlaylistHiddenListClose;
    this.btnActivityPlaylistHiddenListSettingsLikeUnhide = btnActivityPlaylistHiddenListSettingsLikeUnhide;
    this.btnActivityPlaylistHiddenListSettingsManyPlayedUnhide = btnActivityPlaylistHiddenListSettingsManyPlayedUnhide;
    this.btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide = btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide;
    this.btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide = btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide;
    this.empty = empty;
    this.linActivityPlaylistHiddenListSettingsLike = linActivityPlaylistHiddenListSettingsLike;
    this.linActivityPlaylistHiddenListSettingsManyPlayed = linActivityPlaylistHiddenListSettingsManyPlayed;
    this.linActivityPlaylistHiddenListSettingsRecentlyAdded = linActivityPlaylistHiddenListSettingsRecentlyAdded;
    this.linActivityPlaylistHiddenListSettingsRecentlyPlay = linActivityPlaylistHiddenListSettingsRecentlyPlay;
    this.textView3 = textView3;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers can use the root as a
   * FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistHiddenListSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated with no parent layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistHiddenListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so parent supplies only layout parameters. Attaching
    // happens in the next step instead, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_playlist_hidden_list_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so both overloads go through the same
    // lookups and error path.
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistHiddenListSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and lands on the error path with id still
    // holding the failing lookup's value, so only the first missing view is reported.
    missingId: {
      id = R.id.activity_playlist_hidden_list_top;
      // findChildViewById returns null rather than throwing when no view carries the id; the check
      // below turns that into a break.
      FrameLayout activityPlaylistHiddenListTop = ViewBindings.findChildViewById(rootView, id);
      if (activityPlaylistHiddenListTop == null) {
        break missingId;
      }

      id = R.id.btn_activity_playlist_hidden_list_close;
      ImageButton btnActivityPlaylistHiddenListClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlaylistHiddenListClose == null) {
        break missingId;
      }

      id = R.id.btn_activity_playlist_hidden_list_settings_like_unhide;
      Button btnActivityPlaylistHiddenListSettingsLikeUnhide = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlaylistHiddenListSettingsLikeUnhide == null) {
        break missingId;
      }

      id = R.id.btn_activity_playlist_hidden_list_settings_many_played_unhide;
      Button btnActivityPlaylistHiddenListSettingsManyPlayedUnhide = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlaylistHiddenListSettingsManyPlayedUnhide == null) {
        break missingId;
      }

      id = R.id.btn_activity_playlist_hidden_list_settings_recently_added_unhide;
      Button btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide == null) {
        break missingId;
      }

      id = R.id.btn_activity_playlist_hidden_list_settings_recently_play_unhide;
      Button btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide == null) {
        break missingId;
      }

      // The layout must give this TextView the platform id, written as @android:id/empty, or the
      // lookup fails here.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lin_activity_playlist_hidden_list_settings_like;
      LinearLayout linActivityPlaylistHiddenListSettingsLike = ViewBindings.findChildViewById(rootView, id);
      if (linActivityPlaylistHiddenListSettingsLike == null) {
        break missingId;
      }

      id = R.id.lin_activity_playlist_hidden_list_settings_many_played;
      LinearLayout linActivityPlaylistHiddenListSettingsManyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (linActivityPlaylistHiddenListSettingsManyPlayed == null) {
        break missingId;
      }

      id = R.id.lin_activity_playlist_hidden_list_settings_recently_added;
      LinearLayout linActivityPlaylistHiddenListSettingsRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (linActivityPlaylistHiddenListSettingsRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.lin_activity_playlist_hidden_list_settings_recently_play;
      LinearLayout linActivityPlaylistHiddenListSettingsRecentlyPlay = ViewBindings.findChildViewById(rootView, id);
      if (linActivityPlaylistHiddenListSettingsRecentlyPlay == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast needs the layout's root to be a
      // FrameLayout, or it throws ClassCastException.
      return new ActivityPlaylistHiddenListSettingsBinding((FrameLayout) rootView,
          activityPlaylistHiddenListTop, btnActivityPlaylistHiddenListClose,
          btnActivityPlaylistHiddenListSettingsLikeUnhide,
          btnActivityPlaylistHiddenListSettingsManyPlayedUnhide,
          btnActivityPlaylistHiddenListSettingsRecentlyAddedUnhide,
          btnActivityPlaylistHiddenListSettingsRecentlyPlayUnhide, empty,
          linActivityPlaylistHiddenListSettingsLike, linActivityPlaylistHiddenListSettingsManyPlayed,
          linActivityPlaylistHiddenListSettingsRecentlyAdded,
          linActivityPlaylistHiddenListSettingsRecentlyPlay, textView3);
    }
    // Resolves the numeric id to its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if textView3 is absent, id still holds R.id.textView3 and the message ends in
    // "id/textView3". A missing earlier view, such as the close button, stops the search before
    // later ones are checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
