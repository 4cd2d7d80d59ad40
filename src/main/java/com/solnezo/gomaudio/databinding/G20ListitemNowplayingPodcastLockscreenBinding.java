/*
 * Binds the g20_listitem_nowplaying_podcast_lockscreen layout to typed references for four
 * required child views under a FrameLayout root. Both inflate overloads end in bind, which can
 * also take a view inflated elsewhere. bind checks the children by id in a fixed order and
 * constructs the binding only when none is missing, so the public fields are never null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemNowplayingPodcastLockscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView nowPlayingAnim;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private G20ListitemNowplayingPodcastLockscreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView nowPlayingAnim, @NonNull TextView tvChannelName,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.nowPlayingAnim = nowPlayingAnim;
    this.tvChannelName = tvChannelName;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemNowplayingPodcastLockscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemNowplayingPodcastLockscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view explicitly below, so a parent
    // given with attachToParent false only shapes layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.g20_listitem_nowplaying_podcast_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemNowplayingPodcastLockscreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.nowPlayingAnim;
      ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new G20ListitemNowplayingPodcastLockscreenBinding((FrameLayout) rootView,
          nowPlayingAnim, tvChannelName, tvDuration, tvTitle);
    }
    // Resolves the last assigned id into its resource name for the message: if nowPlayingAnim and
    // tv_channel_name were found but tv_duration was not, the message names R.id.tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
