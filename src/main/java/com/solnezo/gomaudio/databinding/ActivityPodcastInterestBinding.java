/*
 * Binds the views of the activity_podcast_interest layout to typed final fields: a LinearLayout, a
 * FrameLayout, a GridView and three TextViews. inflate builds the tree and hands its root to bind.
 * bind looks up the six children by id in field order and builds an instance only when all are
 * found; otherwise the first missing id is reported in a NullPointerException.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * Every public field is non-null for any instance, since bind checks each lookup before calling
 * the private constructor.
 */
public final class ActivityPodcastInterestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout activityPodcastInterestTop;

  @NonNull
  public final FrameLayout frmActivityPodcastInterestSelect;

  @NonNull
  public final GridView listActivityPodcastInterest;

  @NonNull
  public final TextView txtActivityPodcastInterestSelect;

  @NonNull
  public final TextView txtActivityPodcastInterestSelectConfirm;

  @NonNull
  public final TextView txtActivityPodcastInterestSelectLater;

  /**
   * Private; only bind calls it, after all six lookups have returned non-null views.
   */
  private ActivityPodcastInterestBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout activityPodcastInterestTop,
      @NonNull FrameLayout frmActivityPodcastInterestSelect,
      @NonNull GridView listActivityPodcastInterest,
      @NonNull TextView txtActivityPodcastInterestSelect,
      @NonNull TextView txtActivityPodcastInterestSelectConfirm,
      @NonNull TextView txtActivityPodcastInterestSelectLater) {
    this.rootView = rootView;
    this.activityPodcastInterestTop = activityPodcastInterestTop;
    this.frmActivityPodcastInterestSelect = frmActivityPodcastInterestSelect;
    this.listActivityPodcastInterest = listActivityPodcastInterest;
    this.txtActivityPodcastInterestSelect = txtActivityPodcastInterestSelect;
    this.txtActivityPodcastInterestSelectConfirm = txtActivityPodcastInterestSelectConfirm;
    this.txtActivityPodcastInterestSelectLater = txtActivityPodcastInterestSelectLater;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodcastInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachment off, so the root carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout parameters. It must be
    // non-null whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_podcast_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastInterestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id on the lookup that failed, so the message after it
    // names that view and no later view is checked.
    missingId: {
      id = R.id.activity_podcast_interest_top;
      LinearLayout activityPodcastInterestTop = ViewBindings.findChildViewById(rootView, id);
      if (activityPodcastInterestTop == null) {
        break missingId;
      }

      id = R.id.frm_activity_podcast_interest_select;
      FrameLayout frmActivityPodcastInterestSelect = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityPodcastInterestSelect == null) {
        break missingId;
      }

      id = R.id.list_activity_podcast_interest;
      // A null result means no child with this id was found; like every other lookup, it then
      // breaks to the error path.
      GridView listActivityPodcastInterest = ViewBindings.findChildViewById(rootView, id);
      if (listActivityPodcastInterest == null) {
        break missingId;
      }

      id = R.id.txt_activity_podcast_interest_select;
      TextView txtActivityPodcastInterestSelect = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityPodcastInterestSelect == null) {
        break missingId;
      }

      id = R.id.txt_activity_podcast_interest_select_confirm;
      TextView txtActivityPodcastInterestSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityPodcastInterestSelectConfirm == null) {
        break missingId;
      }

      id = R.id.txt_activity_podcast_interest_select_later;
      TextView txtActivityPodcastInterestSelectLater = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityPodcastInterestSelectLater == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPodcastInterestBinding((FrameLayout) rootView, activityPodcastInterestTop,
          frmActivityPodcastInterestSelect, listActivityPodcastInterest,
          txtActivityPodcastInterestSelect, txtActivityPodcastInterestSelectConfirm,
          txtActivityPodcastInterestSelectLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If, say, the confirm text is missing, id holds
    // R.id.txt_activity_podcast_interest_select_confirm and the message ends in
    // "id/txt_activity_podcast_interest_select_confirm".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
