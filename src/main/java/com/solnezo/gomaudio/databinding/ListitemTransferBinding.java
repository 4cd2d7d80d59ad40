/*
 * Holds typed references to the five child views of the listitem_transfer layout, whose root is a
 * LinearLayout, so callers can reach them without their own id lookups. Both inflate overloads end
 * in bind, which resolves each child by id in a fixed order. bind then either builds the binding
 * or throws with the id that could not be found. All fields are final and are set once in the
 * private constructor, so a binding always reflects the view tree it was built from.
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
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

public final class ListitemTransferBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final CircularImageView ivAlbumArt;

  @NonNull
  public final G20ProgressWheel progBar;

  @NonNull
  public final TextView tvDateAndSize;

  @NonNull
  public final TextView tvTitle;

  private ListitemTransferBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull CircularImageView ivAlbumArt,
      @NonNull G20ProgressWheel progBar, @NonNull TextView tvDateAndSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivAlbumArt = ivAlbumArt;
    this.progBar = progBar;
    this.tvDateAndSize = tvDateAndSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to build layout params and
    // returns the row itself rather than the parent; attaching is done below.
    View root = inflater.inflate(R.layout.listitem_transfer, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTransferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      CircularImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.progBar;
      G20ProgressWheel progBar = ViewBindings.findChildViewById(rootView, id);
      if (progBar == null) {
        break missingId;
      }

      id = R.id.tv_date_and_size;
      TextView tvDateAndSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAndSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new ListitemTransferBinding((LinearLayout) rootView, chkSelected, ivAlbumArt, progBar,
          tvDateAndSize, tvTitle);
    }
    // Example: if chkSelected and ivAlbumArt are found but progBar is not, id still holds
    // R.id.progBar here, and its package-qualified name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
