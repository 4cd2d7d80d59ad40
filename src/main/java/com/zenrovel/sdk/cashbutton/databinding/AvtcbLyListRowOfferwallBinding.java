/*
 * Holds the views of an avtcb_ly_list_row_offerwall row: two images, a plain view, a LinearLayout
 * container and four text views under a RelativeLayout root. Callers get an instance from either
 * inflate overload or by passing an inflated row to bind. bind checks the eight ids one after
 * another and stops at the first one it cannot find, turning that id into a named exception. When
 * all eight are present, it builds the holder that keeps them in final fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_list_row_offerwall, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowOfferwallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpLroIvBadge;

  @NonNull
  public final ImageView avtCpLroIvImage;

  /**
   * This field is typed as plain View, so the lookup accepts whatever widget carries this id, and
   * callers get only View methods on it.
   */
  @NonNull
  public final View avtCpLroLine;

  @NonNull
  public final LinearLayout avtCpLroLyContainer;

  @NonNull
  public final TextView avtCpLroTvActionType;

  @NonNull
  public final TextView avtCpLroTvDescription;

  @NonNull
  public final TextView avtCpLroTvReward;

  @NonNull
  public final TextView avtCpLroTvTitle;

  private AvtcbLyListRowOfferwallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpLroIvBadge, @NonNull ImageView avtCpLroIvImage,
      @NonNull View avtCpLroLine, @NonNull LinearLayout avtCpLroLyContainer,
      @NonNull TextView avtCpLroTvActionType, @NonNull TextView avtCpLroTvDescription,
      @NonNull TextView avtCpLroTvReward, @NonNull TextView avtCpLroTvTitle) {
    this.rootView = rootView;
    this.avtCpLroIvBadge = avtCpLroIvBadge;
    this.avtCpLroIvImage = avtCpLroIvImage;
    this.avtCpLroLine = avtCpLroLine;
    this.avtCpLroLyContainer = avtCpLroLyContainer;
    this.avtCpLroTvActionType = avtCpLroTvActionType;
    this.avtCpLroTvDescription = avtCpLroTvDescription;
    this.avtCpLroTvReward = avtCpLroTvReward;
    this.avtCpLroTvTitle = avtCpLroTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowOfferwallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowOfferwallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attaching is done afterwards by the
    // parent.addView call, so the root handed to bind is always the inflated row.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_offerwall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowOfferwallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so whichever check breaks leaves id pointing at the
    // missing view. For example, with all views present except the reward text, the first six
    // checks pass, id becomes R.id.avt_cp_lro_tv_reward, the title lookup is skipped, and that
    // name is reported.
    missingId: {
      id = R.id.avt_cp_lro_iv_badge;
      ImageView avtCpLroIvBadge = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroIvBadge == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_iv_image;
      ImageView avtCpLroIvImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroIvImage == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_line;
      View avtCpLroLine = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroLine == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_ly_container;
      LinearLayout avtCpLroLyContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroLyContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_tv_action_type;
      TextView avtCpLroTvActionType = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroTvActionType == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_tv_description;
      TextView avtCpLroTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroTvDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_tv_reward;
      TextView avtCpLroTvReward = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroTvReward == null) {
        break missingId;
      }

      id = R.id.avt_cp_lro_tv_title;
      TextView avtCpLroTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLroTvTitle == null) {
        break missingId;
      }

      // The four TextView arguments are interchangeable by type, so their order must match the
      // constructor parameters exactly, or text would be written into the wrong views without any
      // compile error.
      return new AvtcbLyListRowOfferwallBinding((RelativeLayout) rootView, avtCpLroIvBadge,
          avtCpLroIvImage, avtCpLroLine, avtCpLroLyContainer, avtCpLroTvActionType,
          avtCpLroTvDescription, avtCpLroTvReward, avtCpLroTvTitle);
    }
    // The message is the fixed prefix followed by the resolved resource name, so the failure names
    // the id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
