/*
 * Holds typed references to the views of the activity_search2 layout so callers use final fields
 * instead of repeated id lookups. Both inflate overloads load the layout, may add it to a parent,
 * and pass the root to bind. bind looks up nine child views in a fixed order and builds the object
 * through the private constructor. If any id is absent, bind throws a NullPointerException that
 * names the first missing id, so a partly filled binding is never returned. The root must be a
 * LinearLayout, because bind casts it once every lookup has succeeded.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.pedrovgs.DraggablePanel;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;
import com.solnezo.gomaudio.view.CustomSearchView;

public final class ActivitySearch2Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final ImageButton btnActivitySerach2Close;

  @NonNull
  public final FrameLayout contentFrame2;

  @NonNull
  public final DraggablePanel draggablePanel;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout frmBody;

  @NonNull
  public final CustomSearchView searchActivitySerach2;

  @NonNull
  public final LinearLayout viewActivitySearchBody;

  @NonNull
  public final View viewActivitySearchStatusBar;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is set once here and is never null.
   */
  private ActivitySearch2Binding(@NonNull LinearLayout rootView, @NonNull GAdView adBanner,
      @NonNull ImageButton btnActivitySerach2Close, @NonNull FrameLayout contentFrame2,
      @NonNull DraggablePanel draggablePanel, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout frmBody, @NonNull CustomSearchView searchActivitySerach2,
      @NonNull LinearLayout viewActivitySearchBody, @NonNull View viewActivitySearchStatusBar) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.btnActivitySerach2Close = btnActivitySerach2Close;
    this.contentFrame2 = contentFrame2;
    this.draggablePanel = draggablePanel;
    this.fragmentContainer = fragmentContainer;
    this.frmBody = frmBody;
    this.searchActivitySerach2 = searchActivitySerach2;
    this.viewActivitySearchBody = viewActivitySearchBody;
    this.viewActivitySearchStatusBar = viewActivitySearchStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is attached
    // nowhere; the caller must place getRoot in a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // left to the next step, which is why false is passed here.
    View root = inflater.inflate(R.layout.activity_search2, parent, false);
    // With attachToParent true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearch2Binding bind(@NonNull View rootView) {
    // Any failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ad_banner;
      // findChildViewById searches the root's descendants, so an id set on the root view itself
      // would not be found here.
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.btn_activity_serach2_close;
      ImageButton btnActivitySerach2Close = ViewBindings.findChildViewById(rootView, id);
      if (btnActivitySerach2Close == null) {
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

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frm_body;
      FrameLayout frmBody = ViewBindings.findChildViewById(rootView, id);
      if (frmBody == null) {
        break missingId;
      }

      id = R.id.search_activity_serach2;
      CustomSearchView searchActivitySerach2 = ViewBindings.findChildViewById(rootView, id);
      if (searchActivitySerach2 == null) {
        break missingId;
      }

      id = R.id.view_activity_search_body;
      LinearLayout viewActivitySearchBody = ViewBindings.findChildViewById(rootView, id);
      if (viewActivitySearchBody == null) {
        break missingId;
      }

      id = R.id.view_activity_search_status_bar;
      View viewActivitySearchStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewActivitySearchStatusBar == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new ActivitySearch2Binding((LinearLayout) rootView, adBanner, btnActivitySerach2Close,
          contentFrame2, draggablePanel, fragmentContainer, frmBody, searchActivitySerach2,
          viewActivitySearchBody, viewActivitySearchStatusBar);
    }
    // Reached only through a break, with id still holding the failed lookup. If draggable_panel
    // and frm_body were both absent, the message names draggable_panel, because it is checked
    // first. getResourceName returns the package:type/entry form, ending here in
    // id/draggable_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
