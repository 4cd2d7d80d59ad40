/*
 * Binds the five required views of profile_age_activity, among them an EditText and a plain View,
 * into final fields. inflate builds the tree, and bind resolves each id under its root, throwing
 * with the first absent id's name. A holder therefore exists only when every view was found.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for profile_age_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class ProfileAgeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPaaButtonNext;

  @NonNull
  public final EditText avtCpPaaEtAge;

  @NonNull
  public final HeaderSmallView avtCpPaaHeader;

  /**
   * Declared as View, so any widget class under avt_cp_paa_line_verify satisfies bind. The other
   * fields fail with ClassCastException if their view's class differs.
   */
  @NonNull
  public final View avtCpPaaLineVerify;

  @NonNull
  public final TextView avtCpPaaTvAgeRange;

  private ProfileAgeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPaaButtonNext, @NonNull EditText avtCpPaaEtAge,
      @NonNull HeaderSmallView avtCpPaaHeader, @NonNull View avtCpPaaLineVerify,
      @NonNull TextView avtCpPaaTvAgeRange) {
    this.rootView = rootView;
    this.avtCpPaaButtonNext = avtCpPaaButtonNext;
    this.avtCpPaaEtAge = avtCpPaaEtAge;
    this.avtCpPaaHeader = avtCpPaaHeader;
    this.avtCpPaaLineVerify = avtCpPaaLineVerify;
    this.avtCpPaaTvAgeRange = avtCpPaaTvAgeRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAgeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the XML root's layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAgeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only. Attachment is done by the explicit addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.profile_age_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAgeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break it names the failure. For example, if
    // avt_cp_paa_et_age is absent, only the button lookup has passed and the message names
    // avt_cp_paa_et_age.
    missingId: {
      id = R.id.avt_cp_paa_button_next;
      Button avtCpPaaButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaaButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_paa_et_age;
      EditText avtCpPaaEtAge = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaaEtAge == null) {
        break missingId;
      }

      id = R.id.avt_cp_paa_header;
      HeaderSmallView avtCpPaaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_paa_line_verify;
      View avtCpPaaLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaaLineVerify == null) {
        break missingId;
      }

      id = R.id.avt_cp_paa_tv_age_range;
      TextView avtCpPaaTvAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPaaTvAgeRange == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ProfileAgeActivityBinding((RelativeLayout) rootView, avtCpPaaButtonNext,
          avtCpPaaEtAge, avtCpPaaHeader, avtCpPaaLineVerify, avtCpPaaTvAgeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
