/*
 * Binds the avtcb_ly_account_join_gender_fragment layout to one object holding its root
 * RelativeLayout and nine child views: a Button, three ImageViews, two LinearLayouts and three
 * TextViews. Both inflate overloads create the tree from that layout and delegate to bind, which
 * is also usable on a tree inflated elsewhere. bind walks the nine ids in a fixed order, keeps
 * each found view in a local, and passes all of them to the private constructor at once. If any id
 * is absent the walk stops there and a NullPointerException names it, so no instance ever has an
 * unset field.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_join_gender_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountJoinGenderFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjgfButtonNext;

  @NonNull
  public final ImageView avtCpAjgfIvActionBack;

  @NonNull
  public final ImageView avtCpAjgfIvGenderFemale;

  @NonNull
  public final ImageView avtCpAjgfIvGenderMale;

  /**
   * A LinearLayout, separate from the ImageView and TextView with related names; each of the three
   * is found by its own id.
   */
  @NonNull
  public final LinearLayout avtCpAjgfLyGenderFemale;

  @NonNull
  public final LinearLayout avtCpAjgfLyGenderMale;

  @NonNull
  public final TextView avtCpAjgfTvGenderFemale;

  @NonNull
  public final TextView avtCpAjgfTvGenderMale;

  @NonNull
  public final TextView avtCpAjgfTvGenderTitle;

  /**
   * Private, so instances come only from bind, which checks every argument first.
   */
  private AvtcbLyAccountJoinGenderFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjgfButtonNext, @NonNull ImageView avtCpAjgfIvActionBack,
      @NonNull ImageView avtCpAjgfIvGenderFemale, @NonNull ImageView avtCpAjgfIvGenderMale,
      @NonNull LinearLayout avtCpAjgfLyGenderFemale, @NonNull LinearLayout avtCpAjgfLyGenderMale,
      @NonNull TextView avtCpAjgfTvGenderFemale, @NonNull TextView avtCpAjgfTvGenderMale,
      @NonNull TextView avtCpAjgfTvGenderTitle) {
    this.rootView = rootView;
    this.avtCpAjgfButtonNext = avtCpAjgfButtonNext;
    this.avtCpAjgfIvActionBack = avtCpAjgfIvActionBack;
    this.avtCpAjgfIvGenderFemale = avtCpAjgfIvGenderFemale;
    this.avtCpAjgfIvGenderMale = avtCpAjgfIvGenderMale;
    this.avtCpAjgfLyGenderFemale = avtCpAjgfLyGenderFemale;
    this.avtCpAjgfLyGenderMale = avtCpAjgfLyGenderMale;
    this.avtCpAjgfTvGenderFemale = avtCpAjgfTvGenderFemale;
    this.avtCpAjgfTvGenderMale = avtCpAjgfTvGenderMale;
    this.avtCpAjgfTvGenderTitle = avtCpAjgfTvGenderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountJoinGenderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountJoinGenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own root rather than the parent, which
    // is what bind expects to receive.
    View root = inflater.inflate(R.layout.avtcb_ly_account_join_gender_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountJoinGenderFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in the order of the fields. id is reassigned before each one, so a break
    // leaves it holding the id that failed.
    missingId: {
      id = R.id.avt_cp_ajgf_button_next;
      Button avtCpAjgfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_iv_action_back;
      ImageView avtCpAjgfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_iv_gender_female;
      ImageView avtCpAjgfIvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfIvGenderFemale == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_iv_gender_male;
      ImageView avtCpAjgfIvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfIvGenderMale == null) {
        break missingId;
      }

      // Example: if the layout lacks avt_cp_ajgf_ly_gender_female, the four earlier lookups
      // succeed and this one returns null. The three TextView ids below are never searched.
      id = R.id.avt_cp_ajgf_ly_gender_female;
      LinearLayout avtCpAjgfLyGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfLyGenderFemale == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_ly_gender_male;
      LinearLayout avtCpAjgfLyGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfLyGenderMale == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_tv_gender_female;
      TextView avtCpAjgfTvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfTvGenderFemale == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_tv_gender_male;
      TextView avtCpAjgfTvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfTvGenderMale == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajgf_tv_gender_title;
      TextView avtCpAjgfTvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjgfTvGenderTitle == null) {
        break missingId;
      }

      // The cast assumes the root of the tree is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all nine lookups succeeded.
      return new AvtcbLyAccountJoinGenderFragmentBinding((RelativeLayout) rootView,
          avtCpAjgfButtonNext, avtCpAjgfIvActionBack, avtCpAjgfIvGenderFemale,
          avtCpAjgfIvGenderMale, avtCpAjgfLyGenderFemale, avtCpAjgfLyGenderMale,
          avtCpAjgfTvGenderFemale, avtCpAjgfTvGenderMale, avtCpAjgfTvGenderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
