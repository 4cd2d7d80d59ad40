/*
 * Binds the g20_listitem_podcast_popular layout to eleven typed child views under a FrameLayout
 * root. inflate builds the view hierarchy and hands it to bind, which finds each view by id, stops
 * at the first one that is absent and reports it by resource name. Otherwise bind builds the
 * instance through the private constructor. All fields are final and set once, so an instance
 * keeps the references of the view tree it was bound to.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemPodcastPopularBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as CheckBox, so the view with id btn_play_pause must be a CheckBox or subclass; a
   * plain Button there would make the typed assignment in bind throw ClassCastException.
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
  public final LinearLayout linContent;

  @NonNull
  public final LinearLayout linSubscribe;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtSubscribe;

  @NonNull
  public final TextView txtSummary;

  @NonNull
  public final TextView txtTitle;

  private G20ListitemPodcastPopularBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox btnPlayPause, @NonNull ImageView imgArtwork,
      @NonNull ImageView imgArtworkBlur, @NonNull ImageView imgSubscribe,
      @NonNull LinearLayout linContent, @NonNull LinearLayout linSubscribe,
      @NonNull ProgressBar progress, @NonNull TextView txtArtist, @NonNull TextView txtSubscribe,
      @NonNull TextView txtSummary, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.imgArtwork = imgArtwork;
    this.imgArtworkBlur = imgArtworkBlur;
    this.imgSubscribe = imgSubscribe;
    this.linContent = linContent;
    this.linSubscribe = linSubscribe;
    this.progress = progress;
    this.txtArtist = txtArtist;
    this.txtSubscribe = txtSubscribe;
    this.txtSummary = txtSummary;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemPodcastPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root has no parent-derived layout params until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPodcastPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says, so the returned root is the layout's own
    // FrameLayout and bind can cast it.
    View root = inflater.inflate(R.layout.g20_listitem_podcast_popular, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPodcastPopularBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field name order, and id is overwritten before each one, so a break
    // leaves it naming the missing view; for example, a layout lacking only txt_summary passes the
    // first nine checks and fails on the tenth.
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

      id = R.id.lin_content;
      LinearLayout linContent = ViewBindings.findChildViewById(rootView, id);
      if (linContent == null) {
        break missingId;
      }

      id = R.id.lin_subscribe;
      LinearLayout linSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (linSubscribe == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.txt_summary;
      TextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the FrameLayout cast throws
      // ClassCastException if the layout's root element is another type.
      return new G20ListitemPodcastPopularBinding((FrameLayout) rootView, btnPlayPause, imgArtwork,
          imgArtworkBlur, imgSubscribe, linContent, linSubscribe, progress, txtArtist,
          txtSubscribe, txtSummary, txtTitle);
    }
    // The labelled block exits here with id still set from the failed lookup, and that id is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
