/*
 * Wraps the dialog_chooser layout and gives callers its ListView of items and its title TextView.
 * inflate creates the LinearLayout-rooted tree, and bind checks both ids in turn. bind returns a
 * binding with both views, or throws NullPointerException naming the first id it fails to find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class DialogChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listItem;

  @NonNull
  public final TextView textTitle;

  private DialogChooserBinding(@NonNull LinearLayout rootView, @NonNull ListView listItem,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params at inflate time. Adding the view
    // to it is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.dialog_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_item;
      ListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // Reached only if list_item was found. A layout lacking both views is reported as missing
      // list_item, since that lookup runs first.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Both references are already known to be non-null here, which matches the @NonNull fields
      // they fill.
      return new DialogChooserBinding((LinearLayout) rootView, listItem, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
