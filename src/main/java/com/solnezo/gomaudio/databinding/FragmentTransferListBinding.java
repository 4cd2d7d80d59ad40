/*
 * Holds typed references to the views of the fragment_transfer_list layout, so callers avoid
 * repeated id lookups. Both inflate overloads end in bind. bind looks up each required child by id
 * in a fixed order and builds the holder only when all five are found; otherwise it throws, naming
 * the first id it could not find. The RelativeLayout root stays private and is reached through
 * getRoot.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentTransferListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutCommandbar;

  @NonNull
  public final FrameLayout layoutError;

  @NonNull
  public final FrameLayout layoutLoad;

  @NonNull
  public final ListView listTransfer;

  @NonNull
  public final ThemeProgressBar progress;

  private FragmentTransferListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutCommandbar, @NonNull FrameLayout layoutError,
      @NonNull FrameLayout layoutLoad, @NonNull ListView listTransfer,
      @NonNull ThemeProgressBar progress) {
    this.rootView = rootView;
    this.layoutCommandbar = layoutCommandbar;
    this.layoutError = layoutError;
    this.layoutLoad = layoutLoad;
    this.listTransfer = listTransfer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the root
    // view, so any root layout attributes that need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params and the view is added by hand below.
    // A true attachToParent therefore needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_transfer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's value. If layout_error is
    // absent, for example, the chain stops there and the message names a resource of the form
    // package:id/layout_error, never a later id.
    missingId: {
      id = R.id.layout_commandbar;
      LinearLayout layoutCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommandbar == null) {
        break missingId;
      }

      id = R.id.layout_error;
      FrameLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_load;
      FrameLayout layoutLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoad == null) {
        break missingId;
      }

      id = R.id.list_transfer;
      ListView listTransfer = ViewBindings.findChildViewById(rootView, id);
      if (listTransfer == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTransferListBinding((RelativeLayout) rootView, layoutCommandbar,
          layoutError, layoutLoad, listTransfer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
