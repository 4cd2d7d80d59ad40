/*
 * Binds the two-button message dialog layout: a subject, a message, and negative and positive
 * actions, all four of them TextViews under a RelativeLayout root. inflate creates the tree and
 * calls bind, and bind only builds a binding once every ID has been found. Callers set text and
 * click handling directly on these fields, since the buttons are TextViews here, not Button
 * widgets.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_message_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentMessageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so any click listener or styling for the negative action goes on a
   * TextView.
   */
  @NonNull
  public final TextView avtCpCmdlButtonNegative;

  @NonNull
  public final TextView avtCpCmdlButtonPositive;

  @NonNull
  public final TextView avtCpCmdlTvMessage;

  @NonNull
  public final TextView avtCpCmdlTvSubject;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private AvtcbLyComponentMessageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpCmdlButtonNegative, @NonNull TextView avtCpCmdlButtonPositive,
      @NonNull TextView avtCpCmdlTvMessage, @NonNull TextView avtCpCmdlTvSubject) {
    this.rootView = rootView;
    this.avtCpCmdlButtonNegative = avtCpCmdlButtonNegative;
    this.avtCpCmdlButtonPositive = avtCpCmdlButtonPositive;
    this.avtCpCmdlTvMessage = avtCpCmdlTvMessage;
    this.avtCpCmdlTvSubject = avtCpCmdlTvSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the dialog root has no layout params from its XML until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned view is the dialog root. A true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.avtcb_ly_component_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run negative, positive, message, then subject. The first null breaks out with id
    // still holding that ID. For example, a layout lacking only the subject passes three lookups
    // and then reports avt_cp_cmdl_tv_subject.
    missingId: {
      id = R.id.avt_cp_cmdl_button_negative;
      TextView avtCpCmdlButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlButtonNegative == null) {
        break missingId;
      }

      id = R.id.avt_cp_cmdl_button_positive;
      TextView avtCpCmdlButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlButtonPositive == null) {
        break missingId;
      }

      id = R.id.avt_cp_cmdl_tv_message;
      TextView avtCpCmdlTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlTvMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_cmdl_tv_subject;
      TextView avtCpCmdlTvSubject = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCmdlTvSubject == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all four views are found.
      return new AvtcbLyComponentMessageDialogBinding((RelativeLayout) rootView,
          avtCpCmdlButtonNegative, avtCpCmdlButtonPositive, avtCpCmdlTvMessage, avtCpCmdlTvSubject);
    }
    // Gives the exception message the resource name of the missing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
