/*
 * Resolves the notification_statusbar layout into typed references: album art, two text fields, a
 * controller container and four image buttons, all under a LinearLayout root. Callers get an
 * instance from inflate, which inflates the layout and delegates to bind, or by calling bind on a
 * view tree they already hold. bind checks the eight children in declaration order and stops as
 * soon as one lookup returns null. As a result, a returned binding never holds a null field.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class NotificationStatusbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusbarAlbumArt;

  @NonNull
  public final TextView statusbarArtist;

  /**
   * Declared as LinearLayout, so the layout must give statusbar_controller_body that type or a
   * subclass; the generic lookup result is cast on assignment in bind.
   */
  @NonNull
  public final LinearLayout statusbarControllerBody;

  @NonNull
  public final TextView statusbarDisplay;

  @NonNull
  public final ImageButton statusbarNext;

  @NonNull
  public final ImageButton statusbarPlayPause;

  @NonNull
  public final ImageButton statusbarPrev;

  @NonNull
  public final ImageButton statusbarStop;

  private NotificationStatusbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView statusbarAlbumArt, @NonNull TextView statusbarArtist,
      @NonNull LinearLayout statusbarControllerBody, @NonNull TextView statusbarDisplay,
      @NonNull ImageButton statusbarNext, @NonNull ImageButton statusbarPlayPause,
      @NonNull ImageButton statusbarPrev, @NonNull ImageButton statusbarStop) {
    this.rootView = rootView;
    this.statusbarAlbumArt = statusbarAlbumArt;
    this.statusbarArtist = statusbarArtist;
    this.statusbarControllerBody = statusbarControllerBody;
    this.statusbarDisplay = statusbarDisplay;
    this.statusbarNext = statusbarNext;
    this.statusbarPlayPause = statusbarPlayPause;
    this.statusbarPrev = statusbarPrev;
    this.statusbarStop = statusbarStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationStatusbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStatusbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own root; that root is what
    // bind needs to find the children.
    View root = inflater.inflate(R.layout.notification_statusbar, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStatusbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.statusbar_albumArt;
      ImageView statusbarAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (statusbarAlbumArt == null) {
        break missingId;
      }

      id = R.id.statusbar_artist;
      TextView statusbarArtist = ViewBindings.findChildViewById(rootView, id);
      if (statusbarArtist == null) {
        break missingId;
      }

      id = R.id.statusbar_controller_body;
      // If the view with this id is not a LinearLayout, the implicit generic cast throws
      // ClassCastException here rather than returning null.
      LinearLayout statusbarControllerBody = ViewBindings.findChildViewById(rootView, id);
      if (statusbarControllerBody == null) {
        break missingId;
      }

      id = R.id.statusbar_display;
      TextView statusbarDisplay = ViewBindings.findChildViewById(rootView, id);
      if (statusbarDisplay == null) {
        break missingId;
      }

      id = R.id.statusbar_next;
      ImageButton statusbarNext = ViewBindings.findChildViewById(rootView, id);
      if (statusbarNext == null) {
        break missingId;
      }

      id = R.id.statusbar_playPause;
      ImageButton statusbarPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (statusbarPlayPause == null) {
        break missingId;
      }

      id = R.id.statusbar_prev;
      ImageButton statusbarPrev = ViewBindings.findChildViewById(rootView, id);
      if (statusbarPrev == null) {
        break missingId;
      }

      id = R.id.statusbar_stop;
      ImageButton statusbarStop = ViewBindings.findChildViewById(rootView, id);
      if (statusbarStop == null) {
        break missingId;
      }

      // The root cast holds only when the layout's root is a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new NotificationStatusbarBinding((LinearLayout) rootView, statusbarAlbumArt,
          statusbarArtist, statusbarControllerBody, statusbarDisplay, statusbarNext,
          statusbarPlayPause, statusbarPrev, statusbarStop);
    }
    // Example: if the first four lookups succeed and statusbar_next is absent, the block exits
    // with id equal to R.id.statusbar_next. getResourceName turns that id into the
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
