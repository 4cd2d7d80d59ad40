/*
 * Holds the four required views of the notice_view_activity layout as final fields, so callers
 * skip repeated lookups. Both inflate overloads end in bind, which finds each child by id and
 * either builds the holder or throws with the first absent id. getRoot() returns the view tree
 * that those fields belong to.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for notice_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class NoticeViewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpNvaHeader;

  @NonNull
  public final TextView avtCpNvaTvDatetime;

  @NonNull
  public final TextView avtCpNvaTvTitle;

  @NonNull
  public final WebView avtCpNvaWbContent;

  private NoticeViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpNvaHeader, @NonNull TextView avtCpNvaTvDatetime,
      @NonNull TextView avtCpNvaTvTitle, @NonNull WebView avtCpNvaWbContent) {
    this.rootView = rootView;
    this.avtCpNvaHeader = avtCpNvaHeader;
    this.avtCpNvaTvDatetime = avtCpNvaTvDatetime;
    this.avtCpNvaTvTitle = avtCpNvaTvTitle;
    this.avtCpNvaWbContent = avtCpNvaWbContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot produce layout params, so layout_ attributes on the XML
    // root are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by the addView on the next line
    // instead, so bind receives the same root whether or not it is attached. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.notice_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that failed. For
    // example, if avt_cp_nva_tv_title is absent, the header and datetime steps pass and the
    // message names that id in the form package:id/avt_cp_nva_tv_title.
    missingId: {
      id = R.id.avt_cp_nva_header;
      HeaderSmallView avtCpNvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_datetime;
      TextView avtCpNvaTvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvDatetime == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_tv_title;
      TextView avtCpNvaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaTvTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_nva_wb_content;
      WebView avtCpNvaWbContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpNvaWbContent == null) {
        break missingId;
      }

      return new NoticeViewActivityBinding((RelativeLayout) rootView, avtCpNvaHeader,
          avtCpNvaTvDatetime, avtCpNvaTvTitle, avtCpNvaWbContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
