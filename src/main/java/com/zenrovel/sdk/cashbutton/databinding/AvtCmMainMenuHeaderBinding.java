/*
 * Inflates or wraps the main menu header layout and exposes ten of its views as typed fields.
 * These are the name arrow and title icons, the cash and tab-item rows, a test-mode view, the app
 * name, cash and name texts, the header row and a balance icon. inflate always delegates to bind,
 * which resolves the ten ids one after another and passes them, in the same order, to the private
 * constructor. A missing id stops the chain at that id and throws, so a binding exists only when
 * all ten views are present.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_main_menu_header, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmMainMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCmMfIvNameArrow;

  @NonNull
  public final ImageView avtCmMfIvTitle;

  @NonNull
  public final LinearLayout avtCmMfLyCash;

  @NonNull
  public final LinearLayout avtCmMfLyTabItems;

  /**
   * Typed as plain View, so any widget class may sit at this id, and callers get only View methods
   * on it.
   */
  @NonNull
  public final View avtCmMfTestMode;

  @NonNull
  public final TextView avtCmMfTvAppName;

  @NonNull
  public final TextView avtCmMfTvCash;

  @NonNull
  public final TextView avtCmMfTvName;

  @NonNull
  public final LinearLayout avtCmMmHeaderLayout;

  @NonNull
  public final ImageView avtCpChblIvHeaderBalanceIcon;

  /**
   * The parameter order must match the argument order in bind's return call. The ImageView,
   * LinearLayout and TextView parameters each come in threes, so a swap among same-typed views
   * would still compile but bind the wrong view.
   */
  private AvtCmMainMenuHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCmMfIvNameArrow, @NonNull ImageView avtCmMfIvTitle,
      @NonNull LinearLayout avtCmMfLyCash, @NonNull LinearLayout avtCmMfLyTabItems,
      @NonNull View avtCmMfTestMode, @NonNull TextView avtCmMfTvAppName,
      @NonNull TextView avtCmMfTvCash, @NonNull TextView avtCmMfTvName,
      @NonNull LinearLayout avtCmMmHeaderLayout, @NonNull ImageView avtCpChblIvHeaderBalanceIcon) {
    this.rootView = rootView;
    this.avtCmMfIvNameArrow = avtCmMfIvNameArrow;
    this.avtCmMfIvTitle = avtCmMfIvTitle;
    this.avtCmMfLyCash = avtCmMfLyCash;
    this.avtCmMfLyTabItems = avtCmMfLyTabItems;
    this.avtCmMfTestMode = avtCmMfTestMode;
    this.avtCmMfTvAppName = avtCmMfTvAppName;
    this.avtCmMfTvCash = avtCmMfTvCash;
    this.avtCmMfTvName = avtCmMfTvName;
    this.avtCmMmHeaderLayout = avtCmMmHeaderLayout;
    this.avtCpChblIvHeaderBalanceIcon = avtCpChblIvHeaderBalanceIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmMainMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmMainMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The attach happens afterwards through
    // addView, which throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.avt_cm_main_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmMainMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a failure breaks straight to the throw. For example, if only
    // avtCpChblIvHeaderBalanceIcon is missing, nine lookups succeed first and the message names
    // that tenth id.
    missingId: {
      id = R.id.avtCmMfIvNameArrow;
      ImageView avtCmMfIvNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfIvNameArrow == null) {
        break missingId;
      }

      id = R.id.avtCmMfIvTitle;
      ImageView avtCmMfIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfIvTitle == null) {
        break missingId;
      }

      id = R.id.avtCmMfLyCash;
      LinearLayout avtCmMfLyCash = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfLyCash == null) {
        break missingId;
      }

      id = R.id.avtCmMfLyTabItems;
      LinearLayout avtCmMfLyTabItems = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfLyTabItems == null) {
        break missingId;
      }

      id = R.id.avtCmMfTestMode;
      // Because the local is a plain View, this lookup never fails on class, only on absence.
      View avtCmMfTestMode = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfTestMode == null) {
        break missingId;
      }

      id = R.id.avtCmMfTvAppName;
      TextView avtCmMfTvAppName = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfTvAppName == null) {
        break missingId;
      }

      id = R.id.avtCmMfTvCash;
      TextView avtCmMfTvCash = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfTvCash == null) {
        break missingId;
      }

      id = R.id.avtCmMfTvName;
      TextView avtCmMfTvName = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMfTvName == null) {
        break missingId;
      }

      id = R.id.avtCmMmHeaderLayout;
      LinearLayout avtCmMmHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMmHeaderLayout == null) {
        break missingId;
      }

      id = R.id.avtCpChblIvHeaderBalanceIcon;
      ImageView avtCpChblIvHeaderBalanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpChblIvHeaderBalanceIcon == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; it runs only once all ten lookups have
      // succeeded.
      return new AvtCmMainMenuHeaderBinding((RelativeLayout) rootView, avtCmMfIvNameArrow,
          avtCmMfIvTitle, avtCmMfLyCash, avtCmMfLyTabItems, avtCmMfTestMode, avtCmMfTvAppName,
          avtCmMfTvCash, avtCmMfTvName, avtCmMmHeaderLayout, avtCpChblIvHeaderBalanceIcon);
    }
    // id holds the failed lookup's value, and getResourceName expands it to the full package, type
    // and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
