/*
 * Inflates one layout resource and binds six of its descendant views, including a divider, a
 * progress bar, a web view and a banner view, to public final fields. The inflate overloads create
 * the hierarchy and pass it to bind. bind finds every view by ID and throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

public final class AvtcbLyFeedViewActivityBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so any view class under this ID satisfies bind, whereas the other
   * fields also require the matching class.
   */
  public final View avtCpDivider;

  public final HeaderSmallView avtCpFvaHeader;

  public final LinearBannerView avtCpFvaLinearBanner;

  public final ProgressBar avtCpFvaProgressLoader;

  public final ScrollWebView avtCpFvaWebview;

  public final ImageView openOutBrowser;

  private AvtcbLyFeedViewActivityBinding(RelativeLayout rootView, View avtCpDivider,
      HeaderSmallView avtCpFvaHeader, LinearBannerView avtCpFvaLinearBanner,
      ProgressBar avtCpFvaProgressLoader, ScrollWebView avtCpFvaWebview,
      ImageView openOutBrowser) {
    this.rootView = rootView;
    this.avtCpDivider = avtCpDivider;
    this.avtCpFvaHeader = avtCpFvaHeader;
    this.avtCpFvaLinearBanner = avtCpFvaLinearBanner;
    this.avtCpFvaProgressLoader = avtCpFvaProgressLoader;
    this.avtCpFvaWebview = avtCpFvaWebview;
    this.openOutBrowser = openOutBrowser;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyFeedViewActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AvtcbLyFeedViewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. Attachment, when asked
    // for, is done by addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_feed_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyFeedViewActivityBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.avt_cp_divider;
      // findChildViewById searches beneath rootView. A null result jumps straight to the error
      // path and skips all later lookups.
      View avtCpDivider = ViewBindings.findChildViewById(rootView, id);
      if (avtCpDivider == null) {
        break missingId;
      }

      id = R.id.avt_cp_fva_header;
      HeaderSmallView avtCpFvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_fva_linear_banner;
      LinearBannerView avtCpFvaLinearBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFvaLinearBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_fva_progress_loader;
      ProgressBar avtCpFvaProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFvaProgressLoader == null) {
        break missingId;
      }

      id = R.id.avt_cp_fva_webview;
      ScrollWebView avtCpFvaWebview = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFvaWebview == null) {
        break missingId;
      }

      id = R.id.open_out_browser;
      ImageView openOutBrowser = ViewBindings.findChildViewById(rootView, id);
      if (openOutBrowser == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a RelativeLayout; the other six views
      // were checked non-null above.
      return new AvtcbLyFeedViewActivityBinding((RelativeLayout) rootView, avtCpDivider,
          avtCpFvaHeader, avtCpFvaLinearBanner, avtCpFvaProgressLoader, avtCpFvaWebview,
          openOutBrowser);
    }
    // For example, with every view present except open_out_browser, the first five lookups pass,
    // id is left at R.id.open_out_browser, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
