/*
 * Wraps the music cast search row layout and its three named children in one object, so callers
 * reach them as typed fields instead of repeated view lookups. Both inflate variants build the
 * view tree and pass its root to bind. bind resolves every child id in a fixed order and either
 * returns a fully filled binding or throws. An instance holds nothing but final view references,
 * set once in the private constructor.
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
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and bind calls it only after all three lookups have succeeded.
 */
public final class G20IntegrationSearchListitemMusicCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final ImageView ivMusicCastThumbnail;

  @NonNull
  public final TextView tvCastName;

  private G20IntegrationSearchListitemMusicCastBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivMusicCastThumbnail,
      @NonNull TextView tvCastName) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivMusicCastThumbnail = ivMusicCastThumbnail;
    this.tvCastName = tvCastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20IntegrationSearchListitemMusicCastBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20IntegrationSearchListitemMusicCastBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_integration_search_listitem_music_cast, parent, false);
    // The inflater is always told not to attach, and the view is added here instead, so parent
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20IntegrationSearchListitemMusicCastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, after a break, it still holds the view that was
    // not found. For example, if the check box is found but the thumbnail is absent, the exception
    // names iv_music_cast_thumbnail.
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.iv_music_cast_thumbnail;
      ImageView ivMusicCastThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCastThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_cast_name;
      TextView tvCastName = ViewBindings.findChildViewById(rootView, id);
      if (tvCastName == null) {
        break missingId;
      }

      // This cast assumes the layout root is a LinearLayout; a root of any other class fails here
      // with a ClassCastException rather than the missing-id exception.
      return new G20IntegrationSearchListitemMusicCastBinding((LinearLayout) rootView, chkSelected,
          ivMusicCastThumbnail, tvCastName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
