/*
 * Gives typed access to the views of the avtcb_ly_profile_recovery_activity layout. inflate builds
 * the view tree and passes its root to bind, which finds the three required child views by ID and
 * keeps them in final fields. bind can also be called alone on a tree inflated elsewhere. Either
 * way the fields are set once and point into that one tree.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_profile_recovery_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfileRecoveryActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPraButtonClipboard;

  @NonNull
  public final HeaderSmallView avtCpPraHeader;

  @NonNull
  public final TextView avtCpPraTvRecoveryCode;

  private AvtcbLyProfileRecoveryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPraButtonClipboard, @NonNull HeaderSmallView avtCpPraHeader,
      @NonNull TextView avtCpPraTvRecoveryCode) {
    this.rootView = rootView;
    this.avtCpPraButtonClipboard = avtCpPraButtonClipboard;
    this.avtCpPraHeader = avtCpPraHeader;
    this.avtCpPraTvRecoveryCode = avtCpPraTvRecoveryCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfileRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfileRecoveryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params that suit parent
    // without adding the view; the add is done by hand below. If attachToParent is true and parent
    // is null, the call ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_recovery_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfileRecoveryActivityBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress. The first null result breaks out with id still
    // naming that view and skips the rest: a missing header leaves id at R.id.avt_cp_pra_header.
    missingId: {
      id = R.id.avt_cp_pra_button_clipboard;
      Button avtCpPraButtonClipboard = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPraButtonClipboard == null) {
        break missingId;
      }

      id = R.id.avt_cp_pra_header;
      HeaderSmallView avtCpPraHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPraHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pra_tv_recovery_code;
      TextView avtCpPraTvRecoveryCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPraTvRecoveryCode == null) {
        break missingId;
      }

      return new AvtcbLyProfileRecoveryActivityBinding((RelativeLayout) rootView,
          avtCpPraButtonClipboard, avtCpPraHeader, avtCpPraTvRecoveryCode);
    }
    // Only a break reaches here, because the block otherwise returns. The resource name of id goes
    // into the exception text to show which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
