/*
 * Holds typed references into the g20_listitem_ontheme_popular layout, a FrameLayout root with
 * seven required children: artwork, tag container, index, count, two tags and title. Control runs
 * from either inflate overload into bind, which resolves each child by id. It either throws a
 * NullPointerException for the first id not found or returns a binding whose fields all refer to
 * views found in the layout.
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
public final class G20ListitemOnthemePopularBinding implements ViewBinding {
  /** The root of the layout. */
  private final FrameLayout rootView;

  /** A view in the layout. */
  public final ImageView imgArtwork;

  /** A view in the layout. */
  public final LinearLayout linTagLayout;

  /** A view in the layout. */
  public final TextView txtIndex;

  /** A view in the layout. */
  public final TextView txtOnthemeCount;

  /** A view in the layout. */
  public final TextView txtTag1;

  /** A view in the layout. */
  public final TextView txtTag2;

  /** A view in the layout. */
  public final TextView txtTitle;

  /**
   * Stores the views bind found; the fields are final and never change afterwards.
   */
  private G20ListitemOnthemePopularBinding(FrameLayout rootView, ImageView imgArtwork,
      LinearLayout linTagLayout, TextView txtIndex, TextView txtOnthemeCount, TextView txtTag1,
      TextView txtTag2, TextView txtTitle) {
    this.rootView = rootView;
    this.imgArtwork = imgArtwork;
    this.linTagLayout = linTagLayout;
    this.txtIndex = txtIndex;
    this.txtOnthemeCount = txtOnthemeCount;
    this.txtTag1 = txtTag1;
    this.txtTag2 = txtTag2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false; with no parent, the inflater has no
   * container from which to build layout params for the root.
   */
  @NonNull
  public static G20ListitemOnthemePopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root; the optional attach follows as a
    // separate step.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_popular, parent, false);
    // parent is annotated Nullable, but this branch calls addView on it, so it must be non-null
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemePopularBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Breaking out of the labeled block skips the return and reaches the throw with id set to the
    // missing view. For example, a layout without txt_ontheme_count fails after three successful
    // lookups, before txt_tag_1 is tried.
    missingId: {
      id = R.id.img_artwork;
      ImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
        break missingId;
      }

      id = R.id.lin_tagLayout;
      LinearLayout linTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (linTagLayout == null) {
        break missingId;
      }

      id = R.id.txt_index;
      TextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txt_ontheme_count;
      TextView txtOnthemeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtOnthemeCount == null) {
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

      // Reached only when no lookup broke out; the cast expects the layout root to be a
      // FrameLayout.
      return new G20ListitemOnthemePopularBinding((FrameLayout) rootView, imgArtwork, linTagLayout,
          txtIndex, txtOnthemeCount, txtTag1, txtTag2, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
