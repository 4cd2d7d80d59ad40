/*
 * Holds typed references to the seven views of the listitem_editing_synclyrics layout under a
 * FrameLayout root: a CustomCheckBox inside its own FrameLayout container, two margin views, and
 * text views for title, type, and artist with album. Both inflate methods end in bind, which can
 * also be called on an existing view. bind looks each view up once in a fixed order and throws
 * NullPointerException naming the first missing ID.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ListitemEditingSynclyricsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox cbSelect;

  /**
   * Typed as plain View, so any view class may carry this ID.
   */
  @NonNull
  public final View dividerLeftMargin;

  /**
   * A nested FrameLayout holding the check box. It is distinct from the root FrameLayout, which is
   * reached through getRoot.
   */
  @NonNull
  public final FrameLayout layoutCheckBox;

  /**
   * Also typed as plain View, so its class in the layout is not checked.
   */
  @NonNull
  public final View layoutLeftMargin;

  @NonNull
  public final TextView tvArtistAndAlbum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ListitemEditingSynclyricsBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox cbSelect, @NonNull View dividerLeftMargin,
      @NonNull FrameLayout layoutCheckBox, @NonNull View layoutLeftMargin,
      @NonNull TextView tvArtistAndAlbum, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.dividerLeftMargin = dividerLeftMargin;
    this.layoutCheckBox = layoutCheckBox;
    this.layoutLeftMargin = layoutLeftMargin;
    this.tvArtistAndAlbum = tvArtistAndAlbum;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEditingSynclyricsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemEditingSynclyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the item root as the value passed to bind. With
    // attach set to true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.listitem_editing_synclyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEditingSynclyricsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields: cb_select, divider_left_margin,
    // layout_check_box, layout_left_margin, tv_artist_and_album, tv_title, tv_type. Each one sets
    // id first, so a break leaves id on the one that failed. For example, a layout lacking both
    // tv_title and tv_type reports tv_title.
    missingId: {
      id = R.id.cb_select;
      CustomCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.divider_left_margin;
      View dividerLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeftMargin == null) {
        break missingId;
      }

      id = R.id.layout_check_box;
      FrameLayout layoutCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBox == null) {
        break missingId;
      }

      id = R.id.layout_left_margin;
      View layoutLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftMargin == null) {
        break missingId;
      }

      id = R.id.tv_artist_and_album;
      TextView tvArtistAndAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistAndAlbum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast to FrameLayout is checked only here, after all seven lookups succeed.
      return new ListitemEditingSynclyricsBinding((FrameLayout) rootView, cbSelect,
          dividerLeftMargin, layoutCheckBox, layoutLeftMargin, tvArtistAndAlbum, tvTitle, tvType);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
