/*
 * Binds avtcb_ly_list_row_terms_content, exposing its RelativeLayout root and a single title
 * TextView. Both inflate overloads build the tree and call bind. bind looks up the title and
 * either builds the holder or throws naming the missing id.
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

/**
 * Binding for avtcb_ly_list_row_terms_content, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowTermsContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpLrtclTvTitle;

  private AvtcbLyListRowTermsContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpLrtclTvTitle) {
    this.rootView = rootView;
    this.avtCpLrtclTvTitle = avtCpLrtclTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowTermsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowTermsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent's layout params without attaching, so the inflated row is what
    // reaches bind, and attaching stays under the caller's control.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_terms_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowTermsContentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always leaves id as R.id.avt_cp_lrtcl_tv_title, so the message
    // can only ever name the title view.
    missingId: {
      id = R.id.avt_cp_lrtcl_tv_title;
      TextView avtCpLrtclTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrtclTvTitle == null) {
        break missingId;
      }

      return new AvtcbLyListRowTermsContentBinding((RelativeLayout) rootView, avtCpLrtclTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
