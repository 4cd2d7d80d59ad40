/*
 * Wraps the fragment_detail_album_parallax layout and exposes eleven required views as final
 * fields. One of them, empty, is a nested EmptyDefaultBinding rather than a raw view. inflate
 * builds the tree detached and passes its root to bind. bind walks the ids in a fixed order and
 * wraps the empty view in its own binding as soon as it is found. It then either constructs the
 * binding from all results or throws with the resource name of the first id it could not find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentDetailAlbumParallaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the android.R.id.empty child, so that subtree is reached
   * through this nested object and not as a plain view.
   */
  @NonNull
  public final EmptyDefaultBinding empty;

  @NonNull
  public final FrameLayout frmAlbumArtBody;

  @NonNull
  public final FrameLayout frmFragmentDetailAlbumParallaxListBody;

  @NonNull
  public final ImageView ivAlbumArt;

  @NonNull
  public final ImageView ivEmptyAlbumArt;

  @NonNull
  public final LinearLayout linFragmentDetailAlbumParallaxCommandbar;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final ImageView viewGra;

  private FragmentDetailAlbumParallaxBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyDefaultBinding empty, @NonNull FrameLayout frmAlbumArtBody,
      @NonNull FrameLayout frmFragmentDetailAlbumParallaxListBody, @NonNull ImageView ivAlbumArt,
      @NonNull ImageView ivEmptyAlbumArt, @NonNull LinearLayout linFragmentDetailAlbumParallaxCommandbar,
      @NonNull ListView listview, @NonNull ThemeProgressBar progress,
      @NonNull LinearLayout progressContainer, @NonNull TextView tvAlbumTitle,
      @NonNull ImageView viewGra) {
    this.rootView = rootView;
    this.empty = empty;
    this.frmAlbumArtBody = frmAlbumArtBody;
    this.frmFragmentDetailAlbumParallaxListBody = frmFragmentDetailAlbumParallaxListBody;
    this.ivAlbumArt = ivAlbumArt;
    this.ivEmptyAlbumArt = ivEmptyAlbumArt;
    this.linFragmentDetailAlbumParallaxCommandbar = linFragmentDetailAlbumParallaxCommandbar;
    this.listview = listview;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.tvAlbumTitle = tvAlbumTitle;
    this.viewGra = viewGra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailAlbumParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailAlbumParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root for bind, and parent only shapes the layout
    // params. If attachToParent is true, parent must be non-null because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.fragment_detail_album_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailAlbumParallaxBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out here to the throw. Because id is reassigned before every lookup,
    // the error names the first missing view, and views later in the order are never searched.
    missingId: {
      // The empty child uses the platform id android.R.id.empty, not an app id, so a missing one
      // is reported as android:id/empty.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // If EmptyDefaultBinding.bind throws, that exception ends bind before any later id is
      // checked.
      EmptyDefaultBinding binding_empty = EmptyDefaultBinding.bind(empty);

      id = R.id.frm_album_art_body;
      FrameLayout frmAlbumArtBody = ViewBindings.findChildViewById(rootView, id);
      if (frmAlbumArtBody == null) {
        break missingId;
      }

      id = R.id.frm_fragment_detail_album_parallax_list_body;
      FrameLayout frmFragmentDetailAlbumParallaxListBody = ViewBindings.findChildViewById(rootView, id);
      if (frmFragmentDetailAlbumParallaxListBody == null) {
        break missingId;
      }

      id = R.id.iv_album_art;
      // The lookup result is cast to the declared type. A view with this id but a different class
      // raises ClassCastException instead of taking the missing-id path.
      ImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.iv_empty_album_art;
      ImageView ivEmptyAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyAlbumArt == null) {
        break missingId;
      }

      id = R.id.lin_fragment_detail_album_parallax_commandbar;
      LinearLayout linFragmentDetailAlbumParallaxCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentDetailAlbumParallaxCommandbar == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.view_gra;
      ImageView viewGra = ViewBindings.findChildViewById(rootView, id);
      if (viewGra == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root. binding_empty is passed here instead of the
      // raw empty view.
      return new FragmentDetailAlbumParallaxBinding((RelativeLayout) rootView, binding_empty,
          frmAlbumArtBody, frmFragmentDetailAlbumParallaxListBody, ivAlbumArt, ivEmptyAlbumArt,
          linFragmentDetailAlbumParallaxCommandbar, listview, progress, progressContainer, tvAlbumTitle,
          viewGra);
    }
    // Example: if no view has id tv_album_title, the message reads Missing required view with ID:
    // followed by a name like com.solnezo.gomaudio:id/tv_album_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
