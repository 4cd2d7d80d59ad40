/*
 * Binds the larger notification_statusbar_large layout, which has the same controls as the smaller
 * status bar layout plus a logo image, to nine typed final fields under a LinearLayout root. Both
 * inflate overloads create the views and pass the root to bind. bind looks up each child by id,
 * starting with the logo. Any failed lookup ends construction with a NullPointerException naming
 * that id. When every lookup succeeds, the private constructor stores the nine references together
 * with the root.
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

public final class NotificationStatusbarLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before every other child, so a layout that lacks the logo is reported for
   * img_statusbar_logo even if other views are also absent.
   */
  @NonNull
  public final ImageView imgStatusbarLogo;

  @NonNull
  public final ImageView statusbarAlbumArt;

  @NonNull
  public final TextView statusbarArtist;

  /**
   * Must be a LinearLayout in the layout; the generic lookup casts to this type on assignment, so
   * a different view class fails with ClassCastException.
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

  private NotificationStatusbarLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgStatusbarLogo, @NonNull ImageView statusbarAlbumArt,
      @NonNull TextView statusbarArtist, @NonNull LinearLayout statusbarControllerBody,
      @NonNull TextView statusbarDisplay, @NonNull ImageButton statusbarNext,
      @NonNull ImageButton statusbarPlayPause, @NonNull ImageButton statusbarPrev,
      @NonNull ImageButton statusbarStop) {
    this.rootView = rootView;
    this.imgStatusbarLogo = imgStatusbarLogo;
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
  public static NotificationStatusbarLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStatusbarLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is deferred to the check below, so the
    // inflater returns the layout root.
    View root = inflater.inflate(R.layout.notification_statusbar_large, parent, false);
    // A null parent combined with attachToParent true fails on addView; callers must supply a
    // parent to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStatusbarLargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_statusbar_logo;
      ImageView imgStatusbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusbarLogo == null) {
        break missingId;
      }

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

      // Only reached after all nine lookups return non-null; the cast also requires the layout
      // root to be a LinearLayout.
      return new NotificationStatusbarLargeBinding((LinearLayout) rootView, imgStatusbarLogo,
          statusbarAlbumArt, statusbarArtist, statusbarControllerBody, statusbarDisplay,
          statusbarNext, statusbarPlayPause, statusbarPrev, statusbarStop);
    }
    // Example: if the logo, album art and artist views are found but statusbar_controller_body is
    // not, id still holds R.id.statusbar_controller_body. That resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
