/*
 * Binds the library episode row to typed fields: a remove button, a selection checkbox, a progress
 * wheel, and title and duration text views. inflate builds the row from its layout and hands it to
 * bind. bind looks each view up by id in the order its fields are declared and builds the binding
 * only when all five are found; otherwise it throws, naming the first missing id. getRoot returns
 * the FrameLayout the row was bound from.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

public final class ListitemPodcastLibraryEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnPodcastRemove;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final G20ProgressWheel progBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private ListitemPodcastLibraryEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnPodcastRemove, @NonNull CustomCheckBox chkSelected,
      @NonNull G20ProgressWheel progBar, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPodcastRemove = btnPodcastRemove;
    this.chkSelected = chkSelected;
    this.progBar = progBar;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPodcastLibraryEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the row is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPodcastLibraryEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the row itself; when attachment is asked for, it
    // happens through addView just below.
    View root = inflater.inflate(R.layout.listitem_podcast_library_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPodcastLibraryEpisodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The remove button is checked first, so a row lacking it reports btn_podcast_remove even if
      // other views are absent too.
      id = R.id.btn_podcast_remove;
      ImageButton btnPodcastRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnPodcastRemove == null) {
        break missingId;
      }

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

      // The cast requires a FrameLayout at the top of the row; any other container type throws
      // ClassCastException.
      return new ListitemPodcastLibraryEpisodeBinding((FrameLayout) rootView, btnPodcastRemove,
          chkSelected, progBar, tvDuration, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
