/*
 * Binds the notification_statusbar_notify layout, a LinearLayout root with four text views, and
 * keeps them in final public fields. inflate creates the view tree and passes its root to bind.
 * bind looks up the message, sub-message, time and title views in that order. It returns a binding
 * only when all four are found; otherwise it throws with the id of the view it could not find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class NotificationStatusbarNotifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private because callers reach it only through the ViewBinding
   * interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtNotificationStatusbarNotifyMessage;

  @NonNull
  public final TextView txtNotificationStatusbarNotifyMessageSub;

  @NonNull
  public final TextView txtNotificationStatusbarNotifyTime;

  @NonNull
  public final TextView txtNotificationStatusbarNotifyTitle;

  private NotificationStatusbarNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtNotificationStatusbarNotifyMessage,
      @NonNull TextView txtNotificationStatusbarNotifyMessageSub,
      @NonNull TextView txtNotificationStatusbarNotifyTime,
      @NonNull TextView txtNotificationStatusbarNotifyTitle) {
    this.rootView = rootView;
    this.txtNotificationStatusbarNotifyMessage = txtNotificationStatusbarNotifyMessage;
    this.txtNotificationStatusbarNotifyMessageSub = txtNotificationStatusbarNotifyMessageSub;
    this.txtNotificationStatusbarNotifyTime = txtNotificationStatusbarNotifyTime;
    this.txtNotificationStatusbarNotifyTitle = txtNotificationStatusbarNotifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationStatusbarNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationStatusbarNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToRoot false, the inflater returns the
    // layout root, which bind needs.
    View root = inflater.inflate(R.layout.notification_statusbar_notify, parent, false);
    // Requires a non-null parent when attachToParent is true; addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationStatusbarNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.txt_notification_statusbar_notify_message;
      // Assigning the generic result to TextView casts it, so a view of another class under this
      // id throws ClassCastException instead of reaching the null check.
      TextView txtNotificationStatusbarNotifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationStatusbarNotifyMessage == null) {
        break missingId;
      }

      id = R.id.txt_notification_statusbar_notify_message_sub;
      TextView txtNotificationStatusbarNotifyMessageSub = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationStatusbarNotifyMessageSub == null) {
        break missingId;
      }

      id = R.id.txt_notification_statusbar_notify_time;
      TextView txtNotificationStatusbarNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationStatusbarNotifyTime == null) {
        break missingId;
      }

      id = R.id.txt_notification_statusbar_notify_title;
      TextView txtNotificationStatusbarNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationStatusbarNotifyTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new NotificationStatusbarNotifyBinding((LinearLayout) rootView,
          txtNotificationStatusbarNotifyMessage, txtNotificationStatusbarNotifyMessageSub,
          txtNotificationStatusbarNotifyTime, txtNotificationStatusbarNotifyTitle);
    }
    // Example: if the message and sub-message views exist but the time view does not, id is
    // R.id.txt_notification_statusbar_notify_time. Its package-qualified name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
