/*
 * Wraps the g20_listitem_ontheme_music layout, whose root is a LinearLayout, and exposes its six
 * required child views as public final fields. Both inflate overloads end in bind. bind looks up
 * each child by id and throws a NullPointerException naming the first one that is absent. Only
 * when all six are found does it cast the root and call the private constructor, so a returned
 * binding never holds a null view.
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
import com.solnezo.gomaudio.view.CustomCheckBox;

/** Provides direct access to the views of a single layout. */
public final class G20ListitemOnthemeMusicBinding implements ViewBinding {
  /** The root of the layout. */
  private final LinearLayout rootView;

  /** A view in the layout. */
  public final CustomCheckBox chkSelected;

  /** A view in the layout. */
  public final FrameLayout frmBody;

  /** A view in the layout. */
  public final ImageView nowPlayingAnim;

  /** A view in the layout. */
  public final TextView txtArtist;

  /** A view in the layout. */
  public final TextView txtDuration;

  /** A view in the layout. */
  public final TextView txtTitle;

  private G20ListitemOnthemeMusicBinding(LinearLayout rootView, CustomCheckBox chkSelected,
      FrameLayout frmBody, ImageView nowPlayingAnim, TextView txtArtist, TextView txtDuration,
      TextView txtTitle) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.frmBody = frmBody;
    this.nowPlayingAnim = nowPlayingAnim;
    this.txtArtist = txtArtist;
    this.txtDuration = txtDuration;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemOnthemeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemOnthemeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent rather
    // than the layout root that bind needs, while passing a non-null parent still lets the
    // inflater build the root's layout params.
    View root = inflater.inflate(R.layout.g20_listitem_ontheme_music, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemOnthemeMusicBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each break jumps past the return to the error path, with id left at the lookup that failed.
    // For example, if chkSelected is found but frm_body is not, the message names frm_body and the
    // later ids are never tried.
    missingId: {
      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.frm_body;
      FrameLayout frmBody = ViewBindings.findChildViewById(rootView, id);
      if (frmBody == null) {
        break missingId;
      }

      id = R.id.nowPlayingAnim;
      ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingAnim == null) {
        break missingId;
      }

      id = R.id.txt_artist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast runs only after all six lookups pass, so a root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new G20ListitemOnthemeMusicBinding((LinearLayout) rootView, chkSelected, frmBody,
          nowPlayingAnim, txtArtist, txtDuration, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
