/*
 * Holds typed references to the views of the listitem_folder_g20 layout under a FrameLayout root:
 * a CustomCheckBox, text views for folder name, song count, and total play time, a now-playing
 * ImageView, and an included album-art layout. That included layout is wrapped in its own
 * IncludeFolderAlbumartLayoutBinding. bind finds each view once, binds the included layout through
 * its own bind method, and throws naming the first ID that is absent. The inflate methods create
 * the view tree and delegate to bind.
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

public final class ListitemFolderG20Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderSongCount;

  @NonNull
  public final TextView folderTotalPlayTime;

  /**
   * The included layout's root is not stored as a View. It is wrapped in the nested binding, and
   * its children are reached through that object.
   */
  @NonNull
  public final IncludeFolderAlbumartLayoutBinding ivAlbumArt;

  @NonNull
  public final ImageView nowPlayingAnim;

  private ListitemFolderG20Binding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull TextView folderName,
      @NonNull TextView folderSongCount, @NonNull TextView folderTotalPlayTime,
      @NonNull IncludeFolderAlbumartLayoutBinding ivAlbumArt,
      @NonNull ImageView nowPlayingAnim) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.folderName = folderName;
    this.folderSongCount = folderSongCount;
    this.folderTotalPlayTime = folderTotalPlayTime;
    this.ivAlbumArt = ivAlbumArt;
    this.nowPlayingAnim = nowPlayingAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFolderG20Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFolderG20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens below when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_folder_g20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFolderG20Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the ID whose search returned null.
    // The order chkSelected, folderName, folderSongCount, folderTotalPlayTime, iv_album_art,
    // nowPlayingAnim decides which ID is reported when several are missing.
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

      id = R.id.iv_album_art;
      // Found as a plain View because only its presence is checked here. The nested binding below
      // does the typed lookups inside it.
      View ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }
      // Runs before nowPlayingAnim is looked up. Anything the nested bind throws leaves this
      // method directly rather than through the missing-view message below.
      IncludeFolderAlbumartLayoutBinding binding_ivAlbumArt = IncludeFolderAlbumartLayoutBinding.bind(ivAlbumArt);

      id = R.id.nowPlayingAnim;
      ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup and the nested bind have
      // succeeded.
      return new ListitemFolderG20Binding((FrameLayout) rootView, chkSelected, folderName,
          folderSongCount, folderTotalPlayTime, binding_ivAlbumArt, nowPlayingAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
