/*
 * Turns the avtcb_ly_component_channel_talk_allow_dialog layout into a holder of five required
 * views under a RelativeLayout root: two TextViews, a Button, a CheckBox and an ImageView. inflate
 * builds and optionally attaches the tree, then bind looks up each child by id and either builds
 * the holder or throws. These ids are camelCase resource names that match the field names exactly.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_channel_talk_allow_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentChannelTalkAllowDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpCactTvTableText;

  @NonNull
  public final Button avtCpCctadBtAllow;

  @NonNull
  public final CheckBox avtCpCctadCbAllowCheck;

  @NonNull
  public final ImageView avtCpCctadIvClose;

  @NonNull
  public final TextView avtCpCctadTvReadAll;

  /**
   * Called only from bind, with every argument already checked non-null.
   */
  private AvtcbLyComponentChannelTalkAllowDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpCactTvTableText, @NonNull Button avtCpCctadBtAllow,
      @NonNull CheckBox avtCpCctadCbAllowCheck, @NonNull ImageView avtCpCctadIvClose,
      @NonNull TextView avtCpCctadTvReadAll) {
    this.rootView = rootView;
    this.avtCpCactTvTableText = avtCpCactTvTableText;
    this.avtCpCctadBtAllow = avtCpCctadBtAllow;
    this.avtCpCctadCbAllowCheck = avtCpCctadCbAllowCheck;
    this.avtCpCctadIvClose = avtCpCctadIvClose;
    this.avtCpCctadTvReadAll = avtCpCctadTvReadAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentChannelTalkAllowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentChannelTalkAllowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.avtcb_ly_component_channel_talk_allow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentChannelTalkAllowDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup so the error path can name it. For example, if
    // avtCpCctadCbAllowCheck is absent, the first two lookups pass and the exception reports the
    // CheckBox's id.
    missingId: {
      id = R.id.avtCpCactTvTableText;
      TextView avtCpCactTvTableText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCactTvTableText == null) {
        break missingId;
      }

      id = R.id.avtCpCctadBtAllow;
      Button avtCpCctadBtAllow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctadBtAllow == null) {
        break missingId;
      }

      // CheckBox is a Button subclass, so this generic lookup also checks that the view is
      // specifically a CheckBox. A plain Button with this id fails with ClassCastException.
      id = R.id.avtCpCctadCbAllowCheck;
      CheckBox avtCpCctadCbAllowCheck = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctadCbAllowCheck == null) {
        break missingId;
      }

      id = R.id.avtCpCctadIvClose;
      ImageView avtCpCctadIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctadIvClose == null) {
        break missingId;
      }

      id = R.id.avtCpCctadTvReadAll;
      TextView avtCpCctadTvReadAll = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCctadTvReadAll == null) {
        break missingId;
      }

      return new AvtcbLyComponentChannelTalkAllowDialogBinding((RelativeLayout) rootView,
          avtCpCactTvTableText, avtCpCctadBtAllow, avtCpCctadCbAllowCheck, avtCpCctadIvClose,
          avtCpCctadTvReadAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
