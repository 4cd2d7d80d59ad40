/*
 * Binds the g20_listitem_nowplaying_podcast layout to typed references for its six required child
 * views under a FrameLayout root. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each child by id in a fixed order and builds the instance only when all six are present, so
 * every public field is non-null and final from construction on.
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
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

public final class G20ListitemNowplayingPodcastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView nowPlayingAnim;

  @NonNull
  public final G20ProgressWheel progBar;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private G20ListitemNowplayingPodcastBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView nowPlayingAnim,
      @NonNull G20ProgressWheel progBar, @NonNull TextView tvChannelName,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.nowPlayingAnim = nowPlayingAnim;
    this.progBar = progBar;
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
  public static G20ListitemNowplayingPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemNowplayingPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here and the addView below does the attaching; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.g20_listitem_nowplaying_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemNowplayingPodcastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.nowPlayingAnim;
      ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
        break missingId;
      }

      id = R.id.progBar;
      G20ProgressWheel progBar = ViewBindings.findChildViewById(rootView, id);
      if (progBar == null) {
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

      // Reached only when all six lookups succeed; the cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new G20ListitemNowplayingPodcastBinding((FrameLayout) rootView, chkSelected,
          nowPlayingAnim, progBar, tvChannelName, tvDuration, tvTitle);
    }
    // id still holds the lookup that failed: when progBar is absent, the first two lookups pass
    // and the message ends with the full resource name of R.id.progBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
