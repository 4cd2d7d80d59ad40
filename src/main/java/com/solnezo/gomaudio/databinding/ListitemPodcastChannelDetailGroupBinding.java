/*
 * Binds the listitem_podcast_channel_detail_group layout: a FrameLayout root with channel and
 * artist text, expand and share buttons, an artwork frame and image, a subscribe row with its icon
 * and label, and a description text. inflate creates the tree and passes the root to bind, and
 * bind may also be called on an existing tree. bind resolves ten child ids in turn. If all are
 * found it returns a binding whose frmListitemPodcastChannelDetailGroup field is the root itself;
 * otherwise the first missing id ends the lookups and is reported in a NullPointerException.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemPodcastChannelDetailGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final FrameLayout frmArtworkBody;

  /**
   * Holds the same object as rootView, so changes made through this field also show through
   * getRoot.
   */
  @NonNull
  public final FrameLayout frmListitemPodcastChannelDetailGroup;

  @NonNull
  public final ImageView imgSubscribe;

  @NonNull
  public final ImageView ivArtwork;

  @NonNull
  public final LinearLayout linSubscribe;

  @NonNull
  public final TextView tvDescriptionExpand;

  @NonNull
  public final TextView txtSubscribe;

  /**
   * Takes the root twice, once as rootView and once as frmListitemPodcastChannelDetailGroup; bind
   * passes the same object for both.
   */
  private ListitemPodcastChannelDetailGroupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView artistName, @NonNull ImageButton btnExpand, @NonNull ImageButton btnShare,
      @NonNull TextView channelName, @NonNull FrameLayout frmArtworkBody,
      @NonNull FrameLayout frmListitemPodcastChannelDetailGroup, @NonNull ImageView imgSubscribe,
      @NonNull ImageView ivArtwork, @NonNull LinearLayout linSubscribe,
      @NonNull TextView tvDescriptionExpand, @NonNull TextView txtSubscribe) {
    this.rootView = rootView;
    this.artistName = artistName;
    this.btnExpand = btnExpand;
    this.btnShare = btnShare;
    this.channelName = channelName;
    this.frmArtworkBody = frmArtworkBody;
    this.frmListitemPodcastChannelDetailGroup = frmListitemPodcastChannelDetailGroup;
    this.imgSubscribe = imgSubscribe;
    this.ivArtwork = ivArtwork;
    this.linSubscribe = linSubscribe;
    this.tvDescriptionExpand = tvDescriptionExpand;
    this.txtSubscribe = txtSubscribe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPodcastChannelDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPodcastChannelDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater size the root for that parent without adding it; the
    // attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_podcast_channel_detail_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPodcastChannelDetailGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.artistName;
      TextView artistName = ViewBindings.findChildViewById(rootView, id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.channelName;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.frm_artwork_body;
      FrameLayout frmArtworkBody = ViewBindings.findChildViewById(rootView, id);
      if (frmArtworkBody == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a child lookup, so id stays R.id.frm_artwork_body
      // and this step cannot reach the missing-view error; a root that is not a FrameLayout fails
      // here with ClassCastException.
      FrameLayout frmListitemPodcastChannelDetailGroup = (FrameLayout) rootView;

      id = R.id.img_subscribe;
      ImageView imgSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_artwork;
      ImageView ivArtwork = ViewBindings.findChildViewById(rootView, id);
      if (ivArtwork == null) {
        break missingId;
      }

      id = R.id.lin_subscribe;
      LinearLayout linSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (linSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_description_expand;
      TextView tvDescriptionExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionExpand == null) {
        break missingId;
      }

      id = R.id.txt_subscribe;
      TextView txtSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscribe == null) {
        break missingId;
      }

      return new ListitemPodcastChannelDetailGroupBinding((FrameLayout) rootView, artistName,
          btnExpand, btnShare, channelName, frmArtworkBody, frmListitemPodcastChannelDetailGroup,
          imgSubscribe, ivArtwork, linSubscribe, tvDescriptionExpand, txtSubscribe);
    }
    // id names the lookup that failed; for example, with iv_artwork and txt_subscribe both absent,
    // iv_artwork is tried first and is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
