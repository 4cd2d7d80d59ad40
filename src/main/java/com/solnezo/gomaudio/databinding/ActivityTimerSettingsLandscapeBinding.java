/*
 * Wraps the landscape timer settings layout in one object that holds typed references to its
 * views. inflate turns the layout resource into a view tree, can add it to a parent, and passes it
 * to bind. bind looks up the close, reset, start/pause and stop buttons, the TimerSettingsView and
 * the hour, minute and second WheelView children by id. It either returns a binding holding all
 * eight references or throws, so a returned binding never has a null field. The root view must be
 * a LinearLayout, because bind casts it to that type.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.TimerSettingsView;
import com.solnezo.gomaudio.view.wheel.WheelView;

public final class ActivityTimerSettingsLandscapeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnActivityTimerClose;

  @NonNull
  public final ImageButton btnActivityTimerReset;

  @NonNull
  public final ImageButton btnActivityTimerStartPause;

  @NonNull
  public final ImageButton btnActivityTimerStop;

  @NonNull
  public final TimerSettingsView viewActivityTimer;

  @NonNull
  public final WheelView wheelActivityTimerHour;

  @NonNull
  public final WheelView wheelActivityTimerMinute;

  @NonNull
  public final WheelView wheelActivityTimerSecond;

  /**
   * Private, so every instance comes from bind, which checks each view before calling this
   * constructor.
   */
  private ActivityTimerSettingsLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnActivityTimerClose, @NonNull ImageButton btnActivityTimerReset,
      @NonNull ImageButton btnActivityTimerStartPause, @NonNull ImageButton btnActivityTimerStop,
      @NonNull TimerSettingsView viewActivityTimer, @NonNull WheelView wheelActivityTimerHour,
      @NonNull WheelView wheelActivityTimerMinute, @NonNull WheelView wheelActivityTimerSecond) {
    this.rootView = rootView;
    this.btnActivityTimerClose = btnActivityTimerClose;
    this.btnActivityTimerReset = btnActivityTimerReset;
    this.btnActivityTimerStartPause = btnActivityTimerStartPause;
    this.btnActivityTimerStop = btnActivityTimerStop;
    this.viewActivityTimer = viewActivityTimer;
    this.wheelActivityTimerHour = wheelActivityTimerHour;
    this.wheelActivityTimerMinute = wheelActivityTimerMinute;
    this.wheelActivityTimerSecond = wheelActivityTimerSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerSettingsLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSettingsLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent is given only so the root's layout_
    // attributes become layout params for that parent, and the actual attach is done by addView
    // below.
    View root = inflater.inflate(R.layout.activity_timer_settings_landscape, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSettingsLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed,
    // so control falls through to the error code after the block. Only a complete set of lookups
    // reaches the return inside.
    missingId: {
      id = R.id.btn_activity_timer_close;
      // The lookup's return type is generic. If the view with this id is of another class, the
      // assignment fails with ClassCastException rather than taking the null branch.
      ImageButton btnActivityTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityTimerClose == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss. For example, if both the reset
      // and stop buttons are absent, the break happens at reset, and only reset's name appears in
      // the message.
      id = R.id.btn_activity_timer_reset;
      ImageButton btnActivityTimerReset = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityTimerReset == null) {
        break missingId;
      }

      id = R.id.btn_activity_timer_start_pause;
      ImageButton btnActivityTimerStartPause = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityTimerStartPause == null) {
        break missingId;
      }

      id = R.id.btn_activity_timer_stop;
      ImageButton btnActivityTimerStop = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityTimerStop == null) {
        break missingId;
      }

      id = R.id.view_activity_timer;
      TimerSettingsView viewActivityTimer = ViewBindings.findChildViewById(rootView, id);
      if (viewActivityTimer == null) {
        break missingId;
      }

      id = R.id.wheel_activity_timer_hour;
      WheelView wheelActivityTimerHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelActivityTimerHour == null) {
        break missingId;
      }

      id = R.id.wheel_activity_timer_minute;
      WheelView wheelActivityTimerMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelActivityTimerMinute == null) {
        break missingId;
      }

      id = R.id.wheel_activity_timer_second;
      WheelView wheelActivityTimerSecond = ViewBindings.findChildViewById(rootView, id);
      if (wheelActivityTimerSecond == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityTimerSettingsLandscapeBinding((LinearLayout) rootView,
          btnActivityTimerClose, btnActivityTimerReset, btnActivityTimerStartPause,
          btnActivityTimerStop, viewActivityTimer, wheelActivityTimerHour, wheelActivityTimerMinute,
          wheelActivityTimerSecond);
    }
    // getResourceName returns the package:type/entry form of the id, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
