/*
 * Inflates or wraps the widget_streaming_controller layout and hands out its seven child views:
 * two Buttons, a play ImageButton, a thumbnail ImageView, a body LinearLayout, a ThemeProgressBar
 * and a title TextView. inflate leads to bind, which looks the children up one after another in
 * declaration order. Every child must exist and match its declared type, or bind throws before any
 * binding is built, so a caller never receives a partly filled instance.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class WidgetStreamingControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonBackword;

  @NonNull
  public final Button buttonForword;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final ImageView imageThumbnail;

  /**
   * A LinearLayout found by id inside the root, distinct from the root FrameLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout linWidgetStreamingControllerBody;

  @NonNull
  public final ThemeProgressBar progressbarWidgetStreamingController;

  @NonNull
  public final TextView textTitle;

  private WidgetStreamingControllerBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonBackword, @NonNull Button buttonForword, @NonNull ImageButton buttonPlay,
      @NonNull ImageView imageThumbnail, @NonNull LinearLayout linWidgetStreamingControllerBody,
      @NonNull ThemeProgressBar progressbarWidgetStreamingController, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBackword = buttonBackword;
    this.buttonForword = buttonForword;
    this.buttonPlay = buttonPlay;
    this.imageThumbnail = imageThumbnail;
    this.linWidgetStreamingControllerBody = linWidgetStreamingControllerBody;
    this.progressbarWidgetStreamingController = progressbarWidgetStreamingController;
    this.textTitle = textTitle;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStreamingControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStreamingControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only when asked; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.widget_streaming_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStreamingControllerBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups below each store their id first, so the first null ends the block via
    // break with that id still set.
    missingId: {
      id = R.id.button_backword;
      Button buttonBackword = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackword == null) {
        break missingId;
      }

      id = R.id.button_forword;
      Button buttonForword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForword == null) {
        break missingId;
      }

      id = R.id.button_play;
      ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.lin_widget_streaming_controller_body;
      // findChildViewById is generic, so the declared variable type sets the cast; a view with
      // this id that is not a LinearLayout throws ClassCastException here rather than returning
      // null.
      LinearLayout linWidgetStreamingControllerBody = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetStreamingControllerBody == null) {
        break missingId;
      }

      id = R.id.progressbar_widget_streaming_controller;
      ThemeProgressBar progressbarWidgetStreamingController =
          ViewBindings.findChildViewById(rootView, id);
      if (progressbarWidgetStreamingController == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new WidgetStreamingControllerBinding((FrameLayout) rootView, buttonBackword,
          buttonForword, buttonPlay, imageThumbnail, linWidgetStreamingControllerBody,
          progressbarWidgetStreamingController, textTitle);
    }
    // Example: if only text_title is absent, six lookups succeed, the seventh breaks, and the
    // message ends with the resource name of text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
