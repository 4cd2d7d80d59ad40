/*
 * Binds the fragment_podcast_main_banner layout, a FrameLayout root with eight required children:
 * a play/pause CheckBox, three ImageViews, a LinearLayout and three TextViews. inflate creates the
 * tree without attaching it, attaches it to the given parent if asked, and passes the root to
 * bind. bind looks up the eight ids in a fixed order and fills the final fields through the
 * private constructor. It throws a NullPointerException naming the first id it cannot find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentPodcastMainBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a CheckBox, so callers read and set its state through the checked-state API of
   * CompoundButton.
   */
  @NonNull
  public final CheckBox btnPlayPause;

  @NonNull
  public final ImageView imgArtwork;

  @NonNull
  public final ImageView imgArtworkBlur;

  @NonNull
  public final ImageView imgSubscribe;

  @NonNull
  public final LinearLayout linSubscribe;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtSubscribe;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view found under
   * rootView.
   */
  private FragmentPodcastMainBannerBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox btnPlayPause, @NonNull ImageView imgArtwork,
      @NonNull ImageView imgArtworkBlur, @NonNull ImageView imgSubscribe,
      @NonNull LinearLayout linSubscribe, @NonNull TextView txtArtist,
      @NonNull TextView txtSubscribe, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.imgArtwork = imgArtwork;
    this.imgArtworkBlur = imgArtworkBlur;
    this.imgSubscribe = imgSubscribe;
    this.linSubscribe = linSubscribe;
    this.txtArtist = txtArtist;
    this.txtSubscribe = txtSubscribe;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root itself; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_podcast_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastMainBannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    // Lookups run in field order. For example, if both img_artwork and txt_title are absent, only
    // img_artwork is reported, because id still holds that value at the first break.
    missingId: {
      id = R.id.btn_play_pause;
      CheckBox btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.img_artwork;
      ImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
        break missingId;
      }

      id = R.id.img_artwork_blur;
      ImageView imgArtworkBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgArtworkBlur == null) {
        break missingId;
      }

      id = R.id.img_subscribe;
      ImageView imgSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscribe == null) {
        break missingId;
      }

      id = R.id.lin_subscribe;
      LinearLayout linSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (linSubscribe == null) {
        break missingId;
      }

      id = R.id.txt_artist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txt_subscribe;
      TextView txtSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribe == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the bound view is not a FrameLayout, even
      // if all eight ids are present.
      return new FragmentPodcastMainBannerBinding((FrameLayout) rootView, btnPlayPause, imgArtwork,
          imgArtworkBlur, imgSubscribe, linSubscribe, txtArtist, txtSubscribe, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
