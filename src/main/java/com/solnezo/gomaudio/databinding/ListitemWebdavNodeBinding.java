/*
 * Binds the listitem_webdav_node layout, a FrameLayout with two text views, by looking up both
 * children by id and keeping them in final fields. inflate builds the view tree and hands it to
 * bind. bind returns a binding only when both children are found; otherwise it throws with the id
 * that failed.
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

public final class ListitemWebdavNodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSubName;

  private ListitemWebdavNodeBinding(@NonNull FrameLayout rootView, @NonNull TextView textName,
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
  public static ListitemWebdavNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemWebdavNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the next step, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.listitem_webdav_node, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemWebdavNodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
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

      // Fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ListitemWebdavNodeBinding((FrameLayout) rootView, textName, textSubName);
    }
    // If text_name is found and text_sub_name is not, id holds R.id.text_sub_name here, and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
