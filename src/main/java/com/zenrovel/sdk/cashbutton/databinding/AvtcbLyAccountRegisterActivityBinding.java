/*
 * Binds the register activity layout to an object holding its RelativeLayout root and a single
 * FrameLayout child. inflate passes the new tree to bind, which returns an instance only when that
 * child is found and otherwise throws with the child's id name.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_register_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountRegisterActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child bind requires. Its absence from the layout makes bind throw.
   */
  @NonNull
  public final FrameLayout avtCpAraLyContentView;

  private AvtcbLyAccountRegisterActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avtCpAraLyContentView) {
    this.rootView = rootView;
    this.avtCpAraLyContentView = avtCpAraLyContentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back for bind. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.avtcb_ly_account_register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountRegisterActivityBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the block either returns a new binding or breaks to the throw with id
    // set to R.id.avt_cp_ara_ly_content_view.
    missingId: {
      id = R.id.avt_cp_ara_ly_content_view;
      FrameLayout avtCpAraLyContentView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAraLyContentView == null) {
        break missingId;
      }

      return new AvtcbLyAccountRegisterActivityBinding((RelativeLayout) rootView,
          avtCpAraLyContentView);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
