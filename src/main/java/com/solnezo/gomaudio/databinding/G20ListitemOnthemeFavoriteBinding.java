/*
 * Binds the g20_listitem_ontheme_favorite layout to typed references for ten required child views
 * under a LinearLayout root, including drag_handle and drag_image alongside the artwork, tag,
 * count and title views. Both inflate overloads finish in bind; the shorter one passes a null
 * parent and no attach. bind looks up the ten ids in a fixed order and stops at the first that
 * cannot be found, throwing with that id's resource name. Otherwise it hands all ten views to the
 * private constructor, so no public field is ever null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemOnthemeFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final LinearLayout dragHandle;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final ImageView imgArtwork;

  @NonNull
  public final LinearLayout linItemLayoutTags;

  @NonNull
  public final HorizontalScrollView scrollItemLayout;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTag1;

  @NonNull
  public final TextView txtTag2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; arguments arrive only from bind after every lookup has succeeded, in the same order
   * as the lookups.
   */
  private G20ListitemOnthemeFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFavorite, @NonNull LinearLayout dragHandle,
      @NonNull ImageView dragImage, @NonNull ImageView imgArtwork,
      @NonNull LinearLayout linItemLayoutTags, @NonNull HorizontalScrollView scrollItemLayout,
      @NonNull TextView txtCount, @NonNull TextView txtTag1, @NonNull TextView txtTag2,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.dragHandle = dragHandle;
    this.dragImage = dragImage;
    this.imgArtwork = imgArtwork;
    this.linItemLayoutTags = linItemLayoutTags;
    this.scrollItemLayout = scrollItemLayout;
    this.txtCount = txtCount;
    this.txtTag1 = txtTag1;
    this.txtTag2 = txtTag2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemOnthemeFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that a parent contributes only layout params, then the block below
    // attaches the view if asked; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeFavoriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: when several views are missing, the exception
      // names the first one in this sequence.
      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      LinearLayout dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.drag_image;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.img_artwork;
      ImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
        break missingId;
      }

      id = R.id.lin_itemLayoutTags;
      LinearLayout linItemLayoutTags = ViewBindings.findChildViewById(rootView, id);
      if (linItemLayoutTags == null) {
        break missingId;
      }

      id = R.id.scroll_itemLayout;
      HorizontalScrollView scrollItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollItemLayout == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_tag_1;
      TextView txtTag1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag1 == null) {
        break missingId;
      }

      id = R.id.txt_tag_2;
      TextView txtTag2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTag2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Constructed only once all ten views have been found; the cast throws ClassCastException
      // when the root is not a LinearLayout.
      return new G20ListitemOnthemeFavoriteBinding((LinearLayout) rootView, btnFavorite,
          dragHandle, dragImage, imgArtwork, linItemLayoutTags, scrollItemLayout, txtCount, txtTag1,
          txtTag2, txtTitle);
    }
    // If txt_tag_1 and txt_title are both absent, the break comes at txt_tag_1, so only its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
