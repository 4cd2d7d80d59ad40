/*
 * Binds the row layout for a recently played podcast episode to typed fields. Both inflate
 * overloads build the view tree from the layout resource and pass it to bind. bind finds the
 * checkbox, the progress wheel and three text views by id and keeps them in final fields. If any
 * of the five is missing, bind throws, so a returned binding never holds a partial set.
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
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

public final class ListitemPodcastEpisodeRecentlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final G20ProgressWheel progBar;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private ListitemPodcastEpisodeRecentlyBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull G20ProgressWheel progBar,
      @NonNull TextView tvChannelName, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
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
  public static ListitemPodcastEpisodeRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPodcastEpisodeRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards still gives the row layout
    // parameters from the parent. It also means bind receives the row itself, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.listitem_podcast_episode_recently, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPodcastEpisodeRecentlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with both progBar and tv_title absent the message names
      // progBar, the first one checked.
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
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

      // The cast requires the row's top view to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new ListitemPodcastEpisodeRecentlyBinding((FrameLayout) rootView, chkSelected,
          progBar, tvChannelName, tvDuration, tvTitle);
    }
    // id still holds the id of the failed lookup, which is turned into a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
