/*
 * Binds activity_fragment_container_with_close, whose LinearLayout root holds a FrameLayout
 * actionBarView, an ImageButton btn_close, a FrameLayout fragment_container and a TextView
 * tv_title. Callers either inflate the layout or bind an existing tree. bind resolves the four
 * views in that order, stops at the first one missing and throws with that view's resource name. A
 * returned binding therefore has every field non-null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityFragmentContainerWithCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is typed as FrameLayout, whereas the play-control and main-content bindings type
   * actionBarView as LinearLayout. Here the view with that id must be a FrameLayout, or the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout actionBarView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView tvTitle;

  private ActivityFragmentContainerWithCloseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarView, @NonNull ImageButton btnClose,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnClose = btnClose;
    this.fragmentContainer = fragmentContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerWithCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerWithCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, and addView below does the attaching. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_fragment_container_with_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root was added to parent, so a missing view is reported with the
    // root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerWithCloseBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.actionBarView;
      FrameLayout actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      // Example: if actionBarView is present but btn_close is absent, id equals R.id.btn_close
      // when the break happens. The message then ends in :id/btn_close, and fragment_container and
      // tv_title are never searched.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root class throws ClassCastException at this
      // point.
      return new ActivityFragmentContainerWithCloseBinding((LinearLayout) rootView, actionBarView,
          btnClose, fragmentContainer, tvTitle);
    }
    // getResourceName yields the package:type/entry form of the last id tried, and it throws if
    // that id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
