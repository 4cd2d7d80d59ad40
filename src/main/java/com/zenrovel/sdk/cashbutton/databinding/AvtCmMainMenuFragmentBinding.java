/*
 * Inflates or wraps the main menu fragment layout and exposes six views as typed fields: the app
 * bar, the header view, the close and title icons, the network error view and the scroll
 * container. Construction always runs from inflate to bind to the private constructor. bind
 * resolves the six ids in order, and the constructor runs only when all were found, so every
 * public field is non-null for the life of the binding. The header and the error view use this
 * SDK's own widget classes, so the layout must place those classes, or subclasses of them, at the
 * matching ids.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.AvtNetworkErrorView;
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHeaderView;

/**
 * Binding for avt_cm_main_menu_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmMainMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout avtCmMfAppBarLayout;

  @NonNull
  public final MainMenuHeaderView avtCmMfHeader;

  @NonNull
  public final ImageView avtCmMfIvClose;

  @NonNull
  public final ImageView avtCmMfIvTitle;

  @NonNull
  public final AvtNetworkErrorView avtCmNetWorkError;

  /**
   * Typed LinearLayout, so the view with this id must be a LinearLayout or a subclass of it;
   * otherwise bind's typed assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout avtCmmFScrollView;

  private AvtCmMainMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout avtCmMfAppBarLayout, @NonNull MainMenuHeaderView avtCmMfHeader,
      @NonNull ImageView avtCmMfIvClose, @NonNull ImageView avtCmMfIvTitle,
      @NonNull AvtNetworkErrorView avtCmNetWorkError, @NonNull LinearLayout avtCmmFScrollView) {
    this.rootView = rootView;
    this.avtCmMfAppBarLayout = avtCmMfAppBarLayout;
    this.avtCmMfHeader = avtCmMfHeader;
    this.avtCmMfIvClose = avtCmMfIvClose;
    this.avtCmMfIvTitle = avtCmMfIvTitle;
    this.avtCmNetWorkError = avtCmNetWorkError;
    this.avtCmmFScrollView = avtCmmFScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmMainMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmMainMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, then added by hand, so root is always the layout's own
    // top view; attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.avt_cm_main_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmMainMenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; otherwise the only
    // way out is the return inside it. For example, when every view except avtCmmFScrollView is
    // found, all six lookups run and the message names avtCmmFScrollView.
    missingId: {
      id = R.id.avtCmMfAppBarLayout;
      AppBarLayout avtCmMfAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfAppBarLayout == null) {
        break missingId;
      }

      id = R.id.avtCmMfHeader;
      MainMenuHeaderView avtCmMfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfHeader == null) {
        break missingId;
      }

      id = R.id.avtCmMfIvClose;
      ImageView avtCmMfIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfIvClose == null) {
        break missingId;
      }

      id = R.id.avtCmMfIvTitle;
      ImageView avtCmMfIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfIvTitle == null) {
        break missingId;
      }

      id = R.id.avtCmNetWorkError;
      // The SDK widget is found like the stock ones; only its id and the class placed at that id
      // matter here.
      AvtNetworkErrorView avtCmNetWorkError = ViewBindings.findChildViewById(rootView, id);
      if (avtCmNetWorkError == null) {
        break missingId;
      }

      id = R.id.avtCmmFScrollView;
      LinearLayout avtCmmFScrollView = ViewBindings.findChildViewById(rootView, id);
      if (avtCmmFScrollView == null) {
        break missingId;
      }

      // The constructor's argument order must match its parameter order. avtCmMfIvClose and
      // avtCmMfIvTitle are both ImageView, so swapping them would compile but bind the wrong
      // icons.
      return new AvtCmMainMenuFragmentBinding((RelativeLayout) rootView, avtCmMfAppBarLayout,
          avtCmMfHeader, avtCmMfIvClose, avtCmMfIvTitle, avtCmNetWorkError, avtCmmFScrollView);
    }
    // id still holds the lookup that failed, so the message names that view rather than the whole
    // set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
