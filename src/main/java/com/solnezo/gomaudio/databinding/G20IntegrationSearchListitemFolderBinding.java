/*
 * Binds one folder row of the integration search list: a checkbox, a folder name text and an
 * included album-art layout. bind finds the three children by id. The third one is not stored as a
 * plain view but passed to IncludeFolderAlbumartLayoutBinding.bind, so the row exposes the
 * included layout's own binding.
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
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class G20IntegrationSearchListitemFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final TextView folderName;

  /**
   * In the album row binding the id iv_album_art names an ImageView, but here it marks the
   * included layout. This field is therefore a nested binding, and its views are reached through
   * it.
   */
  @NonNull
  public final IncludeFolderAlbumartLayoutBinding ivAlbumArt;

  private G20IntegrationSearchListitemFolderBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull TextView folderName,
      @NonNull IncludeFolderAlbumartLayoutBinding ivAlbumArt) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.folderName = folderName;
    this.ivAlbumArt = ivAlbumArt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemFolderBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing child in "id".
    int id;
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      // Looked up as a plain View, because this method only checks that it is present; the nested
      // binding works from it.
      View ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }
      // Runs only after the included layout's root was found. Whatever the nested bind does with
      // that view's children happens outside this method's missingId block, so id is not updated
      // for them.
      IncludeFolderAlbumartLayoutBinding binding_ivAlbumArt = IncludeFolderAlbumartLayoutBinding.bind(ivAlbumArt);

      // The root must be a FrameLayout here, not a LinearLayout as in the album and artist rows,
      // or the cast throws.
      return new G20IntegrationSearchListitemFolderBinding((FrameLayout) rootView, chkSelected,
          folderName, binding_ivAlbumArt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
