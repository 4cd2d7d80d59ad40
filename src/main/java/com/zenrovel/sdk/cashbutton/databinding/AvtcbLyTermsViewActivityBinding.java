/*
 * Inflates or wraps the avtcb_ly_terms_view_activity layout and gives typed access to its
 * RelativeLayout root and three required children: a HeaderSmallView, a ProgressBar and a
 * ScrollWebView. inflate always hands off to bind. bind checks that every child exists under the
 * root before it builds the immutable binding, and throws otherwise.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;

/**
 * Binding for avtcb_ly_terms_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyTermsViewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpTvaHeader;

  @NonNull
  public final ProgressBar avtCpTvaProgressLoader;

  @NonNull
  public final ScrollWebView avtCpTvaWvView;

  private AvtcbLyTermsViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpTvaHeader, @NonNull ProgressBar avtCpTvaProgressLoader,
      @NonNull ScrollWebView avtCpTvaWvView) {
    this.rootView = rootView;
    this.avtCpTvaHeader = avtCpTvaHeader;
    this.avtCpTvaProgressLoader = avtCpTvaProgressLoader;
    this.avtCpTvaWvView = avtCpTvaWvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root only borrows parent's layout params
    // here and is attached by the explicit addView call.
    View root = inflater.inflate(R.layout.avtcb_ly_terms_view_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyTermsViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the progress loader is missing, the header check passes, id is set to
    // avt_cp_tva_progress_loader and the break fires. The web view is then never looked up, and
    // only the loader is named in the exception.
    missingId: {
      id = R.id.avt_cp_tva_header;
      HeaderSmallView avtCpTvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_tva_progress_loader;
      ProgressBar avtCpTvaProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_tva_wv_view;
      ScrollWebView avtCpTvaWvView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpTvaWvView == null) {
        break missingId;
      }

      return new AvtcbLyTermsViewActivityBinding((RelativeLayout) rootView, avtCpTvaHeader,
          avtCpTvaProgressLoader, avtCpTvaWvView);
    }
    // getResourceName turns the int ID into its full resource name, so the exception message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
