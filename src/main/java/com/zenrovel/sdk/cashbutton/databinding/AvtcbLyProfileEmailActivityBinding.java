/*
 * Wraps the avtcb_ly_profile_email_activity layout, exposing a HeaderSmallView, an EditText, a
 * Button and one child held only as a plain View. inflate builds the tree and passes its root to
 * bind, which resolves the four children by id in field order and builds a holder that never
 * changes. bind can also bind a tree inflated elsewhere, as long as its root is a RelativeLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_profile_email_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfileEmailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPeaButtonConfirm;

  @NonNull
  public final EditText avtCpPeaEtEmail;

  @NonNull
  public final HeaderSmallView avtCpPeaHeader;

  /**
   * Declared as plain View, so any widget type carrying this id satisfies bind; callers that need
   * a subtype must cast it themselves.
   */
  @NonNull
  public final View avtCpPeaLineVerify;

  private AvtcbLyProfileEmailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPeaButtonConfirm, @NonNull EditText avtCpPeaEtEmail,
      @NonNull HeaderSmallView avtCpPeaHeader, @NonNull View avtCpPeaLineVerify) {
    this.rootView = rootView;
    this.avtCpPeaButtonConfirm = avtCpPeaButtonConfirm;
    this.avtCpPeaEtEmail = avtCpPeaEtEmail;
    this.avtCpPeaHeader = avtCpPeaHeader;
    this.avtCpPeaLineVerify = avtCpPeaLineVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfileEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfileEmailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below performs the attach, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_email_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfileEmailActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first missing view; with
    // avt_cp_pea_et_email absent, the button lookup passes and the email field's id is reported.
    missingId: {
      id = R.id.avt_cp_pea_button_confirm;
      Button avtCpPeaButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPeaButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_pea_et_email;
      EditText avtCpPeaEtEmail = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPeaEtEmail == null) {
        break missingId;
      }

      id = R.id.avt_cp_pea_header;
      HeaderSmallView avtCpPeaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPeaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pea_line_verify;
      View avtCpPeaLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPeaLineVerify == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a root that is not a RelativeLayout.
      return new AvtcbLyProfileEmailActivityBinding((RelativeLayout) rootView,
          avtCpPeaButtonConfirm, avtCpPeaEtEmail, avtCpPeaHeader, avtCpPeaLineVerify);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
