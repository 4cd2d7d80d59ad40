/*
 * Wraps the simple play-control layout, whose root is a LinearLayout, with typed references to a
 * play/pause button, an album-art include, a MiniPlayerSeekBar, a plain View and two text views.
 * Both inflate overloads end in bind, which looks up each child by resource id in a fixed order.
 * It then either builds the holder or throws naming the first id it could not find. The fields are
 * final and set once, so each binding stays tied to the one view tree it was built from.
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

public final class FragmentSimplePlaycontrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFragmentSimplePlayerPlayPause;

  /**
   * Holds the nested binding that bind builds from the view found under the album-art id, not that
   * view itself.
   */
  @NonNull
  public final IncludeAlbumartLayoutBinding layoutFragmentSimplePlaycontrolAlbumart;

  @NonNull
  public final MiniPlayerSeekBar seekFragmentSimplePlayer;

  @NonNull
  public final View seekFragmentSimplePlayerDummy;

  @NonNull
  public final TextView txtFragmentSimplePlayerDuration;

  @NonNull
  public final TextView txtFragmentSimplePlayerTitleArtist;

  /**
   * Private, so instances come only from bind, once every required child has been found.
   */
  private FragmentSimplePlaycontrolBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentSimplePlayerPlayPause,
      @NonNull IncludeAlbumartLayoutBinding layoutFragmentSimplePlaycontrolAlbumart,
      @NonNull MiniPlayerSeekBar seekFragmentSimplePlayer,
      @NonNull View seekFragmentSimplePlayerDummy,
      @NonNull TextView txtFragmentSimplePlayerDuration,
      @NonNull TextView txtFragmentSimplePlayerTitleArtist) {
    this.rootView = rootView;
    this.btnFragmentSimplePlayerPlayPause = btnFragmentSimplePlayerPlayPause;
    this.layoutFragmentSimplePlaycontrolAlbumart = layoutFragmentSimplePlaycontrolAlbumart;
    this.seekFragmentSimplePlayer = seekFragmentSimplePlayer;
    this.seekFragmentSimplePlayerDummy = seekFragmentSimplePlayerDummy;
    this.txtFragmentSimplePlayerDuration = txtFragmentSimplePlayerDuration;
    this.txtFragmentSimplePlayerTitleArtist = txtFragmentSimplePlayerTitleArtist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplePlaycontrolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the returned root has no parent and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplePlaycontrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the call returns the layout's own root instead of the parent;
    // the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_simple_playcontrol, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplePlaycontrolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup that succeeds stays in this labeled block and ends at the return, so reaching
    // the code after it means a break.
    missingId: {
      id = R.id.btn_fragment_simple_player_play_pause;
      ImageButton btnFragmentSimplePlayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSimplePlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_fragment_simple_playcontrol_albumart;
      View layoutFragmentSimplePlaycontrolAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentSimplePlaycontrolAlbumart == null) {
        break missingId;
      }
      // Runs the include's own bind on the found view before the seek bar is checked, so any
      // failure inside the include surfaces first.
      IncludeAlbumartLayoutBinding binding_layoutFragmentSimplePlaycontrolAlbumart = IncludeAlbumartLayoutBinding.bind(layoutFragmentSimplePlaycontrolAlbumart);

      id = R.id.seek_fragment_simple_player;
      MiniPlayerSeekBar seekFragmentSimplePlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentSimplePlayer == null) {
        break missingId;
      }

      id = R.id.seek_fragment_simple_player_dummy;
      View seekFragmentSimplePlayerDummy = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentSimplePlayerDummy == null) {
        break missingId;
      }

      id = R.id.txt_fragment_simple_player_duration;
      TextView txtFragmentSimplePlayerDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSimplePlayerDuration == null) {
        break missingId;
      }

      id = R.id.txt_fragment_simple_player_title_artist;
      TextView txtFragmentSimplePlayerTitleArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSimplePlayerTitleArtist == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentSimplePlaycontrolBinding((LinearLayout) rootView,
          btnFragmentSimplePlayerPlayPause, binding_layoutFragmentSimplePlaycontrolAlbumart,
          seekFragmentSimplePlayer, seekFragmentSimplePlayerDummy, txtFragmentSimplePlayerDuration,
          txtFragmentSimplePlayerTitleArtist);
    }
    // Converts the id left by the failed step into its resource name; if both the button and the
    // duration text are absent, id holds the button's id, since the button is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
