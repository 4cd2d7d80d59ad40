/*
 * Wraps the avtcb_ly_channel_talk_web_view_activity layout, whose only required child is one
 * WebView. inflate builds the tree and hands its root to bind, which constructs the binding only
 * once that WebView is found under a RelativeLayout root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_channel_talk_web_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyChannelTalkWebViewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView avtCpCtwvaWebView;

  private AvtcbLyChannelTalkWebViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView avtCpCtwvaWebView) {
    this.rootView = rootView;
    this.avtCpCtwvaWebView = avtCpCtwvaWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyChannelTalkWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyChannelTalkWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout root; when attachToParent is true the root
    // is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.avtcb_ly_channel_talk_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyChannelTalkWebViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // If the WebView is absent, the break skips the return and id still holds
    // R.id.avt_cp_ctwva_web_view for the error message below.
    missingId: {
      id = R.id.avt_cp_ctwva_web_view;
      WebView avtCpCtwvaWebView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtwvaWebView == null) {
        break missingId;
      }

      return new AvtcbLyChannelTalkWebViewActivityBinding((RelativeLayout) rootView,
          avtCpCtwvaWebView);
    }
    // The full resource name of the missing id makes the NullPointerException message point at the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
