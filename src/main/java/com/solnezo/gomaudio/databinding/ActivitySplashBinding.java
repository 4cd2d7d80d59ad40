/*
 * Holds typed references to the four required views of the activity_splash layout: a FrameLayout,
 * two ImageViews and a TextView. Both inflate overloads load the layout and pass its root to bind.
 * bind resolves the children in declaration order and then creates the binding through the private
 * constructor, or it throws a NullPointerException that names the first missing id. The root must
 * be a LinearLayout.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameSplashAd;

  @NonNull
  public final ImageView imgSplashAd;

  @NonNull
  public final ImageView nativeMainImage;

  @NonNull
  public final TextView nativeText;

  /**
   * Reached only from bind once all four lookups are non-null, so every public field is non-null
   * for the life of the object.
   */
  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameSplashAd, @NonNull ImageView imgSplashAd,
      @NonNull ImageView nativeMainImage, @NonNull TextView nativeText) {
    this.rootView = rootView;
    this.frameSplashAd = frameSplashAd;
    this.imgSplashAd = imgSplashAd;
    this.nativeMainImage = nativeMainImage;
    this.nativeText = nativeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.frame_splash_ad;
      // Lookups search the root's descendants, not the root view itself.
      FrameLayout frameSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (frameSplashAd == null) {
        break missingId;
      }

      id = R.id.img_splash_ad;
      ImageView imgSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashAd == null) {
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

      // The LinearLayout cast comes after the lookups, so a root of the wrong type surfaces as
      // ClassCastException, not as a missing-view error.
      return new ActivitySplashBinding((LinearLayout) rootView, frameSplashAd, imgSplashAd,
          nativeMainImage, nativeText);
    }
    // id holds the first lookup that failed: if img_splash_ad and native_text were both absent,
    // the message would name img_splash_ad, since it is checked second and native_text last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
