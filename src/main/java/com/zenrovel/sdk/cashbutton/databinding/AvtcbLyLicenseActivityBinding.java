/*
 * Holds the avtcb_ly_license_activity root together with its header and content text views, so
 * callers reach them through fields instead of repeated id lookups. Both inflate overloads lead
 * into bind. bind resolves each child in a fixed order and builds the holder only when all of them
 * are found; otherwise it throws an exception that names the first id it could not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_license_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyLicenseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpLaHeader;

  @NonNull
  public final TextView avtCpLaTvContent;

  private AvtcbLyLicenseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpLaHeader, @NonNull TextView avtCpLaTvContent) {
    this.rootView = rootView;
    this.avtCpLaHeader = avtCpLaHeader;
    this.avtCpLaTvContent = avtCpLaTvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyLicenseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyLicenseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed without attaching, so the root gets layout params from the parent while
    // this method still returns the root; the parent.addView call below does the attaching
    // separately.
    View root = inflater.inflate(R.layout.avtcb_ly_license_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyLicenseActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // with the header present but the content view absent, id ends as R.id.avt_cp_la_tv_content,
    // and the message names that resource.
    missingId: {
      id = R.id.avt_cp_la_header;
      HeaderSmallView avtCpLaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_la_tv_content;
      TextView avtCpLaTvContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLaTvContent == null) {
        break missingId;
      }

      return new AvtcbLyLicenseActivityBinding((RelativeLayout) rootView, avtCpLaHeader,
          avtCpLaTvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
