/*
 * Binds the g20_listitem_podcast_category layout, a LinearLayout root with a favorite ImageButton,
 * a category image and a category text, all three required. inflate hands the inflated root to
 * bind, which looks up the children by id. It either throws a NullPointerException naming the
 * first missing one or returns the binding.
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

/** Provides direct access to the views of a single layout. */
public final class G20ListitemPodcastCategoryBinding implements ViewBinding {
  /** The root of the layout. */
  private final LinearLayout rootView;

  /** A view in the layout. */
  public final ImageButton btnFavorite;

  /** A view in the layout. */
  public final ImageView imgCategory;

  /** A view in the layout. */
  public final TextView txtCategory;

  private G20ListitemPodcastCategoryBinding(LinearLayout rootView, ImageButton btnFavorite,
      ImageView imgCategory, TextView txtCategory) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.imgCategory = imgCategory;
    this.txtCategory = txtCategory;
  }

  /**
   * Returns the LinearLayout root, a narrower type than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the call yields the layout root itself; attaching, if requested,
    // happens next.
    View root = inflater.inflate(R.layout.g20_listitem_podcast_category, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPodcastCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // The checks run in the order btn_favorite, img_category, txt_category; a break skips the
    // return, and the throw reports whichever id was tried last.
    missingId: {
      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      return new G20ListitemPodcastCategoryBinding((LinearLayout) rootView, btnFavorite, imgCategory,
          txtCategory);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
