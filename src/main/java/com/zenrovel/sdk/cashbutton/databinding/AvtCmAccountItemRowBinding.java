/*
 * Binds the account item row layout: a RelativeLayout root holding an arrow image and two text
 * views. inflate builds the layout and passes it to bind, which looks up each child by id and
 * either returns a binding holding them all or throws naming the first id not found.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtCmAccountItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCmAirIvArrow;

  @NonNull
  public final TextView avtCmAirTvConnected;

  @NonNull
  public final TextView avtCmAirTvName;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null.
   */
  private AvtCmAccountItemRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCmAirIvArrow, @NonNull TextView avtCmAirTvConnected,
      @NonNull TextView avtCmAirTvName) {
    this.rootView = rootView;
    this.avtCmAirIvArrow = avtCmAirIvArrow;
    this.avtCmAirTvConnected = avtCmAirTvConnected;
    this.avtCmAirTvName = avtCmAirTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmAccountItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmAccountItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false so the root view is returned, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.avt_cm_account_item_row, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an existing view tree; rootView must be a RelativeLayout or the cast in the return
   * throws ClassCastException.
   */
  @NonNull
  public static AvtCmAccountItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block, skipping the return; id still holds the id
    // being looked up, so the exception below names that missing view.
    missingId: {
      id = R.id.avtCmAirIvArrow;
      ImageView avtCmAirIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCmAirIvArrow == null) {
        break missingId;
      }

      id = R.id.avtCmAirTvConnected;
      TextView avtCmAirTvConnected = ViewBindings.findChildViewById(rootView, id);
      if (avtCmAirTvConnected == null) {
        break missingId;
      }

      id = R.id.avtCmAirTvName;
      TextView avtCmAirTvName = ViewBindings.findChildViewById(rootView, id);
      if (avtCmAirTvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new AvtCmAccountItemRowBinding((RelativeLayout) rootView, avtCmAirIvArrow,
          avtCmAirTvConnected, avtCmAirTvName);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
