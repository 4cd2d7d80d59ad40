/*
 * Holds a WebView, a progress LinearLayout and an error Button found under a RelativeLayout root.
 * Inflating, optional attaching and binding run in that order. bind builds the holder only once
 * all three children are located, and otherwise throws with the first missing id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_naver_login_web_browser_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyNaverLoginWebBrowserActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpNlwbaErrorConfirmButton;

  @NonNull
  public final LinearLayout avtCpNlwbaProgressLayout;

  /**
   * The WebView is created during inflation, not by bind; bind only finds the existing instance by
   * id.
   */
  @NonNull
  public final WebView avtCpNlwbaWebView;

  private AvtcbLyNaverLoginWebBrowserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpNlwbaErrorConfirmButton, @NonNull LinearLayout avtCpNlwbaProgressLayout,
      @NonNull WebView avtCpNlwbaWebView) {
    this.rootView = rootView;
    this.avtCpNlwbaErrorConfirmButton = avtCpNlwbaErrorConfirmButton;
    this.avtCpNlwbaProgressLayout = avtCpNlwbaProgressLayout;
    this.avtCpNlwbaWebView = avtCpNlwbaWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNaverLoginWebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNaverLoginWebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's type shape the layout params without attaching.
    // addView below attaches when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.avtcb_ly_naver_login_web_browser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNaverLoginWebBrowserActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: button, progress layout, web view. If the button is missing, id
      // stays here and the later two are never searched.
      id = R.id.avt_cp_nlwba_error_confirm_button;
      Button avtCpNlwbaErrorConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlwbaErrorConfirmButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_nlwba_progress_layout;
      LinearLayout avtCpNlwbaProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlwbaProgressLayout == null) {
        break missingId;
      }

      id = R.id.avt_cp_nlwba_web_view;
      WebView avtCpNlwbaWebView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNlwbaWebView == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type is reported only when all children exist.
      return new AvtcbLyNaverLoginWebBrowserActivityBinding((RelativeLayout) rootView,
          avtCpNlwbaErrorConfirmButton, avtCpNlwbaProgressLayout, avtCpNlwbaWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
