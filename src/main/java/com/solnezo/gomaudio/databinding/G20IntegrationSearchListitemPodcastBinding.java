/*
 * Binds the podcast search row layout to an object holding its root plus four children: a
 * selection check box, a thumbnail and two text views. Callers either inflate a new row or call
 * bind on a root they already hold. Both routes end in the same ordered set of lookups, which
 * yields a complete binding or a NullPointerException naming the first missing id. Nothing is
 * cached beyond the final view fields.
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
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * The binding is immutable. Each field refers to the same view for as long as the instance lives,
 * and all are guaranteed non-null by bind.
 */
public final class G20IntegrationSearchListitemPodcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView ivPodcastThumbnail;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvChannelName;

  private G20IntegrationSearchListitemPodcastBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivPodcastThumbnail,
      @NonNull TextView tvArtist, @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivPodcastThumbnail = ivPodcastThumbnail;
    this.tvArtist = tvArtist;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemPodcastBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; no layout params come from a parent, and the
    // row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_podcast, parent, false);
    // Attachment is done here rather than by the inflater, and this line dereferences parent, so
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemPodcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with id still
    // naming the view that was not found. For example, a layout lacking tv_channel_name passes the
    // first three checks and reports that id.
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_podcast_thumbnail;
      ImageView ivPodcastThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the root is cast to LinearLayout, so a
      // root of another class throws ClassCastException here.
      return new G20IntegrationSearchListitemPodcastBinding((LinearLayout) rootView, chkSelected,
          ivPodcastThumbnail, tvArtist, tvChannelName);
    }
    // Runs only after a break. id still holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
