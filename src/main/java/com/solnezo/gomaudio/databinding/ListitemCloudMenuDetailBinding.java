/*
 * Holds typed references to the views of the listitem_cloud_menu_detail layout under a FrameLayout
 * root: a CustomCheckBox, arrow and folder image views, a LinearLayout progress container with its
 * G20ProgressWheel, and a title text view. Both inflate methods build the view tree and pass its
 * root to bind. A caller that already has an inflated view can call bind directly. bind looks up
 * each view once, so later code reads the fields instead of searching the tree again, and it
 * throws with the resource name of the first view it cannot find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

public final class ListitemCloudMenuDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final LinearLayout linProgBar;

  @NonNull
  public final G20ProgressWheel progBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which reaches this call only after all six lookups
   * have returned non-null views.
   */
  private ListitemCloudMenuDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivArrow,
      @NonNull ImageView ivFolder, @NonNull LinearLayout linProgBar,
      @NonNull G20ProgressWheel progBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivArrow = ivArrow;
    this.ivFolder = ivFolder;
    this.linProgBar = linProgBar;
    this.progBar = progBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCloudMenuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build the root's layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCloudMenuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout parameters that match it.
    // Attaching is done separately below, and passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.listitem_cloud_menu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCloudMenuDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a lookup returns null and breaks out
    // of this block, id still names the missing view. Lookups run in field order, so the first
    // miss is the one reported.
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

      id = R.id.lin_progBar;
      LinearLayout linProgBar = ViewBindings.findChildViewById(rootView, id);
      if (linProgBar == null) {
        break missingId;
      }

      id = R.id.progBar;
      G20ProgressWheel progBar = ViewBindings.findChildViewById(rootView, id);
      if (progBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemCloudMenuDetailBinding((FrameLayout) rootView, chkSelected, ivArrow,
          ivFolder, linProgBar, progBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
