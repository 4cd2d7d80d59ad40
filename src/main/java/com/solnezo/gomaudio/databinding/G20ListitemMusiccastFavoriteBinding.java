/*
 * Exposes the favorite music cast row and seven named children as typed fields. These are two
 * image buttons, a check box, a nested LinearLayout with its image, a thumbnail and a text view.
 * Callers inflate a fresh row or bind an existing root; both paths reach bind. bind checks the
 * seven ids in a fixed order and builds the binding only when all resolve. A missing child ends
 * the search and is reported through its resource name in a NullPointerException. Every reference
 * is final and assigned once in the private constructor.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * bind is the only caller of the private constructor and calls it only after seven successful
 * lookups, so no public field is ever null on an instance.
 */
public final class G20ListitemMusiccastFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnG20ListitemMusiccastFavoriteFavorite;

  @NonNull
  public final ImageButton btnG20ListitemMusiccastFavoriteSongBoard;

  @NonNull
  public final CustomCheckBox chkSelected;

  /**
   * This LinearLayout is a child found by id inside the root, separate from the root LinearLayout
   * returned by getRoot().
   */
  @NonNull
  public final LinearLayout dragHandle;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final ImageView imgG20ListitemMusiccastFavoriteThumbnail;

  @NonNull
  public final TextView txtG20ListitemMusiccastFavoriteCastname;

  private G20ListitemMusiccastFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnG20ListitemMusiccastFavoriteFavorite,
      @NonNull ImageButton btnG20ListitemMusiccastFavoriteSongBoard,
      @NonNull CustomCheckBox chkSelected, @NonNull LinearLayout dragHandle,
      @NonNull ImageView dragImage, @NonNull ImageView imgG20ListitemMusiccastFavoriteThumbnail,
      @NonNull TextView txtG20ListitemMusiccastFavoriteCastname) {
    this.rootView = rootView;
    this.btnG20ListitemMusiccastFavoriteFavorite = btnG20ListitemMusiccastFavoriteFavorite;
    this.btnG20ListitemMusiccastFavoriteSongBoard = btnG20ListitemMusiccastFavoriteSongBoard;
    this.chkSelected = chkSelected;
    this.dragHandle = dragHandle;
    this.dragImage = dragImage;
    this.imgG20ListitemMusiccastFavoriteThumbnail = imgG20ListitemMusiccastFavoriteThumbnail;
    this.txtG20ListitemMusiccastFavoriteCastname = txtG20ListitemMusiccastFavoriteCastname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemMusiccastFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false, so the returned row is
    // unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemMusiccastFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_listitem_musiccast_favorite, parent, false);
    // Attachment is done here and never by the inflater. Passing attachToParent true with a null
    // parent throws at this call, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemMusiccastFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first null. If drag_image is missing, the first
    // four views are found, the break fires with id set to R.id.drag_image, and the thumbnail and
    // cast name are never searched.
    missingId: {
      id = R.id.btn_g20_listitem_musiccast_favorite_favorite;
      ImageButton btnG20ListitemMusiccastFavoriteFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnG20ListitemMusiccastFavoriteFavorite == null) {
        break missingId;
      }

      id = R.id.btn_g20_listitem_musiccast_favorite_song_board;
      ImageButton btnG20ListitemMusiccastFavoriteSongBoard = ViewBindings.findChildViewById(rootView, id);
      if (btnG20ListitemMusiccastFavoriteSongBoard == null) {
        break missingId;
      }

      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      // findChildViewById is generic, so the LinearLayout type is an unchecked cast. If another
      // view class holds drag_handle, this assignment throws ClassCastException instead of
      // reaching the missing-id path.
      LinearLayout dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.drag_image;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.img_g20_listitem_musiccast_favorite_thumbnail;
      ImageView imgG20ListitemMusiccastFavoriteThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgG20ListitemMusiccastFavoriteThumbnail == null) {
        break missingId;
      }

      id = R.id.txt_g20_listitem_musiccast_favorite_castname;
      TextView txtG20ListitemMusiccastFavoriteCastname = ViewBindings.findChildViewById(rootView, id);
      if (txtG20ListitemMusiccastFavoriteCastname == null) {
        break missingId;
      }

      // Reached only with all seven children found. The cast requires the layout root itself to be
      // a LinearLayout, or a ClassCastException is thrown.
      return new G20ListitemMusiccastFavoriteBinding((LinearLayout) rootView,
          btnG20ListitemMusiccastFavoriteFavorite, btnG20ListitemMusiccastFavoriteSongBoard,
          chkSelected, dragHandle, dragImage, imgG20ListitemMusiccastFavoriteThumbnail,
          txtG20ListitemMusiccastFavoriteCastname);
    }
    // getResourceName gives the full package:type/entry name of the id left in id by the failed
    // step, so the message points at the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
