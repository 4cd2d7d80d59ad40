/*
 * Wraps the dialog_confirm_compat layout. It exposes cancel and OK buttons, a title, two content
 * TextViews and a divider view. inflate produces the LinearLayout-rooted tree and bind resolves
 * the six ids in a fixed order. bind returns a fully populated binding, or throws
 * NullPointerException naming the first missing id. None of the fields can be null afterward, so
 * callers can use every view without checks.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class DialogConfirmCompatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView textContent;

  /**
   * A second content TextView with its own id. bind requires it to be present just like
   * textContent.
   */
  @NonNull
  public final TextView textContent2;

  @NonNull
  public final TextView textTitle;

  /**
   * Held as a plain View, so any view class with this id passes the lookup. Only its presence is
   * checked.
   */
  @NonNull
  public final View viewDivider;

  private DialogConfirmCompatBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk, @NonNull TextView textContent,
      @NonNull TextView textContent2, @NonNull TextView textTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.textContent = textContent;
    this.textContent2 = textContent2;
    this.textTitle = textTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCompatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Passing attachToParent as true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.dialog_confirm_compat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCompatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported. With both button_ok and view_divider
    // absent, the message names button_ok.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // text_content2 is a distinct id from text_content. Each lookup is checked on its own, so
      // one present view never satisfies the other.
      id = R.id.text_content2;
      TextView textContent2 = ViewBindings.findChildViewById(rootView, id);
      if (textContent2 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null.
      return new DialogConfirmCompatBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          textContent, textContent2, textTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
