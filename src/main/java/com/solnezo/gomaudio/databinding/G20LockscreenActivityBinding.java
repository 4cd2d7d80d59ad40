/*
 * Wraps the views of the g20_lockscreen_activity layout in one object, so callers reach each child
 * through a typed final field instead of looking it up again. Both inflate overloads end in bind,
 * and bind can also be given a root that was inflated elsewhere. bind looks up seven children in a
 * fixed order and builds the instance only when every one is found. The first absent id ends the
 * lookup and is reported in a NullPointerException, so a binding never holds a null view.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.lockscreen.LockScreenUnlockView;
import com.solnezo.gomaudio.view.SlidingUpPanelLayout2;

public final class G20LockscreenActivityBinding implements ViewBinding {
  /**
   * Kept as the concrete FrameLayout so getRoot can return that type; bind supplies it by casting
   * the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgG20LockscreenActivityBackground;

  @NonNull
  public final ImageView imgG20LockscreenActivityBackgroundDim;

  @NonNull
  public final ImageView imgG20LockscreenActivityDim;

  @NonNull
  public final ImageView imgG20LockscreenActivityFull;

  @NonNull
  public final FrameLayout lockScreenRoot;

  @NonNull
  public final SlidingUpPanelLayout2 slidingLayout2;

  @NonNull
  public final LockScreenUnlockView viewG20LockscreenActivityUnlock;

  /**
   * Private, so instances come only from bind, which has already confirmed that no argument is
   * null.
   */
  private G20LockscreenActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgG20LockscreenActivityBackground,
      @NonNull ImageView imgG20LockscreenActivityBackgroundDim,
      @NonNull ImageView imgG20LockscreenActivityDim, @NonNull ImageView imgG20LockscreenActivityFull,
      @NonNull FrameLayout lockScreenRoot, @NonNull SlidingUpPanelLayout2 slidingLayout2,
      @NonNull LockScreenUnlockView viewG20LockscreenActivityUnlock) {
    this.rootView = rootView;
    this.imgG20LockscreenActivityBackground = imgG20LockscreenActivityBackground;
    this.imgG20LockscreenActivityBackgroundDim = imgG20LockscreenActivityBackgroundDim;
    this.imgG20LockscreenActivityDim = imgG20LockscreenActivityDim;
    this.imgG20LockscreenActivityFull = imgG20LockscreenActivityFull;
    this.lockScreenRoot = lockScreenRoot;
    this.slidingLayout2 = slidingLayout2;
    this.viewG20LockscreenActivityUnlock = viewG20LockscreenActivityUnlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20LockscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20LockscreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent to build the root's
    // layout parameters, while the attachment is left to the addView below, so the root is added
    // at most once.
    View root = inflater.inflate(R.layout.g20_lockscreen_activity, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null and throws
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20LockscreenActivityBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The ids are checked in this order, so only the first absent one is named; with both
    // background_dim and full missing, id still holds img_g20_lockscreen_activity_background_dim
    // at the break.
    missingId: {
      id = R.id.img_g20_lockscreen_activity_background;
      ImageView imgG20LockscreenActivityBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgG20LockscreenActivityBackground == null) {
        break missingId;
      }

      id = R.id.img_g20_lockscreen_activity_background_dim;
      ImageView imgG20LockscreenActivityBackgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (imgG20LockscreenActivityBackgroundDim == null) {
        break missingId;
      }

      id = R.id.img_g20_lockscreen_activity_dim;
      ImageView imgG20LockscreenActivityDim = ViewBindings.findChildViewById(rootView, id);
      if (imgG20LockscreenActivityDim == null) {
        break missingId;
      }

      id = R.id.img_g20_lockscreen_activity_full;
      ImageView imgG20LockscreenActivityFull = ViewBindings.findChildViewById(rootView, id);
      if (imgG20LockscreenActivityFull == null) {
        break missingId;
      }

      id = R.id.lockScreenRoot;
      FrameLayout lockScreenRoot = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenRoot == null) {
        break missingId;
      }

      id = R.id.sliding_layout2;
      SlidingUpPanelLayout2 slidingLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout2 == null) {
        break missingId;
      }

      id = R.id.view_g20_lockscreen_activity_unlock;
      LockScreenUnlockView viewG20LockscreenActivityUnlock = ViewBindings.findChildViewById(rootView, id);
      if (viewG20LockscreenActivityUnlock == null) {
        break missingId;
      }

      // Assumes the root given to bind is a FrameLayout; any other view type throws
      // ClassCastException here, after all seven children were found.
      return new G20LockscreenActivityBinding((FrameLayout) rootView,
          imgG20LockscreenActivityBackground, imgG20LockscreenActivityBackgroundDim,
          imgG20LockscreenActivityDim, imgG20LockscreenActivityFull, lockScreenRoot,
          slidingLayout2, viewG20LockscreenActivityUnlock);
    }
    // getResourceName gives the id in package:type/entry form, so a message ends like
    // com.solnezo.gomaudio:id/lockScreenRoot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
