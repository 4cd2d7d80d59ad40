/*
 * Inflates one layout resource and binds two buttons, an image view and two text views from it to
 * public final fields. Both inflate overloads funnel into bind, which checks each view by ID in a
 * fixed order and builds the binding only when all five exist.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyInspectionActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields below are views found by ID beneath this one.
   */
  private final RelativeLayout rootView;

  public final Button avtCpIaButtonClose;

  public final Button avtCpIaButtonLink;

  public final ImageView avtCpIaIvLogo;

  public final TextView avtCpIaTvMessage;

  public final TextView avtCpIaTvPeriod;

  private AvtcbLyInspectionActivityBinding(RelativeLayout rootView,
      Button avtCpIaButtonClose, Button avtCpIaButtonLink, ImageView avtCpIaIvLogo,
      TextView avtCpIaTvMessage, TextView avtCpIaTvPeriod) {
    this.rootView = rootView;
    this.avtCpIaButtonClose = avtCpIaButtonClose;
    this.avtCpIaButtonLink = avtCpIaButtonLink;
    this.avtCpIaIvLogo = avtCpIaIvLogo;
    this.avtCpIaTvMessage = avtCpIaTvMessage;
    this.avtCpIaTvPeriod = avtCpIaTvPeriod;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyInspectionActivityBinding inflate(LayoutInflater inflater) {
    // Same as passing no parent and attachToParent false, so the root is neither attached nor
    // given layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  public static AvtcbLyInspectionActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_inspection_activity, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflating with attachToRoot false. parent must be non-null here, so
      // attachToParent true with a null parent fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyInspectionActivityBinding bind(View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still set.
    missingId: {
      id = R.id.avt_cp_ia_button_close;
      Button avtCpIaButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaButtonClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_button_link;
      Button avtCpIaButtonLink = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaButtonLink == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_iv_logo;
      ImageView avtCpIaIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaIvLogo == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_tv_message;
      TextView avtCpIaTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaTvMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_ia_tv_period;
      TextView avtCpIaTvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIaTvPeriod == null) {
        break missingId;
      }

      return new AvtcbLyInspectionActivityBinding((RelativeLayout) rootView, avtCpIaButtonClose,
          avtCpIaButtonLink, avtCpIaIvLogo, avtCpIaTvMessage, avtCpIaTvPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if avt_cp_ia_tv_period alone is missing, id equals R.id.avt_cp_ia_tv_period and
    // the message is the fixed prefix followed by that ID's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
