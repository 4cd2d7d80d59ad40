/*
 * Binds the activity_podcast_popular layout's close ImageButton and ListView to final fields.
 * inflate builds the tree and passes its root to bind. bind looks up both views by id and either
 * builds an instance or throws a NullPointerException naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityPodcastPopularBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnActivityPodcastPopularClose;

  @NonNull
  public final ListView listActivityPodcastPopular;

  /**
   * Private; bind calls it only after both lookups returned non-null views.
   */
  private ActivityPodcastPopularBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnActivityPodcastPopularClose,
      @NonNull ListView listActivityPodcastPopular) {
    this.rootView = rootView;
    this.btnActivityPodcastPopularClose = btnActivityPodcastPopularClose;
    this.listActivityPodcastPopular = listActivityPodcastPopular;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodcastPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_podcast_popular, parent, false);
    // parent must be non-null here; the inflater itself never attaches, so this is the only place
    // the root joins parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastPopularBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. If the close button is missing, the list is never
    // looked up and the message names the close button's id.
    missingId: {
      id = R.id.btn_activity_podcast_popular_close;
      ImageButton btnActivityPodcastPopularClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPodcastPopularClose == null) {
        break missingId;
      }

      id = R.id.list_activity_podcast_popular;
      ListView listActivityPodcastPopular = ViewBindings.findChildViewById(rootView, id);
      if (listActivityPodcastPopular == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type makes this cast throw ClassCastException.
      return new ActivityPodcastPopularBinding((FrameLayout) rootView, btnActivityPodcastPopularClose,
          listActivityPodcastPopular);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
