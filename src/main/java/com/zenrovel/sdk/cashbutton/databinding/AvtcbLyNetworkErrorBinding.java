/*
 * Turns the avtcb_ly_network_error layout into a typed holder of its two ImageViews and three
 * TextViews. The inflate overloads build the view tree from the layout resource and pass its root
 * to bind, which looks up each child by id and passes them all to the private constructor. bind
 * also works on a tree inflated elsewhere, as long as its root is a RelativeLayout. All fields are
 * final, so a binding never changes and getRoot always returns the same root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_network_error, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtLyNetErrorIvCiLogo;

  @NonNull
  public final ImageView avtLyNetErrorIvIcon;

  @NonNull
  public final TextView avtLyNetErrorTvCs;

  @NonNull
  public final TextView avtLyNetErrorTvMessage;

  @NonNull
  public final TextView avtLyNetErrorTvTitle;

  private AvtcbLyNetworkErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtLyNetErrorIvCiLogo, @NonNull ImageView avtLyNetErrorIvIcon,
      @NonNull TextView avtLyNetErrorTvCs, @NonNull TextView avtLyNetErrorTvMessage,
      @NonNull TextView avtLyNetErrorTvTitle) {
    this.rootView = rootView;
    this.avtLyNetErrorIvCiLogo = avtLyNetErrorIvCiLogo;
    this.avtLyNetErrorIvIcon = avtLyNetErrorIvIcon;
    this.avtLyNetErrorTvCs = avtLyNetErrorTvCs;
    this.avtLyNetErrorTvMessage = avtLyNetErrorTvMessage;
    this.avtLyNetErrorTvTitle = avtLyNetErrorTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while forcing attach to false gives the root the parent's
    // layout params without adding it, so bind always receives the layout's own root; any
    // attaching happens below.
    View root = inflater.inflate(R.layout.avtcb_ly_network_error, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found; if avt_ly_net_error_tv_cs is absent, the logo and icon lookups pass, id then holds
    // that id, and the constructor is skipped.
    missingId: {
      id = R.id.avt_ly_net_error_iv_ci_logo;
      ImageView avtLyNetErrorIvCiLogo = ViewBindings.findChildViewById(rootView, id);
      if (avtLyNetErrorIvCiLogo == null) {
        break missingId;
      }

      id = R.id.avt_ly_net_error_iv_icon;
      ImageView avtLyNetErrorIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtLyNetErrorIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_ly_net_error_tv_cs;
      TextView avtLyNetErrorTvCs = ViewBindings.findChildViewById(rootView, id);
      if (avtLyNetErrorTvCs == null) {
        break missingId;
      }

      id = R.id.avt_ly_net_error_tv_message;
      TextView avtLyNetErrorTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtLyNetErrorTvMessage == null) {
        break missingId;
      }

      id = R.id.avt_ly_net_error_tv_title;
      TextView avtLyNetErrorTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtLyNetErrorTvTitle == null) {
        break missingId;
      }

      return new AvtcbLyNetworkErrorBinding((RelativeLayout) rootView, avtLyNetErrorIvCiLogo,
          avtLyNetErrorIvIcon, avtLyNetErrorTvCs, avtLyNetErrorTvMessage, avtLyNetErrorTvTitle);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
