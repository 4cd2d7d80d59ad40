/*
 * Binds the avtcb_ly_account_join_age_fragment layout to one object exposing its root
 * RelativeLayout, a Button, a CheckBox, an EditText, an ImageView, a plain View and two TextViews.
 * Either inflate overload builds the tree and passes it to bind, which checks seven ids one after
 * another and constructs the object only after every one resolves. All fields are final and set
 * once in the private constructor, so callers get a complete object or an exception, never a
 * partly filled one.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_join_age_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountJoinAgeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjafButtonNext;

  @NonNull
  public final CheckBox avtCpAjafCbAgeCondition;

  @NonNull
  public final EditText avtCpAjafEtAge;

  @NonNull
  public final ImageView avtCpAjafIvActionBack;

  /**
   * Declared as plain View, so callers get only View methods on it, whatever widget the layout
   * puts there.
   */
  @NonNull
  public final View avtCpAjafLineVerify;

  @NonNull
  public final TextView avtCpAjafTvAge;

  @NonNull
  public final TextView avtCpAjafTvAgeRange;

  private AvtcbLyAccountJoinAgeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjafButtonNext, @NonNull CheckBox avtCpAjafCbAgeCondition,
      @NonNull EditText avtCpAjafEtAge, @NonNull ImageView avtCpAjafIvActionBack,
      @NonNull View avtCpAjafLineVerify, @NonNull TextView avtCpAjafTvAge,
      @NonNull TextView avtCpAjafTvAgeRange) {
    this.rootView = rootView;
    this.avtCpAjafButtonNext = avtCpAjafButtonNext;
    this.avtCpAjafCbAgeCondition = avtCpAjafCbAgeCondition;
    this.avtCpAjafEtAge = avtCpAjafEtAge;
    this.avtCpAjafIvActionBack = avtCpAjafIvActionBack;
    this.avtCpAjafLineVerify = avtCpAjafLineVerify;
    this.avtCpAjafTvAge = avtCpAjafTvAge;
    this.avtCpAjafTvAgeRange = avtCpAjafTvAgeRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountJoinAgeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountJoinAgeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater read layout params meant for that container even when
    // the result is not attached.
    View root = inflater.inflate(R.layout.avtcb_ly_account_join_age_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountJoinAgeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; when one returns null the block is left at once, so ids
    // after it are never searched.
    missingId: {
      id = R.id.avt_cp_ajaf_button_next;
      // The assignment to Button checks the view's type at run time, so a view of another class
      // under this id throws ClassCastException rather than returning null.
      Button avtCpAjafButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajaf_cb_age_condition;
      CheckBox avtCpAjafCbAgeCondition = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafCbAgeCondition == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajaf_et_age;
      EditText avtCpAjafEtAge = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafEtAge == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajaf_iv_action_back;
      ImageView avtCpAjafIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajaf_line_verify;
      View avtCpAjafLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafLineVerify == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajaf_tv_age;
      TextView avtCpAjafTvAge = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafTvAge == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajaf_tv_age_range;
      TextView avtCpAjafTvAgeRange = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjafTvAgeRange == null) {
        break missingId;
      }

      return new AvtcbLyAccountJoinAgeFragmentBinding((RelativeLayout) rootView,
          avtCpAjafButtonNext, avtCpAjafCbAgeCondition, avtCpAjafEtAge, avtCpAjafIvActionBack,
          avtCpAjafLineVerify, avtCpAjafTvAge, avtCpAjafTvAgeRange);
    }
    // Example: if avt_cp_ajaf_tv_age is missing, id was last set to R.id.avt_cp_ajaf_tv_age.
    // getResourceName turns it into its package-qualified name, and the exception message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
