/*
 * Binds the song-information layout, whose root is a FrameLayout, to seventeen typed child
 * references: a close button, two image views for album art, a body LinearLayout, a
 * ThemeProgressBar and twelve text views. inflate produces the root and hands it to bind, which
 * checks each id in turn. bind builds the holder only when all seventeen are present, and
 * otherwise throws with the name of the first one missing. The fields are final and filled once by
 * the private constructor, so a binding always reflects the single tree passed to bind; a new tree
 * needs a new bind call.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentSonginfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFragmentSonginfoClose;

  @NonNull
  public final ImageView imgFragmentSonginfoAlbumart;

  /**
   * A second ImageView distinct from the album art above; bind demands both ids, so a layout
   * holding only one of them fails.
   */
  @NonNull
  public final ImageView imgFragmentSonginfoAlbumartDim;

  @NonNull
  public final LinearLayout linFragmentSonginfoBody;

  /**
   * Declared as the app's ThemeProgressBar, so the view under this id must be of that class for
   * bind to succeed.
   */
  @NonNull
  public final ThemeProgressBar progressFragmentSonginfo;

  @NonNull
  public final TextView txtFragmentSonginfoAlbum;

  @NonNull
  public final TextView txtFragmentSonginfoArtist;

  @NonNull
  public final TextView txtFragmentSonginfoBitrate;

  @NonNull
  public final TextView txtFragmentSonginfoChannel;

  @NonNull
  public final TextView txtFragmentSonginfoDuration;

  @NonNull
  public final TextView txtFragmentSonginfoFilepath;

  @NonNull
  public final TextView txtFragmentSonginfoFilesize;

  @NonNull
  public final TextView txtFragmentSonginfoMime;

  @NonNull
  public final TextView txtFragmentSonginfoSamplerate;

  @NonNull
  public final TextView txtFragmentSonginfoTitle;

  @NonNull
  public final TextView txtFragmentSonginfoTrack;

  @NonNull
  public final TextView txtFragmentSonginfoYear;

  /**
   * Parameters arrive in the same order bind looks the views up; twelve share the TextView type,
   * so swapping two arguments would still compile and silently mix up the fields.
   */
  private FragmentSonginfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnFragmentSonginfoClose,
      @NonNull ImageView imgFragmentSonginfoAlbumart,
      @NonNull ImageView imgFragmentSonginfoAlbumartDim,
      @NonNull LinearLayout linFragmentSonginfoBody,
      @NonNull ThemeProgressBar progressFragmentSonginfo,
      @NonNull TextView txtFragmentSonginfoAlbum, @NonNull TextView txtFragmentSonginfoArtist,
      @NonNull TextView txtFragmentSonginfoBitrate, @NonNull TextView txtFragmentSonginfoChannel,
      @NonNull TextView txtFragmentSonginfoDuration,
      @NonNull TextView txtFragmentSonginfoFilepath,
      @NonNull TextView txtFragmentSonginfoFilesize, @NonNull TextView txtFragmentSonginfoMime,
      @NonNull TextView txtFragmentSonginfoSamplerate, @NonNull TextView txtFragmentSonginfoTitle,
      @NonNull TextView txtFragmentSonginfoTrack, @NonNull TextView txtFragmentSonginfoYear) {
    this.rootView = rootView;
    this.btnFragmentSonginfoClose = btnFragmentSonginfoClose;
    this.imgFragmentSonginfoAlbumart = imgFragmentSonginfoAlbumart;
    this.imgFragmentSonginfoAlbumartDim = imgFragmentSonginfoAlbumartDim;
    this.linFragmentSonginfoBody = linFragmentSonginfoBody;
    this.progressFragmentSonginfo = progressFragmentSonginfo;
    this.txtFragmentSonginfoAlbum = txtFragmentSonginfoAlbum;
    this.txtFragmentSonginfoArtist = txtFragmentSonginfoArtist;
    this.txtFragmentSonginfoBitrate = txtFragmentSonginfoBitrate;
    this.txtFragmentSonginfoChannel = txtFragmentSonginfoChannel;
    this.txtFragmentSonginfoDuration = txtFragmentSonginfoDuration;
    this.txtFragmentSonginfoFilepath = txtFragmentSonginfoFilepath;
    this.txtFragmentSonginfoFilesize = txtFragmentSonginfoFilesize;
    this.txtFragmentSonginfoMime = txtFragmentSonginfoMime;
    this.txtFragmentSonginfoSamplerate = txtFragmentSonginfoSamplerate;
    this.txtFragmentSonginfoTitle = txtFragmentSonginfoTitle;
    this.txtFragmentSonginfoTrack = txtFragmentSonginfoTrack;
    this.txtFragmentSonginfoYear = txtFragmentSonginfoYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSonginfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSonginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so the call returns the layout root rather than the
    // parent; the parent, if any, still shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_songinfo, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSonginfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each passing lookup stays inside this labeled block and ends at the constructor call, so
    // code after the block runs only after a break.
    missingId: {
      id = R.id.btn_fragment_songinfo_close;
      // Lookups run in the same order as the constructor's parameters, starting with the close
      // button.
      ImageButton btnFragmentSonginfoClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSonginfoClose == null) {
        break missingId;
      }

      id = R.id.img_fragment_songinfo_albumart;
      ImageView imgFragmentSonginfoAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentSonginfoAlbumart == null) {
        break missingId;
      }

      id = R.id.img_fragment_songinfo_albumart_dim;
      ImageView imgFragmentSonginfoAlbumartDim = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentSonginfoAlbumartDim == null) {
        break missingId;
      }

      id = R.id.lin_fragment_songinfo_body;
      LinearLayout linFragmentSonginfoBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentSonginfoBody == null) {
        break missingId;
      }

      id = R.id.progress_fragment_songinfo;
      // The lookup is generic, so the found view is cast to ThemeProgressBar on assignment; a view
      // of another class under this id throws ClassCastException instead of breaking out.
      ThemeProgressBar progressFragmentSonginfo = ViewBindings.findChildViewById(rootView, id);
      if (progressFragmentSonginfo == null) {
        break missingId;
      }

      // The twelve text views are checked in alphabetical order of their id names, from album to
      // year, which decides which id the error reports when several are absent.
      id = R.id.txt_fragment_songinfo_album;
      TextView txtFragmentSonginfoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoAlbum == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_artist;
      TextView txtFragmentSonginfoArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoArtist == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_bitrate;
      TextView txtFragmentSonginfoBitrate = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoBitrate == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_channel;
      TextView txtFragmentSonginfoChannel = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoChannel == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_duration;
      TextView txtFragmentSonginfoDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoDuration == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_filepath;
      TextView txtFragmentSonginfoFilepath = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoFilepath == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_filesize;
      TextView txtFragmentSonginfoFilesize = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoFilesize == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_mime;
      TextView txtFragmentSonginfoMime = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoMime == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_samplerate;
      TextView txtFragmentSonginfoSamplerate = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoSamplerate == null) {
        break missingId;
      }

      // Example: if both the title and the year text are missing, the break happens here and the
      // message names the title id, since the year is never reached.
      id = R.id.txt_fragment_songinfo_title;
      TextView txtFragmentSonginfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoTitle == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_track;
      TextView txtFragmentSonginfoTrack = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoTrack == null) {
        break missingId;
      }

      id = R.id.txt_fragment_songinfo_year;
      TextView txtFragmentSonginfoYear = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSonginfoYear == null) {
        break missingId;
      }

      // The cast expects the root of the layout to be a FrameLayout; any other root throws
      // ClassCastException even though every child was found.
      return new FragmentSonginfoBinding((FrameLayout) rootView, btnFragmentSonginfoClose,
          imgFragmentSonginfoAlbumart, imgFragmentSonginfoAlbumartDim, linFragmentSonginfoBody,
          progressFragmentSonginfo, txtFragmentSonginfoAlbum, txtFragmentSonginfoArtist,
          txtFragmentSonginfoBitrate, txtFragmentSonginfoChannel, txtFragmentSonginfoDuration,
          txtFragmentSonginfoFilepath, txtFragmentSonginfoFilesize, txtFragmentSonginfoMime,
          txtFragmentSonginfoSamplerate, txtFragmentSonginfoTitle, txtFragmentSonginfoTrack,
          txtFragmentSonginfoYear);
    }
    // id still holds the value set by the step that broke, so getResourceName maps it back to the
    // name of the missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
