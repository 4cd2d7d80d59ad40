/*
 * Connects the tutorial guide layout to fifteen typed view references. inflate creates the tree
 * from the layout resource, may add it to a parent, and then calls bind. bind looks up every
 * required child by id in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first id it failed to find. The references are final and are
 * captured once, so a binding always points at the tree passed to bind, never at a later one.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;

/**
 * Binding for avtcb_ly_component_popup_tutorial_guide, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentPopupTutorialGuideBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to RelativeLayout, so the layout's top
   * element must be that class or binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpAlcigIvGuideClick;

  /**
   * Its declared class must match the layout element carrying this id. The generic lookup in bind
   * casts to the field type, and a mismatch throws ClassCastException at the assignment.
   */
  @NonNull
  public final CashButtonView avtCpAlcigIvGuideFloatingButton;

  @NonNull
  public final TextView avtCpAlcigTvFlyCoin;

  @NonNull
  public final TextView avtCpAlcigTvSkip;

  @NonNull
  public final LinearLayout avtCpAlctgLyTutorialGuide;

  /**
   * The four icon fields and the four description fields below are independent references. bind
   * checks each one on its own, and a binding exists only if all eight were found.
   */
  @NonNull
  public final ImageView avtCpAlctgStepIvIcon1;

  @NonNull
  public final ImageView avtCpAlctgStepIvIcon2;

  @NonNull
  public final ImageView avtCpAlctgStepIvIcon3;

  @NonNull
  public final ImageView avtCpAlctgStepIvIcon4;

  @NonNull
  public final ImageView avtCpAlctgStepIvTitle;

  @NonNull
  public final LinearLayout avtCpAlctgStepLyDescription1;

  @NonNull
  public final LinearLayout avtCpAlctgStepLyDescription2;

  @NonNull
  public final LinearLayout avtCpAlctgStepLyDescription3;

  @NonNull
  public final LinearLayout avtCpAlctgStepLyDescription4;

  @NonNull
  public final ImageView avtCpBaseIvFlyCoin;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after all fifteen
   * lookups succeeded.
   */
  private AvtcbLyComponentPopupTutorialGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpAlcigIvGuideClick,
      @NonNull CashButtonView avtCpAlcigIvGuideFloatingButton,
      @NonNull TextView avtCpAlcigTvFlyCoin, @NonNull TextView avtCpAlcigTvSkip,
      @NonNull LinearLayout avtCpAlctgLyTutorialGuide, @NonNull ImageView avtCpAlctgStepIvIcon1,
      @NonNull ImageView avtCpAlctgStepIvIcon2, @NonNull ImageView avtCpAlctgStepIvIcon3,
      @NonNull ImageView avtCpAlctgStepIvIcon4, @NonNull ImageView avtCpAlctgStepIvTitle,
      @NonNull LinearLayout avtCpAlctgStepLyDescription1,
      @NonNull LinearLayout avtCpAlctgStepLyDescription2,
      @NonNull LinearLayout avtCpAlctgStepLyDescription3,
      @NonNull LinearLayout avtCpAlctgStepLyDescription4, @NonNull ImageView avtCpBaseIvFlyCoin) {
    this.rootView = rootView;
    this.avtCpAlcigIvGuideClick = avtCpAlcigIvGuideClick;
    this.avtCpAlcigIvGuideFloatingButton = avtCpAlcigIvGuideFloatingButton;
    this.avtCpAlcigTvFlyCoin = avtCpAlcigTvFlyCoin;
    this.avtCpAlcigTvSkip = avtCpAlcigTvSkip;
    this.avtCpAlctgLyTutorialGuide = avtCpAlctgLyTutorialGuide;
    this.avtCpAlctgStepIvIcon1 = avtCpAlctgStepIvIcon1;
    this.avtCpAlctgStepIvIcon2 = avtCpAlctgStepIvIcon2;
    this.avtCpAlctgStepIvIcon3 = avtCpAlctgStepIvIcon3;
    this.avtCpAlctgStepIvIcon4 = avtCpAlctgStepIvIcon4;
    this.avtCpAlctgStepIvTitle = avtCpAlctgStepIvTitle;
    this.avtCpAlctgStepLyDescription1 = avtCpAlctgStepLyDescription1;
    this.avtCpAlctgStepLyDescription2 = avtCpAlctgStepLyDescription2;
    this.avtCpAlctgStepLyDescription3 = avtCpAlctgStepLyDescription3;
    this.avtCpAlctgStepLyDescription4 = avtCpAlctgStepLyDescription4;
    this.avtCpBaseIvFlyCoin = avtCpBaseIvFlyCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentPopupTutorialGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from the inflater and the caller
    // sets them when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentPopupTutorialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: the parent only supplies layout params, and adding is done
    // explicitly below. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.avtcb_ly_component_popup_tutorial_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentPopupTutorialGuideBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either succeeds or breaks out of this block. On breaking, id still holds
    // the id that failed, and the code after the block reports it.
    missingId: {
      id = R.id.avt_cp_alcig_iv_guide_click;
      ImageView avtCpAlcigIvGuideClick = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcigIvGuideClick == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcig_iv_guide_floating_button;
      // The generic lookup returns whatever type the assignment expects, so this line is where a
      // layout element of another class would surface as a cast failure.
      CashButtonView avtCpAlcigIvGuideFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcigIvGuideFloatingButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcig_tv_fly_coin;
      TextView avtCpAlcigTvFlyCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcigTvFlyCoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcig_tv_skip;
      TextView avtCpAlcigTvSkip = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcigTvSkip == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_ly_tutorial_guide;
      LinearLayout avtCpAlctgLyTutorialGuide = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgLyTutorialGuide == null) {
        break missingId;
      }

      // The lookup order only decides which id gets reported. If icon1 and icon2 are found but
      // icon3 is missing, the error names icon3 even when icon4 is also missing.
      id = R.id.avt_cp_alctg_step_iv_icon1;
      ImageView avtCpAlctgStepIvIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepIvIcon1 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_iv_icon2;
      ImageView avtCpAlctgStepIvIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepIvIcon2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_iv_icon3;
      ImageView avtCpAlctgStepIvIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepIvIcon3 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_iv_icon4;
      ImageView avtCpAlctgStepIvIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepIvIcon4 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_iv_title;
      ImageView avtCpAlctgStepIvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepIvTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_ly_description1;
      LinearLayout avtCpAlctgStepLyDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepLyDescription1 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_ly_description2;
      LinearLayout avtCpAlctgStepLyDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepLyDescription2 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_ly_description3;
      LinearLayout avtCpAlctgStepLyDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepLyDescription3 == null) {
        break missingId;
      }

      id = R.id.avt_cp_alctg_step_ly_description4;
      LinearLayout avtCpAlctgStepLyDescription4 = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlctgStepLyDescription4 == null) {
        break missingId;
      }

      // Last check. Reaching the constructor call below means all fifteen required views were
      // found under rootView.
      id = R.id.avt_cp_base_iv_fly_coin;
      ImageView avtCpBaseIvFlyCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvFlyCoin == null) {
        break missingId;
      }

      return new AvtcbLyComponentPopupTutorialGuideBinding((RelativeLayout) rootView,
          avtCpAlcigIvGuideClick, avtCpAlcigIvGuideFloatingButton, avtCpAlcigTvFlyCoin,
          avtCpAlcigTvSkip, avtCpAlctgLyTutorialGuide, avtCpAlctgStepIvIcon1, avtCpAlctgStepIvIcon2,
          avtCpAlctgStepIvIcon3, avtCpAlctgStepIvIcon4, avtCpAlctgStepIvTitle,
          avtCpAlctgStepLyDescription1, avtCpAlctgStepLyDescription2, avtCpAlctgStepLyDescription3,
          avtCpAlctgStepLyDescription4, avtCpBaseIvFlyCoin);
    }
    // Turns the failing id into its full resource name in package:type/entry form for the
    // exception message. A NullPointerException is thrown, not a checked exception, so callers
    // need no catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
