/*
 * Gives typed access to the dialog_playlist_edit layout: cancel and OK buttons, an EditText, a
 * title TextView and a divider under a LinearLayout root. inflate produces the view tree, and bind
 * resolves the five children by ID and throws on the first absent one. Only then does the private
 * constructor store them.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class DialogPlaylistEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText editPlaylistName;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewDivider;

  private DialogPlaylistEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText editPlaylistName, @NonNull TextView title,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editPlaylistName = editPlaylistName;
    this.title = title;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so the value
    // handed to bind is the layout's root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.dialog_playlist_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs in this layout are camelCase (btnCancel, btnOk, editPlaylistName) except
      // view_divider, so a rename must match these exact resource names.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.editPlaylistName;
      EditText editPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (editPlaylistName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All five lookups succeeded; a non-LinearLayout root throws ClassCastException here.
      return new DialogPlaylistEditBinding((LinearLayout) rootView, btnCancel, btnOk, editPlaylistName,
          title, viewDivider);
    }
    // Example: with btnCancel and btnOk present but editPlaylistName absent, the message names
    // editPlaylistName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
