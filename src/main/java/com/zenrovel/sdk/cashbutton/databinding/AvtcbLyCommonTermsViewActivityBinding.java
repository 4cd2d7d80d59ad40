/*
 * Wraps the avtcb_ly_common_terms_view_activity layout and exposes its close ImageView,
 * ProgressBar and ScrollWebView as final fields. Both inflate overloads end in bind, which finds
 * the three views in field order and builds the binding only if all exist. The root must be a
 * RelativeLayout for the cast in bind to succeed.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;

/**
 * Binding for avtcb_ly_common_terms_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyCommonTermsViewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpCtvaIvClose;

  @NonNull
  public final ProgressBar avtCpCtvaProgressLoader;

  @NonNull
  public final ScrollWebView avtCpCtvaWvTermsView;

  private AvtcbLyCommonTermsViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpCtvaIvClose, @NonNull ProgressBar avtCpCtvaProgressLoader,
      @NonNull ScrollWebView avtCpCtvaWvTermsView) {
    this.rootView = rootView;
    this.avtCpCtvaIvClose = avtCpCtvaIvClose;
    this.avtCpCtvaProgressLoader = avtCpCtvaProgressLoader;
    this.avtCpCtvaWvTermsView = avtCpCtvaWvTermsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyCommonTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyCommonTermsViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so root is the layout root, then attaches manually;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.avtcb_ly_common_terms_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyCommonTermsViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Checks run close button, loader, web view; the first absent view breaks out with its id
    // still in id, and the views after it are not searched.
    missingId: {
      id = R.id.avt_cp_ctva_iv_close;
      ImageView avtCpCtvaIvClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtvaIvClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctva_progress_loader;
      ProgressBar avtCpCtvaProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctva_wv_terms_view;
      // The generic result is cast to ScrollWebView on assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the missing-view path.
      ScrollWebView avtCpCtvaWvTermsView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtvaWvTermsView == null) {
        break missingId;
      }

      return new AvtcbLyCommonTermsViewActivityBinding((RelativeLayout) rootView, avtCpCtvaIvClose,
          avtCpCtvaProgressLoader, avtCpCtvaWvTermsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
