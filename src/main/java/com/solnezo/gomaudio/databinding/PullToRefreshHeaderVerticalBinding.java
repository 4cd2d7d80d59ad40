/*
 * Binds the vertical pull-to-refresh header, which, like the horizontal one, is inflated into a
 * caller-supplied parent and bound through that parent. Besides the image and progress bar it
 * exposes two body frames, one named for landscape, two text views and two margin views, nine
 * children in all. bind requires every one of them under the container. The first missing id in
 * its lookup order ends the search and is named in the thrown exception, so a layout lacking any
 * of the nine cannot be bound.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class PullToRefreshHeaderVerticalBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flInner;

  @NonNull
  public final FrameLayout pullToRefreshBody;

  @NonNull
  public final FrameLayout pullToRefreshBodyLandscape;

  @NonNull
  public final ImageView pullToRefreshImage;

  @NonNull
  public final ProgressBar pullToRefreshProgress;

  @NonNull
  public final TextView pullToRefreshSubText;

  @NonNull
  public final TextView pullToRefreshText;

  /**
   * Typed as View, so only generic View properties are reachable without a cast.
   */
  @NonNull
  public final View viewMarginSubText;

  @NonNull
  public final View viewMarginText;

  /**
   * Private; bind calls it only after all nine lookups have returned non-null.
   */
  private PullToRefreshHeaderVerticalBinding(@NonNull View rootView, @NonNull FrameLayout flInner,
      @NonNull FrameLayout pullToRefreshBody, @NonNull FrameLayout pullToRefreshBodyLandscape,
      @NonNull ImageView pullToRefreshImage, @NonNull ProgressBar pullToRefreshProgress,
      @NonNull TextView pullToRefreshSubText, @NonNull TextView pullToRefreshText,
      @NonNull View viewMarginSubText, @NonNull View viewMarginText) {
    this.rootView = rootView;
    this.flInner = flInner;
    this.pullToRefreshBody = pullToRefreshBody;
    this.pullToRefreshBodyLandscape = pullToRefreshBodyLandscape;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
    this.pullToRefreshSubText = pullToRefreshSubText;
    this.pullToRefreshText = pullToRefreshText;
    this.viewMarginSubText = viewMarginSubText;
    this.viewMarginText = viewMarginText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null: the layout is added into it, and then parent itself becomes the bound
   * root.
   */
  @NonNull
  public static PullToRefreshHeaderVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once; each call adds the header's views to parent again, and nothing here checks
    // whether they are already present.
    inflater.inflate(R.layout.pull_to_refresh_header_vertical, parent);
    return bind(parent);
  }

  @NonNull
  public static PullToRefreshHeaderVerticalBinding bind(@NonNull View rootView) {
    // 'rootView' is the parent the merged layout was inflated into.
    int id;
    // Lookups follow the constructor's argument order. For example, if pull_to_refresh_body is
    // present but pull_to_refresh_body_landscape is missing, id is left at the landscape id and
    // that name ends up in the message.
    missingId: {
      id = R.id.fl_inner;
      FrameLayout flInner = ViewBindings.findChildViewById(rootView, id);
      if (flInner == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_body;
      FrameLayout pullToRefreshBody = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshBody == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_body_landscape;
      FrameLayout pullToRefreshBodyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshBodyLandscape == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_image;
      ImageView pullToRefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      ProgressBar pullToRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_sub_text;
      TextView pullToRefreshSubText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshSubText == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_text;
      TextView pullToRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshText == null) {
        break missingId;
      }

      id = R.id.view_margin_sub_text;
      // findChildViewById is generic, so the result is assigned as a plain View without a cast.
      View viewMarginSubText = ViewBindings.findChildViewById(rootView, id);
      if (viewMarginSubText == null) {
        break missingId;
      }

      id = R.id.view_margin_text;
      View viewMarginText = ViewBindings.findChildViewById(rootView, id);
      if (viewMarginText == null) {
        break missingId;
      }

      return new PullToRefreshHeaderVerticalBinding(rootView, flInner, pullToRefreshBody,
          pullToRefreshBodyLandscape, pullToRefreshImage, pullToRefreshProgress,
          pullToRefreshSubText, pullToRefreshText, viewMarginSubText, viewMarginText);
    }
    // Reached only through a break, so id always holds the id of the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
