/*
 * Wraps the cloud upload selection dialog layout. It exposes cancel, link-to-cloud and upload
 * buttons, a divider beside the link button, a ListView of clouds and a title TextView. inflate
 * builds the LinearLayout-rooted tree and bind resolves the six ids in order. bind returns the
 * binding only when all six are present, and otherwise throws naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class DialogCloudUploadSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLinkToCloud;

  /**
   * Typed as a plain View, so the lookup accepts whatever view class carries this id. The view
   * must still exist, or bind throws.
   */
  @NonNull
  public final View btnLinkToCloudDivider;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final ListView listClouds;

  @NonNull
  public final TextView textTitle;

  private DialogCloudUploadSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnLinkToCloud,
      @NonNull View btnLinkToCloudDivider, @NonNull Button btnUpload,
      @NonNull ListView listClouds, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLinkToCloud = btnLinkToCloud;
    this.btnLinkToCloudDivider = btnLinkToCloudDivider;
    this.btnUpload = btnUpload;
    this.listClouds = listClouds;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudUploadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudUploadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cloud_upload_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudUploadSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here mix camelCase (btnCancel, listClouds) and snake_case (text_title). Each lookup
      // must use the name exactly as it appears in R.id.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLinkToCloud;
      Button btnLinkToCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToCloud == null) {
        break missingId;
      }

      id = R.id.btnLinkToCloudDivider;
      View btnLinkToCloudDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToCloudDivider == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.listClouds;
      ListView listClouds = ViewBindings.findChildViewById(rootView, id);
      if (listClouds == null) {
        break missingId;
      }

      // DialogChooserBinding also uses the id name text_title. Each lookup searches only under the
      // rootView it is given, so the two layouts do not interfere.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A different root type throws ClassCastException
      // even after all six views were found.
      return new DialogCloudUploadSelectBinding((LinearLayout) rootView, btnCancel, btnLinkToCloud,
          btnLinkToCloudDivider, btnUpload, listClouds, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
