/*
 * Binds the listitem_podcast_channel layout, a FrameLayout holding two image views: a thumbnail
 * and a cover. inflate builds the tree and passes the root to bind, or a caller binds an existing
 * tree directly. bind checks the thumbnail first, then the cover, and throws a
 * NullPointerException naming the first one not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemPodcastChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPodcastThumbnail;

  @NonNull
  public final ImageView ivPodcastThumbnailCover;

  private ListitemPodcastChannelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPodcastThumbnail, @NonNull ImageView ivPodcastThumbnailCover) {
    this.rootView = rootView;
    this.ivPodcastThumbnail = ivPodcastThumbnail;
    this.ivPodcastThumbnailCover = ivPodcastThumbnailCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPodcastChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPodcastChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes layout params at this point; the view joins it in the next
    // step and only if attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_podcast_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPodcastChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_podcast_thumbnail;
      ImageView ivPodcastThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastThumbnail == null) {
        break missingId;
      }

      // Checked after the thumbnail, so when both views are absent the error names the thumbnail.
      id = R.id.iv_podcast_thumbnail_cover;
      ImageView ivPodcastThumbnailCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastThumbnailCover == null) {
        break missingId;
      }

      // Both children were found; the cast still requires the layout's top view to be a
      // FrameLayout.
      return new ListitemPodcastChannelBinding((FrameLayout) rootView, ivPodcastThumbnail,
          ivPodcastThumbnailCover);
    }
    // Gives a name such as "com.solnezo.gomaudio:id/iv_podcast_thumbnail_cover".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
