/*
 * Binds the g20_sliding_up_panel_layout2 layout: a FrameLayout root holding two FrameLayout
 * children, main and sub. inflate creates the layout and delegates to bind, which needs both
 * children present before it builds the instance.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20SlidingUpPanelLayout2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewG20SlidingUpPanelLayout2Main;

  @NonNull
  public final FrameLayout viewG20SlidingUpPanelLayout2Sub;

  private G20SlidingUpPanelLayout2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewG20SlidingUpPanelLayout2Main,
      @NonNull FrameLayout viewG20SlidingUpPanelLayout2Sub) {
    this.rootView = rootView;
    this.viewG20SlidingUpPanelLayout2Main = viewG20SlidingUpPanelLayout2Main;
    this.viewG20SlidingUpPanelLayout2Sub = viewG20SlidingUpPanelLayout2Sub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20SlidingUpPanelLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20SlidingUpPanelLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching happens below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.g20_sliding_up_panel_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20SlidingUpPanelLayout2Binding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // main is checked before sub, so if both are absent the exception names
    // view_g20_sliding_up_panel_layout2_main.
    missingId: {
      id = R.id.view_g20_sliding_up_panel_layout2_main;
      FrameLayout viewG20SlidingUpPanelLayout2Main = ViewBindings.findChildViewById(rootView, id);
      if (viewG20SlidingUpPanelLayout2Main == null) {
        break missingId;
      }

      id = R.id.view_g20_sliding_up_panel_layout2_sub;
      FrameLayout viewG20SlidingUpPanelLayout2Sub = ViewBindings.findChildViewById(rootView, id);
      if (viewG20SlidingUpPanelLayout2Sub == null) {
        break missingId;
      }

      // Both children were found, but the root must itself be a FrameLayout or this cast throws
      // ClassCastException.
      return new G20SlidingUpPanelLayout2Binding((FrameLayout) rootView,
          viewG20SlidingUpPanelLayout2Main, viewG20SlidingUpPanelLayout2Sub);
    }
    // The message carries the resource name of the first missing child rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
