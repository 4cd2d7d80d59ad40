/*
 * Holds typed references to the two text views, name and sub-name, of the listitem_ftp_node layout
 * under a FrameLayout root. The inflate methods inflate the layout and pass its root to bind. bind
 * finds both views once and throws with the resource name of whichever is missing first.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemFtpNodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSubName;

  private ListitemFtpNodeBinding(@NonNull FrameLayout rootView, @NonNull TextView textName,
      @NonNull TextView textSubName) {
    this.rootView = rootView;
    this.textName = textName;
    this.textSubName = textSubName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFtpNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFtpNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameters but does not attach. The root is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_ftp_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFtpNodeBinding bind(@NonNull View rootView) {
    int id;
    // text_name is searched before text_sub_name. Because id is updated before each search, a
    // break reports the one that failed, for example text_name when both are absent.
    missingId: {
      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_sub_name;
      TextView textSubName = ViewBindings.findChildViewById(rootView, id);
      if (textSubName == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after both text views are found. A root of another
      // class throws ClassCastException here.
      return new ListitemFtpNodeBinding((FrameLayout) rootView, textName, textSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
