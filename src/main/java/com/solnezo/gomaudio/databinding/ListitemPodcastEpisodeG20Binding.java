/*
 * Binds the listitem_podcast_episode_g20 layout, a FrameLayout root with a G20ProgressWheel and
 * text views for the title, publication date and duration. inflate builds the tree and passes the
 * root to bind. bind finds the four children in order and returns the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.G20ProgressWheel;

public final class ListitemPodcastEpisodeG20Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind fetches this view as a G20ProgressWheel, so the view under R.id.progBar must be that
   * class or a subclass, or a ClassCastException is thrown.
   */
  @NonNull
  public final G20ProgressWheel progBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPubdate;

  @NonNull
  public final TextView tvTitle;

  private ListitemPodcastEpisodeG20Binding(@NonNull FrameLayout rootView,
      @NonNull G20ProgressWheel progBar, @NonNull TextView tvDuration, @NonNull TextView tvPubdate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progBar = progBar;
    this.tvDuration = tvDuration;
    this.tvPubdate = tvPubdate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPodcastEpisodeG20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPodcastEpisodeG20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; adding the root to parent is done
    // next, only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_podcast_episode_g20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPodcastEpisodeG20Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.progBar;
      G20ProgressWheel progBar = ViewBindings.findChildViewById(rootView, id);
      if (progBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_pubdate;
      TextView tvPubdate = ViewBindings.findChildViewById(rootView, id);
      if (tvPubdate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached once all four lookups found a view; the cast then requires a FrameLayout root.
      return new ListitemPodcastEpisodeG20Binding((FrameLayout) rootView, progBar, tvDuration,
          tvPubdate, tvTitle);
    }
    // Turns the int id into a readable name such as "com.solnezo.gomaudio:id/tv_pubdate" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
