/*
 * Wraps the g20_listitem_ontheme_tag_group layout: a FrameLayout root with an artwork image, a tag
 * container, a count text and a title text, each required. Either inflate overload leads to bind,
 * which checks the four ids in order. It throws a NullPointerException for the first missing view
 * and otherwise returns a binding built by the private constructor.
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
public final class G20ListitemOnthemeTagGroupBinding implements ViewBinding {
  /** The root of the layout. */
  private final FrameLayout rootView;

  /** A view in the layout. */
  public final ImageView imgArtwork;

  /** A view in the layout. */
  public final LinearLayout linItemLayoutTags;

  /** A view in the layout. */
  public final TextView txtOnthemeCount;

  /** A view in the layout. */
  public final TextView txtTitle;

  private G20ListitemOnthemeTagGroupBinding(FrameLayout rootView, ImageView imgArtwork,
      LinearLayout linItemLayoutTags, TextView txtOnthemeCount, TextView txtTitle) {
    this.rootView = rootView;
    this.imgArtwork = imgArtwork;
    this.linItemLayoutTags = linItemLayoutTags;
    this.txtOnthemeCount = txtOnthemeCount;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same FrameLayout instance on every call; no view is created here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the result's root is not added to any view hierarchy.
   */
  @NonNull
  public static G20ListitemOnthemeTagGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeTagGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflater returns the layout root that bind needs
    // rather than the parent.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_tag_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeTagGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Any break leaves id at the view that was not found. For example, if only txt_title is
    // missing, the first three lookups pass and the message names txt_title.
    missingId: {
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

      id = R.id.txt_ontheme_count;
      TextView txtOnthemeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtOnthemeCount == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast happens only once every child has been found.
      return new G20ListitemOnthemeTagGroupBinding((FrameLayout) rootView, imgArtwork,
          linItemLayoutTags, txtOnthemeCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
