/*
 * Binds the avtcb_ly_dialog_user_provide_consent layout to an object holding its LinearLayout
 * root, two TextViews and a WebView, each found once by id. Both inflate methods end in bind,
 * which can also take a root inflated elsewhere. bind either finds every view or throws, so no
 * field of a returned instance is null.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class AvtcbLyDialogUserProvideConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionAllow;

  @NonNull
  public final TextView actionDeny;

  @NonNull
  public final WebView termsView;

  private AvtcbLyDialogUserProvideConsentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionAllow,
      @NonNull TextView actionDeny,
      @NonNull WebView termsView) {
    this.rootView = rootView;
    this.actionAllow = actionAllow;
    this.actionDeny = actionDeny;
    this.termsView = termsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyDialogUserProvideConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyDialogUserProvideConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so it can shape the root's layout params; attaching here would make
    // inflate return parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.avtcb_ly_dialog_user_provide_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyDialogUserProvideConsentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first id not found, and no
    // later view is searched.
    missingId: {
      id = R.id.action_allow;
      TextView actionAllow = ViewBindings.findChildViewById(rootView, id);
      if (actionAllow == null) {
        break missingId;
      }

      id = R.id.action_deny;
      TextView actionDeny = ViewBindings.findChildViewById(rootView, id);
      if (actionDeny == null) {
        break missingId;
      }

      id = R.id.terms_view;
      WebView termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      return new AvtcbLyDialogUserProvideConsentBinding((LinearLayout) rootView, actionAllow, actionDeny, termsView);
    }
    // Names the missing entry; for example, a layout lacking terms_view fails here after both text
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
