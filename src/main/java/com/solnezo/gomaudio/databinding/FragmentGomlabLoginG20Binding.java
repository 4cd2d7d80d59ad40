/*
 * Binds a FrameLayout-rooted layout to a LinearLayout and a WebView held as final fields. inflate
 * creates the tree, adds it to parent only when asked, then calls bind. bind is the only caller of
 * the private constructor. It looks up the LinearLayout before the WebView and throws a
 * NullPointerException naming the first that is absent, so a returned binding never holds null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentGomlabLoginG20Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linFragmentGomlabLoginProgress;

  @NonNull
  public final WebView webviewFragmentGomlabLogin;

  private FragmentGomlabLoginG20Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linFragmentGomlabLoginProgress,
      @NonNull WebView webviewFragmentGomlabLogin) {
    this.rootView = rootView;
    this.linFragmentGomlabLoginProgress = linFragmentGomlabLoginProgress;
    this.webviewFragmentGomlabLogin = webviewFragmentGomlabLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGomlabLoginG20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGomlabLoginG20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater fit the root's layout params to
    // parent without adding it; addView attaches it when attachToParent is true, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_gomlab_login_g20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGomlabLoginG20Binding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Both lookups must succeed; if the LinearLayout is absent the WebView is never searched for,
    // and id still holds the LinearLayout's id when the break leaves the block.
    missingId: {
      id = R.id.lin_fragment_gomlab_login_progress;
      LinearLayout linFragmentGomlabLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentGomlabLoginProgress == null) {
        break missingId;
      }

      id = R.id.webview_fragment_gomlab_login;
      WebView webviewFragmentGomlabLogin = ViewBindings.findChildViewById(rootView, id);
      if (webviewFragmentGomlabLogin == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups pass; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentGomlabLoginG20Binding((FrameLayout) rootView,
          linFragmentGomlabLoginProgress, webviewFragmentGomlabLogin);
    }
    // getResourceName gives the full name for the message, such as
    // "com.solnezo.gomaudio:id/webview_fragment_gomlab_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
