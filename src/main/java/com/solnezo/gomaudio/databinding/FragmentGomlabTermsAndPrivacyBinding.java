/*
 * Binds a FrameLayout-rooted layout to a LinearLayout and a WebView stored in final public fields.
 * Both inflate overloads create the tree and pass its root to bind. bind checks the two children
 * in a fixed order and throws a NullPointerException naming the first absent id. Otherwise it
 * calls the private constructor, so every field of a returned binding is non-null.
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

public final class FragmentGomlabTermsAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linFragmentGomlabTermsAndPrivacyProgress;

  @NonNull
  public final WebView webviewFragmentGomlabTermsAndPrivacy;

  private FragmentGomlabTermsAndPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linFragmentGomlabTermsAndPrivacyProgress,
      @NonNull WebView webviewFragmentGomlabTermsAndPrivacy) {
    this.rootView = rootView;
    this.linFragmentGomlabTermsAndPrivacyProgress = linFragmentGomlabTermsAndPrivacyProgress;
    this.webviewFragmentGomlabTermsAndPrivacy = webviewFragmentGomlabTermsAndPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGomlabTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so the inflater has no parent to build the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGomlabTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gomlab_terms_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGomlabTermsAndPrivacyBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // The LinearLayout is searched first; if it is missing, the WebView is never looked up and the
    // error names only the LinearLayout's id.
    missingId: {
      id = R.id.lin_fragment_gomlab_terms_and_privacy_progress;
      LinearLayout linFragmentGomlabTermsAndPrivacyProgress = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentGomlabTermsAndPrivacyProgress == null) {
        break missingId;
      }

      id = R.id.webview_fragment_gomlab_terms_and_privacy;
      WebView webviewFragmentGomlabTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (webviewFragmentGomlabTermsAndPrivacy == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentGomlabTermsAndPrivacyBinding((FrameLayout) rootView,
          linFragmentGomlabTermsAndPrivacyProgress, webviewFragmentGomlabTermsAndPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
