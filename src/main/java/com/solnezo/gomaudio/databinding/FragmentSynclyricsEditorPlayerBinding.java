/*
 * Gives typed access to the views of the fragment_synclyrics_editor_player layout, with the
 * album-art part wrapped in its own nested binding. Either inflate overload hands the new root to
 * bind. bind finds each id below that root in a fixed order, passes the album-art view to
 * IncludeAlbumartLayoutBinding.bind, and calls the private constructor only if nothing was
 * missing. Otherwise it throws a NullPointerException naming the first id that came back null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.MiniPlayerSeekBar;

/**
 * getRoot returns a LinearLayout, and instances come only from bind through the private
 * constructor, so every field is non-null.
 */
public final class FragmentSynclyricsEditorPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFragmentSynclyricsEditorPlayerPlayPause;

  /**
   * Holds a binding object rather than a raw view, so the album-art layout's own views are reached
   * through this field's fields.
   */
  @NonNull
  public final IncludeAlbumartLayoutBinding layoutFragmentSimplePlaycontrolAlbumart;

  @NonNull
  public final MiniPlayerSeekBar seekFragmentSynclyricsEditorPlayer;

  @NonNull
  public final View seekFragmentSynclyricsEditorPlayerDummy;

  @NonNull
  public final TextView txtFragmentSynclyricsEditorPlayerDuration;

  @NonNull
  public final TextView txtFragmentSynclyricsEditorPlayerTitleArtist;

  private FragmentSynclyricsEditorPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentSynclyricsEditorPlayerPlayPause,
      @NonNull IncludeAlbumartLayoutBinding layoutFragmentSimplePlaycontrolAlbumart,
      @NonNull MiniPlayerSeekBar seekFragmentSynclyricsEditorPlayer,
      @NonNull View seekFragmentSynclyricsEditorPlayerDummy,
      @NonNull TextView txtFragmentSynclyricsEditorPlayerDuration,
      @NonNull TextView txtFragmentSynclyricsEditorPlayerTitleArtist) {
    this.rootView = rootView;
    this.btnFragmentSynclyricsEditorPlayerPlayPause = btnFragmentSynclyricsEditorPlayerPlayPause;
    this.layoutFragmentSimplePlaycontrolAlbumart = layoutFragmentSimplePlaycontrolAlbumart;
    this.seekFragmentSynclyricsEditorPlayer = seekFragmentSynclyricsEditorPlayer;
    this.seekFragmentSynclyricsEditorPlayerDummy = seekFragmentSynclyricsEditorPlayerDummy;
    this.txtFragmentSynclyricsEditorPlayerDuration = txtFragmentSynclyricsEditorPlayerDuration;
    this.txtFragmentSynclyricsEditorPlayerTitleArtist = txtFragmentSynclyricsEditorPlayerTitleArtist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, not any parent it was attached to.
    return rootView;
  }

  @NonNull
  public static FragmentSynclyricsEditorPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSynclyricsEditorPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate, false keeps the inflater from returning the parent, and parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_synclyrics_editor_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSynclyricsEditorPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_fragment_synclyrics_editor_player_play_pause;
      ImageButton btnFragmentSynclyricsEditorPlayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyricsEditorPlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_fragment_simple_playcontrol_albumart;
      // Typed as View, since this class only hands it on to the nested binding and never touches
      // it directly.
      View layoutFragmentSimplePlaycontrolAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentSimplePlaycontrolAlbumart == null) {
        break missingId;
      }
      // The nested bind runs before the seek bar and text lookups, so any failure it raises
      // surfaces ahead of a later missing id in this layout.
      IncludeAlbumartLayoutBinding binding_layoutFragmentSimplePlaycontrolAlbumart = IncludeAlbumartLayoutBinding.bind(layoutFragmentSimplePlaycontrolAlbumart);

      id = R.id.seek_fragment_synclyrics_editor_player;
      MiniPlayerSeekBar seekFragmentSynclyricsEditorPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentSynclyricsEditorPlayer == null) {
        break missingId;
      }

      id = R.id.seek_fragment_synclyrics_editor_player_dummy;
      View seekFragmentSynclyricsEditorPlayerDummy = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentSynclyricsEditorPlayerDummy == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_editor_player_duration;
      TextView txtFragmentSynclyricsEditorPlayerDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsEditorPlayerDuration == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_editor_player_title_artist;
      TextView txtFragmentSynclyricsEditorPlayerTitleArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsEditorPlayerTitleArtist == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException only once every id was found.
      return new FragmentSynclyricsEditorPlayerBinding((LinearLayout) rootView,
          btnFragmentSynclyricsEditorPlayerPlayPause, binding_layoutFragmentSimplePlaycontrolAlbumart,
          seekFragmentSynclyricsEditorPlayer, seekFragmentSynclyricsEditorPlayerDummy,
          txtFragmentSynclyricsEditorPlayerDuration, txtFragmentSynclyricsEditorPlayerTitleArtist);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
