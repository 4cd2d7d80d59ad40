/*
 * Binds the listitem_one_drive row, a FrameLayout root with a selection check box, an arrow image,
 * a folder image and a title text. inflate creates the tree from the layout and forwards its root
 * to bind. bind finds the four child views in order and builds the binding, or throws a
 * NullPointerException naming the first missing id. getRoot returns the same FrameLayout that was
 * passed to bind.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ListitemOneDriveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already checked for null; no further checks are made here.
   */
  private ListitemOneDriveBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivArrow, @NonNull ImageView ivFolder,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivArrow = ivArrow;
    this.ivFolder = ivFolder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOneDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOneDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; when attachToParent is true it is added with the plain
    // addView, which appends it after parent's current children, and parent must then be non-null.
    View root = inflater.inflate(R.layout.listitem_one_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOneDriveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_folder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even though the four
      // lookups passed.
      return new ListitemOneDriveBinding((FrameLayout) rootView, chkSelected, ivArrow, ivFolder,
          tvTitle);
    }
    // The reported name is the id set just before the failed lookup, for example R.id.iv_folder
    // when only the folder image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
