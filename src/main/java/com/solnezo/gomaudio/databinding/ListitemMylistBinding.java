/*
 * Holds typed references to the views of the listitem_mylist layout: a LinearLayout root with an
 * album-art image, two text views and two plain views. Callers get an instance from inflate, which
 * builds the view tree and hands its root to bind, or by calling bind on a tree they already
 * inflated. bind looks up the five child ids in a fixed order and returns a binding holding them,
 * or throws naming the first id it could not find.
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

public final class ListitemMylistBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; typed as LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumArt;

  @NonNull
  public final TextView listMetaInfo;

  @NonNull
  public final TextView listName;

  @NonNull
  public final View viewDim;

  @NonNull
  public final View viewGra;

  private ListitemMylistBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbumArt,
      @NonNull TextView listMetaInfo, @NonNull TextView listName, @NonNull View viewDim,
      @NonNull View viewGra) {
    this.rootView = rootView;
    this.ivAlbumArt = ivAlbumArt;
    this.listMetaInfo = listMetaInfo;
    this.listName = listName;
    this.viewDim = viewDim;
    this.viewGra = viewGra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static ListitemMylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to parent,
    // while the adding is left to the step below; parent must be non-null when attachToParent is
    // true, or addView is called on null.
    View root = inflater.inflate(R.layout.listitem_mylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_album_art;
      ImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArt == null) {
        break missingId;
      }

      id = R.id.listMetaInfo;
      TextView listMetaInfo = ViewBindings.findChildViewById(rootView, id);
      if (listMetaInfo == null) {
        break missingId;
      }

      id = R.id.listName;
      TextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.view_dim;
      View viewDim = ViewBindings.findChildViewById(rootView, id);
      if (viewDim == null) {
        break missingId;
      }

      id = R.id.view_gra;
      View viewGra = ViewBindings.findChildViewById(rootView, id);
      if (viewGra == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a different root class throws
      // ClassCastException here, after all five child lookups succeeded.
      return new ListitemMylistBinding((LinearLayout) rootView, ivAlbumArt, listMetaInfo, listName,
          viewDim, viewGra);
    }
    // The message holds the full resource name, such as "com.solnezo.gomaudio:id/listName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
