/*
 * Binds the g20_listitem_podcast_main_podcast layout to typed fields so callers reach its views
 * without repeated lookups. Both inflate overloads inflate the layout and then call bind, and
 * callers holding an already inflated view can call bind directly. bind looks up all 34 child
 * views by id and builds the instance through the private constructor, or throws if any view is
 * absent. A built instance holds only final references: the FrameLayout root returned by getRoot,
 * three parallel sets of ten artwork images, artwork containers and titles, plus a category label,
 * a more label, a progress bar and an item container.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20ListitemPodcastMainPodcastBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to FrameLayout, so a root of any
   * other class throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The numbered fields come in three parallel sets of ten (imgArtwork, linArtwork, txtTitle),
   * each tied to a view id ending in the same number; they are declared, passed and looked up in
   * name order, so 10 sorts right after 1.
   */
  @NonNull
  public final ImageView imgArtwork1;

  @NonNull
  public final ImageView imgArtwork10;

  @NonNull
  public final ImageView imgArtwork2;

  @NonNull
  public final ImageView imgArtwork3;

  @NonNull
  public final ImageView imgArtwork4;

  @NonNull
  public final ImageView imgArtwork5;

  @NonNull
  public final ImageView imgArtwork6;

  @NonNull
  public final ImageView imgArtwork7;

  @NonNull
  public final ImageView imgArtwork8;

  @NonNull
  public final ImageView imgArtwork9;

  @NonNull
  public final LinearLayout linArtwork1;

  @NonNull
  public final LinearLayout linArtwork10;

  @NonNull
  public final LinearLayout linArtwork2;

  @NonNull
  public final LinearLayout linArtwork3;

  @NonNull
  public final LinearLayout linArtwork4;

  @NonNull
  public final LinearLayout linArtwork5;

  @NonNull
  public final LinearLayout linArtwork6;

  @NonNull
  public final LinearLayout linArtwork7;

  @NonNull
  public final LinearLayout linArtwork8;

  @NonNull
  public final LinearLayout linArtwork9;

  @NonNull
  public final LinearLayout linItemLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtMore;

  /**
   * Unlike txtTitle2 to txtTitle10, this field is typed AppCompatTextView, so the view with id
   * txt_title1 must be that class or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtTitle1;

  @NonNull
  public final TextView txtTitle10;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtTitle3;

  @NonNull
  public final TextView txtTitle4;

  @NonNull
  public final TextView txtTitle5;

  @NonNull
  public final TextView txtTitle6;

  @NonNull
  public final TextView txtTitle7;

  @NonNull
  public final TextView txtTitle8;

  @NonNull
  public final TextView txtTitle9;

  /**
   * Private, so bind is the only way to create an instance; it stores the references without
   * checks because bind has already rejected every null lookup.
   */
  private G20ListitemPodcastMainPodcastBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgArtwork1, @NonNull ImageView imgArtwork10,
      @NonNull ImageView imgArtwork2, @NonNull ImageView imgArtwork3,
      @NonNull ImageView imgArtwork4, @NonNull ImageView imgArtwork5,
      @NonNull ImageView imgArtwork6, @NonNull ImageView imgArtwork7,
      @NonNull ImageView imgArtwork8, @NonNull ImageView imgArtwork9,
      @NonNull LinearLayout linArtwork1, @NonNull LinearLayout linArtwork10,
      @NonNull LinearLayout linArtwork2, @NonNull LinearLayout linArtwork3,
      @NonNull LinearLayout linArtwork4, @NonNull LinearLayout linArtwork5,
      @NonNull LinearLayout linArtwork6, @NonNull LinearLayout linArtwork7,
      @NonNull LinearLayout linArtwork8, @NonNull LinearLayout linArtwork9,
      @NonNull LinearLayout linItemLayout, @NonNull ProgressBar pbLoading,
      @NonNull TextView txtCategory, @NonNull TextView txtMore,
      @NonNull AppCompatTextView txtTitle1, @NonNull TextView txtTitle10,
      @NonNull TextView txtTitle2, @NonNull TextView txtTitle3, @NonNull TextView txtTitle4,
      @NonNull TextView txtTitle5, @NonNull TextView txtTitle6, @NonNull TextView txtTitle7,
      @NonNull TextView txtTitle8, @NonNull TextView txtTitle9) {
    this.rootView = rootView;
    this.imgArtwork1 = imgArtwork1;
    this.imgArtwork10 = imgArtwork10;
    this.imgArtwork2 = imgArtwork2;
    this.imgArtwork3 = imgArtwork3;
    this.imgArtwork4 = imgArtwork4;
    this.imgArtwork5 = imgArtwork5;
    this.imgArtwork6 = imgArtwork6;
    this.imgArtwork7 = imgArtwork7;
    this.imgArtwork8 = imgArtwork8;
    this.imgArtwork9 = imgArtwork9;
    this.linArtwork1 = linArtwork1;
    this.linArtwork10 = linArtwork10;
    this.linArtwork2 = linArtwork2;
    this.linArtwork3 = linArtwork3;
    this.linArtwork4 = linArtwork4;
    this.linArtwork5 = linArtwork5;
    this.linArtwork6 = linArtwork6;
    this.linArtwork7 = linArtwork7;
    this.linArtwork8 = linArtwork8;
    this.linArtwork9 = linArtwork9;
    this.linItemLayout = linItemLayout;
    this.pbLoading = pbLoading;
    this.txtCategory = txtCategory;
    this.txtMore = txtMore;
    this.txtTitle1 = txtTitle1;
    this.txtTitle10 = txtTitle10;
    this.txtTitle2 = txtTitle2;
    this.txtTitle3 = txtTitle3;
    this.txtTitle4 = txtTitle4;
    this.txtTitle5 = txtTitle5;
    this.txtTitle6 = txtTitle6;
    this.txtTitle7 = txtTitle7;
    this.txtTitle8 = txtTitle8;
    this.txtTitle9 = txtTitle9;
  }

  /**
   * Returns the same root view that was passed to bind, typed as FrameLayout; this is the view a
   * caller attaches or returns as the item's view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * params until it is added to a parent.
   */
  @NonNull
  public static G20ListitemPodcastMainPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPodcastMainPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching: passing parent still lets the inflater
    // build layout params from the parent's type, while keeping the root detached means bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.g20_listitem_podcast_main_podcast, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPodcastMainPodcastBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id of the
    // lookup that failed, which the error message then names.
    int id;
    // Every lookup is followed by a null check that breaks out of this block; reaching the return
    // at the end means all 34 views were found.
    missingId: {
      // Lookups run in the fixed order below and stop at the first miss; for example, if both
      // img_artwork1 and txt_title9 are absent, only img_artwork1 is reported because it is
      // checked first.
      id = R.id.img_artwork1;
      // findChildViewById searches below the root rather than matching the root itself and returns
      // null when the id is not found; the result type is inferred from the variable, so a view of
      // another class throws ClassCastException here instead of returning null.
      ImageView imgArtwork1 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork1 == null) {
        break missingId;
      }

      id = R.id.img_artwork10;
      ImageView imgArtwork10 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork10 == null) {
        break missingId;
      }

      id = R.id.img_artwork2;
      ImageView imgArtwork2 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork2 == null) {
        break missingId;
      }

      id = R.id.img_artwork3;
      ImageView imgArtwork3 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork3 == null) {
        break missingId;
      }

      id = R.id.img_artwork4;
      ImageView imgArtwork4 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork4 == null) {
        break missingId;
      }

      id = R.id.img_artwork5;
      ImageView imgArtwork5 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork5 == null) {
        break missingId;
      }

      id = R.id.img_artwork6;
      ImageView imgArtwork6 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork6 == null) {
        break missingId;
      }

      id = R.id.img_artwork7;
      ImageView imgArtwork7 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork7 == null) {
        break missingId;
      }

      id = R.id.img_artwork8;
      ImageView imgArtwork8 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork8 == null) {
        break missingId;
      }

      id = R.id.img_artwork9;
      ImageView imgArtwork9 = ViewBindings.findChildViewById(rootView, id);
      if (imgArtwork9 == null) {
        break missingId;
      }

      id = R.id.lin_artwork1;
      LinearLayout linArtwork1 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork1 == null) {
        break missingId;
      }

      id = R.id.lin_artwork10;
      LinearLayout linArtwork10 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork10 == null) {
        break missingId;
      }

      id = R.id.lin_artwork2;
      LinearLayout linArtwork2 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork2 == null) {
        break missingId;
      }

      id = R.id.lin_artwork3;
      LinearLayout linArtwork3 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork3 == null) {
        break missingId;
      }

      id = R.id.lin_artwork4;
      LinearLayout linArtwork4 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork4 == null) {
        break missingId;
      }

      id = R.id.lin_artwork5;
      LinearLayout linArtwork5 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork5 == null) {
        break missingId;
      }

      id = R.id.lin_artwork6;
      LinearLayout linArtwork6 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork6 == null) {
        break missingId;
      }

      id = R.id.lin_artwork7;
      LinearLayout linArtwork7 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork7 == null) {
        break missingId;
      }

      id = R.id.lin_artwork8;
      LinearLayout linArtwork8 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork8 == null) {
        break missingId;
      }

      id = R.id.lin_artwork9;
      LinearLayout linArtwork9 = ViewBindings.findChildViewById(rootView, id);
      if (linArtwork9 == null) {
        break missingId;
      }

      id = R.id.lin_itemLayout;
      LinearLayout linItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (linItemLayout == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_more;
      TextView txtMore = ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
        break missingId;
      }

      id = R.id.txt_title1;
      AppCompatTextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_title10;
      TextView txtTitle10 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle10 == null) {
        break missingId;
      }

      id = R.id.txt_title2;
      TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      id = R.id.txt_title3;
      TextView txtTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle3 == null) {
        break missingId;
      }

      id = R.id.txt_title4;
      TextView txtTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle4 == null) {
        break missingId;
      }

      id = R.id.txt_title5;
      TextView txtTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle5 == null) {
        break missingId;
      }

      id = R.id.txt_title6;
      TextView txtTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle6 == null) {
        break missingId;
      }

      id = R.id.txt_title7;
      TextView txtTitle7 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle7 == null) {
        break missingId;
      }

      id = R.id.txt_title8;
      TextView txtTitle8 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle8 == null) {
        break missingId;
      }

      id = R.id.txt_title9;
      TextView txtTitle9 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle9 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; a root of any other class
      // throws ClassCastException even though every child was found.
      return new G20ListitemPodcastMainPodcastBinding((FrameLayout) rootView, imgArtwork1,
          imgArtwork10, imgArtwork2, imgArtwork3, imgArtwork4, imgArtwork5, imgArtwork6,
          imgArtwork7, imgArtwork8, imgArtwork9, linArtwork1, linArtwork10, linArtwork2,
          linArtwork3, linArtwork4, linArtwork5, linArtwork6, linArtwork7, linArtwork8,
          linArtwork9, linItemLayout, pbLoading, txtCategory, txtMore, txtTitle1, txtTitle10,
          txtTitle2, txtTitle3, txtTitle4, txtTitle5, txtTitle6, txtTitle7, txtTitle8, txtTitle9);
    }
    // Reached only through a break: getResourceName turns the failing int id into a readable
    // package:type/entry name, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException instead of returning a partly filled
    // binding, so no field of a built instance is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
