/*
 * Binds the g20_listitem_ontheme_main_content layout, rooted at a LinearLayout, to six required
 * child views: an artwork image, two LinearLayouts, two tag TextViews and a title. Both inflate
 * overloads end in bind. bind checks the ids in order and builds the binding only when every view
 * exists, so each public field is non-null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemOnthemeMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArtwork;

  @NonNull
  public final LinearLayout linArtwork;

  @NonNull
  public final LinearLayout linTagLayout;

  @NonNull
  public final TextView txtTag1;

  @NonNull
  public final TextView txtTag2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; the only caller is bind, which passes views it has already found.
   */
  private G20ListitemOnthemeMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgArtwork, @NonNull LinearLayout linArtwork,
      @NonNull LinearLayout linTagLayout, @NonNull TextView txtTag1, @NonNull TextView txtTag2,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgArtwork = imgArtwork;
    this.linArtwork = linArtwork;
    this.linTagLayout = linTagLayout;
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
  public static G20ListitemOnthemeMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent, so the view is neither given parent
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so a non-null parent only supplies layout params; the view is attached
    // below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeMainContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.img_artwork;
      ImageView imgArtwork = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork == null) {
        break missingId;
      }

      id = R.id.lin_artwork;
      LinearLayout linArtwork = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork == null) {
        break missingId;
      }

      id = R.id.lin_tagLayout;
      LinearLayout linTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (linTagLayout == null) {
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

      // Reached when all six lookups succeed; the cast throws ClassCastException if the root is
      // another view type.
      return new G20ListitemOnthemeMainContentBinding((LinearLayout) rootView, imgArtwork,
          linArtwork, linTagLayout, txtTag1, txtTag2, txtTitle);
    }
    // With img_artwork present and lin_artwork missing, id is R.id.lin_artwork, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
