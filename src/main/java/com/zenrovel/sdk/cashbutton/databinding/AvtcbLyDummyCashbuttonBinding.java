/*
 * Wraps the avtcb_ly_dummy_cashbutton layout, whose root must be a RelativeLayout, with direct
 * references to its ImageView and TextView. Either inflate method inflates the layout and hands
 * its root to bind. bind searches for the two ids in order and builds the instance only when both
 * are present.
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

/**
 * Binding for avtcb_ly_dummy_cashbutton, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyDummyCashbuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dummyButtonCoin;

  @NonNull
  public final TextView dummyButtonText;

  private AvtcbLyDummyCashbuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dummyButtonCoin, @NonNull TextView dummyButtonText) {
    this.rootView = rootView;
    this.dummyButtonCoin = dummyButtonCoin;
    this.dummyButtonText = dummyButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyDummyCashbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyDummyCashbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.avtcb_ly_dummy_cashbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyDummyCashbuttonBinding bind(@NonNull View rootView) {
    int id;
    // If dummy_button_coin is missing, id still holds that id at the break, so the message names
    // it and dummy_button_text is never looked up.
    missingId: {
      id = R.id.dummy_button_coin;
      ImageView dummyButtonCoin = ViewBindings.findChildViewById(rootView, id);
      if (dummyButtonCoin == null) {
        break missingId;
      }

      id = R.id.dummy_button_text;
      TextView dummyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (dummyButtonText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new AvtcbLyDummyCashbuttonBinding((RelativeLayout) rootView, dummyButtonCoin,
          dummyButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
