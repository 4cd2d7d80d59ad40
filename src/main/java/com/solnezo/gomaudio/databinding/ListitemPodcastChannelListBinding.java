/*
 * Binds the listitem_podcast_channel_list row, a LinearLayout root with an artwork image, title
 * and artist text, and a subscribe row made of an icon and a label. inflate builds the tree from
 * the layout and hands the root to bind, and bind may also be given a tree built elsewhere. bind
 * looks up six ids in a fixed order and returns a binding holding them when all exist. Otherwise
 * it throws a NullPointerException with the resource name of the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemPodcastChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArtwork;

  @NonNull
  public final ImageView imgSubscribe;

  /**
   * The subscribe container; imgSubscribe and txtSubscribe are looked up from the root, not from
   * this layout.
   */
  @NonNull
  public final LinearLayout linSubscribe;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtSubscribe;

  @NonNull
  public final TextView txtTitle;

  private ListitemPodcastChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArtwork, @NonNull ImageView imgSubscribe,
      @NonNull LinearLayout linSubscribe, @NonNull TextView txtArtist,
      @NonNull TextView txtSubscribe, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgArtwork = imgArtwork;
    this.imgSubscribe = imgSubscribe;
    this.linSubscribe = linSubscribe;
    this.txtArtist = txtArtist;
    this.txtSubscribe = txtSubscribe;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPodcastChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new row unattached and without parent layout params, which suits a caller that
    // adds the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPodcastChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row's own root, the view bind expects;
    // passing true would return parent instead.
    View root = inflater.inflate(R.layout.listitem_podcast_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPodcastChannelListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in the order shown, and that order decides which id is reported when several
      // are absent.
      id = R.id.img_artwork;
      ImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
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

      // The root must be a LinearLayout for this cast to pass; the six children have already been
      // checked for null.
      return new ListitemPodcastChannelListBinding((LinearLayout) rootView, imgArtwork, imgSubscribe,
          linSubscribe, txtArtist, txtSubscribe, txtTitle);
    }
    // Example: if txt_artist is missing, the lookups end at it, so id and the message refer to
    // R.id.txt_artist even when txt_title is also gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
