/*
 * Binds activity_main_content, whose root is a FrameLayout rather than a LinearLayout. That root
 * must hold eight views: an action bar, an ad banner, a permission button and its container, two
 * content frames, a DraggablePanel and an appcompat Toolbar. inflate builds the tree and forwards
 * its root to bind. bind looks the views up in field order and constructs the binding only when
 * all eight exist. Otherwise it throws a NullPointerException naming the first id not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.pedrovgs.DraggablePanel;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;

public final class ActivityMainContentBinding implements ViewBinding {
  /**
   * This is a FrameLayout, and bind casts the layout root to that class, so a layout whose top
   * element is of another class fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBarView;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final Button btnPermissionGrant;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout contentFrame2;

  @NonNull
  public final DraggablePanel draggablePanel;

  @NonNull
  public final LinearLayout linPermissionGrant;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so each argument has passed a null check in bind before it reaches
   * this point.
   */
  private ActivityMainContentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBarView, @NonNull GAdView adBanner,
      @NonNull Button btnPermissionGrant, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout contentFrame2, @NonNull DraggablePanel draggablePanel,
      @NonNull LinearLayout linPermissionGrant, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.adBanner = adBanner;
    this.btnPermissionGrant = btnPermissionGrant;
    this.contentFrame = contentFrame;
    this.contentFrame2 = contentFrame2;
    this.draggablePanel = draggablePanel;
    this.linPermissionGrant = linPermissionGrant;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the root is added to parent only by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContentBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    // The block runs eight lookups, and any null breaks out with id set to the view that failed.
    // The return inside the block is reached only when all eight are found.
    missingId: {
      id = R.id.actionBarView;
      LinearLayout actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.ad_banner;
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      // Example: if actionBarView and ad_banner exist but btn_permission_grant is missing, id
      // equals R.id.btn_permission_grant at the break. The message then ends in
      // :id/btn_permission_grant, and the five later lookups are skipped.
      id = R.id.btn_permission_grant;
      Button btnPermissionGrant = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionGrant == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_frame2;
      FrameLayout contentFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame2 == null) {
        break missingId;
      }

      id = R.id.draggable_panel;
      DraggablePanel draggablePanel = ViewBindings.findChildViewById(rootView, id);
      if (draggablePanel == null) {
        break missingId;
      }

      id = R.id.lin_permission_grant;
      LinearLayout linPermissionGrant = ViewBindings.findChildViewById(rootView, id);
      if (linPermissionGrant == null) {
        break missingId;
      }

      // The field type is androidx.appcompat.widget.Toolbar, so a view with id toolbar that is a
      // platform android.widget.Toolbar fails with ClassCastException here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. Every other argument has already been
      // checked to be non-null.
      return new ActivityMainContentBinding((FrameLayout) rootView, actionBarView, adBanner,
          btnPermissionGrant, contentFrame, contentFrame2, draggablePanel, linPermissionGrant,
          toolbar);
    }
    // The last id tried becomes a package:type/entry name. getResourceName throws
    // Resources.NotFoundException if that id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
