/*
 * Binds the loading-message dialog layout, exposing its icon and description text over a
 * RelativeLayout root. inflate builds the tree and passes its root to bind, which requires both
 * IDs and then constructs the binding once.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_loading_message_dialog, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentLoadingMessageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under avt_ly_clmd_img_icon, the first of the two lookups, so the error reports this ID
   * whenever both views are absent.
   */
  @NonNull
  public final ImageView avtLyClmdImgIcon;

  @NonNull
  public final TextView avtLyClmdTvDescription;

  private AvtcbLyComponentLoadingMessageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtLyClmdImgIcon, @NonNull TextView avtLyClmdTvDescription) {
    this.rootView = rootView;
    this.avtLyClmdImgIcon = avtLyClmdImgIcon;
    this.avtLyClmdTvDescription = avtLyClmdTvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentLoadingMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentLoadingMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the dialog root itself. Attaching is done
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_component_loading_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentLoadingMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and reaches the throw, with id naming whichever of the two
    // views was searched last and came back null.
    missingId: {
      id = R.id.avt_ly_clmd_img_icon;
      ImageView avtLyClmdImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtLyClmdImgIcon == null) {
        break missingId;
      }

      id = R.id.avt_ly_clmd_tv_description;
      TextView avtLyClmdTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtLyClmdTvDescription == null) {
        break missingId;
      }

      // The cast follows both successful lookups, so a root of another type fails as
      // ClassCastException here.
      return new AvtcbLyComponentLoadingMessageDialogBinding((RelativeLayout) rootView,
          avtLyClmdImgIcon, avtLyClmdTvDescription);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
