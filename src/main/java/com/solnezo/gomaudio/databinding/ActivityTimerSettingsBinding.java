/*
 * Holds typed references to the eight required views of the activity_timer_settings layout: four
 * ImageButtons, a TimerSettingsView and three WheelViews. Both inflate overloads load the layout
 * and hand the root to bind. bind resolves the children in the order they are declared and builds
 * the object through the private constructor. If any id is absent, bind throws a
 * NullPointerException that names the first missing id. The root must be a LinearLayout.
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

public final class ActivityTimerSettingsBinding implements ViewBinding {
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
   * Only bind invokes this, after every lookup has returned non-null, so all eight public fields
   * are non-null once the object exists.
   */
  private ActivityTimerSettingsBinding(@NonNull LinearLayout rootView,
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
  public static ActivityTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the false flag leaves attachment to the next
    // step.
    View root = inflater.inflate(R.layout.activity_timer_settings, parent, false);
    // A true flag with a null parent fails at addView, so callers must pair attachment with a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerSettingsBinding bind(@NonNull View rootView) {
    // Any failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_activity_timer_close;
      ImageButton btnActivityTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityTimerClose == null) {
        break missingId;
      }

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
      // The lookup is generic and the local's type sets the expected class, so the view with this
      // id must be a TimerSettingsView, or the assignment throws ClassCastException.
      TimerSettingsView viewActivityTimer = ViewBindings.findChildViewById(rootView, id);
      if (viewActivityTimer == null) {
        break missingId;
      }

      id = R.id.wheel_activity_timer_hour;
      // The three wheels are resolved hour, minute and then second; only the first absent one is
      // reported.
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

      // The cast to LinearLayout happens only after all eight lookups pass, so a root of another
      // type raises ClassCastException rather than the missing-view error.
      return new ActivityTimerSettingsBinding((LinearLayout) rootView, btnActivityTimerClose,
          btnActivityTimerReset, btnActivityTimerStartPause, btnActivityTimerStop,
          viewActivityTimer, wheelActivityTimerHour, wheelActivityTimerMinute,
          wheelActivityTimerSecond);
    }
    // id still holds the lookup that broke out of the block. If the stop button and the second
    // wheel were both absent, the message names btn_activity_timer_stop, since it is checked
    // fourth and the second wheel last, ending in id/btn_activity_timer_stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
