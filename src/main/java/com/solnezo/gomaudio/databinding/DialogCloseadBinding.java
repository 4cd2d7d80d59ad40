/*
 * Wraps the dialog_closead layout, whose root is a RelativeLayout. It holds typed references to a
 * left and right button, a content FrameLayout, a default image, a nativeAdBody container with its
 * own image and text, and a txtContent TextView. inflate produces the view tree and bind resolves
 * the eight ids in a fixed order. bind returns the binding only when every one is found; otherwise
 * it throws NullPointerException naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class DialogCloseadBinding implements ViewBinding {
  /**
   * Unlike most bindings in this package, the root here is a RelativeLayout, so getRoot returns
   * that type and bind's cast requires it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * imgDefault and nativeMainImage are both ImageViews. They are told apart only by their ids, so
   * swapping ids in the layout would swap them silently.
   */
  @NonNull
  public final ImageView imgDefault;

  /**
   * nativeAdBody is a RelativeLayout child found by id. It is a separate view from the
   * RelativeLayout root, even though the types match.
   */
  @NonNull
  public final RelativeLayout nativeAdBody;

  @NonNull
  public final ImageView nativeMainImage;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView txtContent;

  private DialogCloseadBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull FrameLayout contentLayout, @NonNull ImageView imgDefault,
      @NonNull RelativeLayout nativeAdBody, @NonNull ImageView nativeMainImage,
      @NonNull TextView nativeText, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentLayout = contentLayout;
    this.imgDefault = imgDefault;
    this.nativeAdBody = nativeAdBody;
    this.nativeMainImage = nativeMainImage;
    this.nativeText = nativeText;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root pick up layout params from
    // that parent's type before any addView.
    View root = inflater.inflate(R.layout.dialog_closead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Eight lookups run in declaration order. For example, a layout missing both native_text and
    // txt_content fails at native_text, and only that name is reported.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The lookup uses the id name contentLayout exactly as declared, in camelCase, unlike the
      // snake_case ids around it.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.img_default;
      ImageView imgDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgDefault == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      RelativeLayout nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_main_image;
      ImageView nativeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeMainImage == null) {
        break missingId;
      }

      id = R.id.native_text;
      TextView nativeText = ViewBindings.findChildViewById(rootView, id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Every argument has passed its null check by now, so the @NonNull constructor contract
      // holds.
      return new DialogCloseadBinding((RelativeLayout) rootView, btnLeft, btnRight, contentLayout,
          imgDefault, nativeAdBody, nativeMainImage, nativeText, txtContent);
    }
    // Runs only after a break, when id holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
