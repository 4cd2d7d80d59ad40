/*
 * Binds the g20_dialog_locallyrics_file_search_listitem layout: a FrameLayout root with one
 * ImageView and one TextView. inflate produces the view and passes it to bind. bind looks up
 * iv_folder and then txt_title, returning a holder when both exist and throwing with the missing
 * resource name when either lookup fails.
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

public final class G20DialogLocallyricsFileSearchListitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final TextView txtTitle;

  private G20DialogLocallyricsFileSearchListitemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFolder, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ivFolder = ivFolder;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20DialogLocallyricsFileSearchListitemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20DialogLocallyricsFileSearchListitemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a true attachToParent then adds the view explicitly and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.g20_dialog_locallyrics_file_search_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20DialogLocallyricsFileSearchListitemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // When iv_folder is missing, the break happens before txt_title is looked up, so the exception
    // names iv_folder even if txt_title is also absent.
    missingId: {
      id = R.id.iv_folder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new G20DialogLocallyricsFileSearchListitemBinding((FrameLayout) rootView, ivFolder,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
