/*
 * Binds the g20_listitem_podcast_interest layout, a FrameLayout root with a category image, an
 * inner LinearLayout under the itemView id and a category text, all required. inflate passes the
 * root to bind, which resolves the three ids in order. It either throws a NullPointerException
 * naming the first one missing or returns the binding.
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

/** Provides direct access to the views of a single layout. */
public final class G20ListitemPodcastInterestBinding implements ViewBinding {
  /** The root of the layout. */
  private final FrameLayout rootView;

  /** A view in the layout. */
  public final ImageView imgCategory;

  /** A view in the layout. */
  public final LinearLayout itemView;

  /** A view in the layout. */
  public final TextView txtCategory;

  /**
   * All four references are fixed here and never reassigned.
   */
  private G20ListitemPodcastInterestBinding(FrameLayout rootView, ImageView imgCategory,
      LinearLayout itemView, TextView txtCategory) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.itemView = itemView;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the returned root stands alone until the caller adds it.
   */
  @NonNull
  public static G20ListitemPodcastInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPodcastInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_listitem_podcast_interest, parent, false);
    if (attachToParent) {
      // Throws if parent is null, since attachToParent being true means addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPodcastInterestBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If img_category is found but itemView is not, the break carries id equal to R.id.itemView to
    // the throw, and txt_category is never looked up.
    missingId: {
      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.itemView;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      return new G20ListitemPodcastInterestBinding((FrameLayout) rootView, imgCategory, itemView,
          txtCategory);
    }
    // Turns the failed id into its resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
