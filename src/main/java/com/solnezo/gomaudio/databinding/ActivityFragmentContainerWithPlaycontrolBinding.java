/*
 * Binds activity_fragment_container_with_playcontrol, a LinearLayout root holding a LinearLayout
 * actionBarView, a GAdView ad_banner, a FrameLayout content_frame2, a DraggablePanel
 * draggable_panel and a FrameLayout fragment_container. inflate builds the tree and forwards its
 * root to bind. bind looks the five views up in that order, and the first one absent ends the
 * search with a NullPointerException that names its id. A returned binding therefore holds all
 * five views.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.pedrovgs.DraggablePanel;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;

public final class ActivityFragmentContainerWithPlaycontrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBarView;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final FrameLayout contentFrame2;

  /**
   * The view with id draggable_panel must be a DraggablePanel from the com.github.pedrovgs
   * library, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DraggablePanel draggablePanel;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFragmentContainerWithPlaycontrolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBarView, @NonNull GAdView adBanner,
      @NonNull FrameLayout contentFrame2, @NonNull DraggablePanel draggablePanel,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.adBanner = adBanner;
    this.contentFrame2 = contentFrame2;
    this.draggablePanel = draggablePanel;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerWithPlaycontrolBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerWithPlaycontrolBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for LayoutParams, never attached here. A null parent
    // is fine unless attachToParent is true, since addView below dereferences it.
    View root = inflater.inflate(R.layout.activity_fragment_container_with_playcontrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerWithPlaycontrolBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    // The block runs five lookups. Any null breaks out early with id naming the view that failed,
    // and only a full pass reaches the constructor.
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

      id = R.id.content_frame2;
      FrameLayout contentFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame2 == null) {
        break missingId;
      }

      // Example: if actionBarView, ad_banner and content_frame2 exist but draggable_panel does
      // not, the break leaves id equal to R.id.draggable_panel. The message then ends in
      // :id/draggable_panel, and fragment_container is never checked.
      id = R.id.draggable_panel;
      DraggablePanel draggablePanel = ViewBindings.findChildViewById(rootView, id);
      if (draggablePanel == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ActivityFragmentContainerWithPlaycontrolBinding((LinearLayout) rootView,
          actionBarView, adBanner, contentFrame2, draggablePanel, fragmentContainer);
    }
    // The numeric id becomes its package:type/entry name for the message. getResourceName throws
    // if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
