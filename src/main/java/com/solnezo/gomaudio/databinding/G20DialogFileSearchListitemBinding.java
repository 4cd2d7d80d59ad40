/*
 * Binds the g20_dialog_file_search_listitem layout, a FrameLayout holding three TextViews and an
 * ImageView. inflate builds one instance of that layout and passes it to bind. bind resolves each
 * child by id in order and returns a holder only when all four are found. A missing child stops
 * the lookups, and the exception names that child's resource.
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

public final class G20DialogFileSearchListitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderSongCount;

  @NonNull
  public final TextView folderTotalPlayTime;

  @NonNull
  public final ImageView ivFolder;

  private G20DialogFileSearchListitemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView folderName, @NonNull TextView folderSongCount,
      @NonNull TextView folderTotalPlayTime, @NonNull ImageView ivFolder) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.folderSongCount = folderSongCount;
    this.folderTotalPlayTime = folderTotalPlayTime;
    this.ivFolder = ivFolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20DialogFileSearchListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root without container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20DialogFileSearchListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.g20_dialog_file_search_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20DialogFileSearchListitemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Ids are checked from folderName to iv_folder. If folderTotalPlayTime is absent, id is
    // R.id.folderTotalPlayTime at the break, so that name is reported and iv_folder is not looked
    // up.
    missingId: {
      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folderSongCount;
      TextView folderSongCount = ViewBindings.findChildViewById(rootView, id);
      if (folderSongCount == null) {
        break missingId;
      }

      id = R.id.folderTotalPlayTime;
      TextView folderTotalPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (folderTotalPlayTime == null) {
        break missingId;
      }

      id = R.id.iv_folder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new G20DialogFileSearchListitemBinding((FrameLayout) rootView, folderName,
          folderSongCount, folderTotalPlayTime, ivFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
