/*
 * Binds the g20_listitem_ontheme_detail_header layout, whose root is a LinearLayout, to typed
 * references for six required child views. inflate with only an inflater delegates to the
 * three-argument overload with no parent. That overload inflates detached, optionally adds the
 * view to the parent, and passes it to bind. bind finds the children by id in a fixed order,
 * throws on the first one missing, and otherwise calls the private constructor, so every field
 * holds a non-null view.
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

public final class G20ListitemOnthemeDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageView imgArtwork;

  @NonNull
  public final LinearLayout linItemLayoutTags;

  @NonNull
  public final HorizontalScrollView scrollItemLayout;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private so construction runs through bind, which verifies each argument first.
   */
  private G20ListitemOnthemeDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFavorite, @NonNull ImageView imgArtwork,
      @NonNull LinearLayout linItemLayoutTags, @NonNull HorizontalScrollView scrollItemLayout,
      @NonNull TextView txtCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.imgArtwork = imgArtwork;
    this.linItemLayoutTags = linItemLayoutTags;
    this.scrollItemLayout = scrollItemLayout;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemOnthemeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and the attach happens in the next step;
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached after all six lookups return non-null; a root that is not a LinearLayout fails
      // this cast with ClassCastException.
      return new G20ListitemOnthemeDetailHeaderBinding((LinearLayout) rootView, btnFavorite,
          imgArtwork, linItemLayoutTags, scrollItemLayout, txtCount, txtTitle);
    }
    // Turns the failing id into its resource name; with btn_favorite present but img_artwork
    // absent, id is R.id.img_artwork here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
