/*
 * Gives typed access to the views of the dialog_file_search layout: a ListView, two TextViews and
 * a divider under a LinearLayout root. inflate reads the layout and passes its root to bind, which
 * resolves the four children by ID in a fixed order and throws on the first absent one. The
 * private constructor runs only after all four are found.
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

public final class DialogFileSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listItem;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View viewMiddleDivider;

  private DialogFileSearchBinding(@NonNull LinearLayout rootView, @NonNull ListView listItem,
      @NonNull TextView textTitle, @NonNull TextView tvBack, @NonNull View viewMiddleDivider) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.textTitle = textTitle;
    this.tvBack = tvBack;
    this.viewMiddleDivider = viewMiddleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when asked, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_file_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileSearchBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the ID that failed, which the code after the
    // block turns into the error message.
    missingId: {
      id = R.id.list_item;
      ListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.view_middle_divider;
      View viewMiddleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleDivider == null) {
        break missingId;
      }

      // All four views were found; the root cast fails with ClassCastException if the layout root
      // is not a LinearLayout.
      return new DialogFileSearchBinding((LinearLayout) rootView, listItem, textTitle, tvBack,
          viewMiddleDivider);
    }
    // getResourceName gives the package:id/name form, for example ending in id/tv_back when only
    // tv_back is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
