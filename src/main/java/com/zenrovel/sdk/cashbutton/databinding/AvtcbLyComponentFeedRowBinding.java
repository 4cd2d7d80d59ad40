/*
 * Wraps the inflated feed-row layout so callers reach its icon, title container, media,
 * description, reward and title views as typed non-null fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands its root to bind, or a caller holding an
 * existing tree calls bind directly. bind resolves every required ID in a fixed order and only
 * then runs the private constructor, which stores the results once. The fields never change after
 * that, and a tree lacking any one ID produces no binding at all.
 */
package com.zenrovel.sdk.cashbutton.databinding;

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

import com.zenrovel.sdk.cashbutton.R;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;

/**
 * Binding for avtcb_ly_component_feed_row (the rewards feed's article row, included by
 * avtcb_ly_list_row_article_layout), holding the views its callers read. Every view must exist in
 * the layout.
 */
public final class AvtcbLyComponentFeedRowBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed root to LinearLayout only after every child
   * lookup has succeeded, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avtCpCbnlIvIcon;

  @NonNull
  public final LinearLayout avtCpCbnlLyTitle;

  @NonNull
  public final MediaView avtCpCbnlMedia;

  @NonNull
  public final TextView avtCpCbnlTvDescription;

  @NonNull
  public final TextView avtCpCbnlTvReward;

  @NonNull
  public final TextView avtCpCbnlTvTitle;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what makes the
   * NonNull marks on the fields hold.
   */
  private AvtcbLyComponentFeedRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avtCpCbnlIvIcon, @NonNull LinearLayout avtCpCbnlLyTitle,
      @NonNull MediaView avtCpCbnlMedia, @NonNull TextView avtCpCbnlTvDescription,
      @NonNull TextView avtCpCbnlTvReward, @NonNull TextView avtCpCbnlTvTitle) {
    this.rootView = rootView;
    this.avtCpCbnlIvIcon = avtCpCbnlIvIcon;
    this.avtCpCbnlLyTitle = avtCpCbnlLyTitle;
    this.avtCpCbnlMedia = avtCpCbnlMedia;
    this.avtCpCbnlTvDescription = avtCpCbnlTvDescription;
    this.avtCpCbnlTvReward = avtCpCbnlTvReward;
    this.avtCpCbnlTvTitle = avtCpCbnlTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentFeedRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params against, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentFeedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the returned view is the layout root rather
    // than the parent, while a non-null parent still supplies layout params. If attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.avtcb_ly_component_feed_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentFeedRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // in this order that the tree lacks. For example, a row without the media view stops at the
    // third lookup, and the icon and title views already found are dropped.
    missingId: {
      id = R.id.avt_cp_cbnl_iv_icon;
      ImageView avtCpCbnlIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_ly_title;
      LinearLayout avtCpCbnlLyTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlLyTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_media;
      MediaView avtCpCbnlMedia = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlMedia == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_description;
      TextView avtCpCbnlTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_reward;
      TextView avtCpCbnlTvReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_cbnl_tv_title;
      TextView avtCpCbnlTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCbnlTvTitle == null) {
        break missingId;
      }

      return new AvtcbLyComponentFeedRowBinding((LinearLayout) rootView, avtCpCbnlIvIcon,
          avtCpCbnlLyTitle, avtCpCbnlMedia, avtCpCbnlTvDescription, avtCpCbnlTvReward,
          avtCpCbnlTvTitle);
    }
    // Converts the numeric ID into its resource name, such as one ending in id/avt_cp_cbnl_media,
    // so the exception message names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
