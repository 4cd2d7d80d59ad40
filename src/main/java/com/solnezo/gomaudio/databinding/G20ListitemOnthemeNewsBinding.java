/*
 * Binds the g20_listitem_ontheme_news layout: a FrameLayout root holding an artwork image, a tag
 * container, and index, count, two tag and title texts, all required. The inflate overloads
 * inflate the layout and hand its root to bind. bind finds every child by id in field order and
 * stops with a NullPointerException at the first id missing; otherwise it builds the binding
 * through the private constructor.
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
public final class G20ListitemOnthemeNewsBinding implements ViewBinding {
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
   * Private, so bind is the only way to create a binding, and only after all seven views were
   * found.
   */
  private G20ListitemOnthemeNewsBinding(FrameLayout rootView, ImageView imgArtwork,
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

  /**
   * Returns the FrameLayout root, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static G20ListitemOnthemeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so that root is the layout
    // itself and not the parent.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeNewsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups go in a fixed order and id is overwritten before each one. If txt_tag_1 is absent,
    // the message names txt_tag_1 even when txt_tag_2 and txt_title are absent too.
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

      return new G20ListitemOnthemeNewsBinding((FrameLayout) rootView, imgArtwork, linTagLayout,
          txtIndex, txtOnthemeCount, txtTag1, txtTag2, txtTitle);
    }
    // getResourceName turns the failed numeric id back into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
