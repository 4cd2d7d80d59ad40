/*
 * Wraps the avtcb_ly_profile_gender_activity layout, whose children come in mirrored pairs: ids
 * differing only by female and male each name a LinearLayout, an ImageView and a TextView, next to
 * one HeaderSmallView and one confirm Button. inflate builds the tree and passes the root to bind,
 * which looks up all eight children by id and passes them to the private constructor. Every field
 * is final, so the binding keeps the same views for its lifetime. bind fails as a whole if even
 * one of the eight ids is absent.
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
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_profile_gender_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfileGenderActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPgaButtonConfirm;

  @NonNull
  public final HeaderSmallView avtCpPgaHeader;

  @NonNull
  public final ImageView avtCpPgaIvGenderFemale;

  @NonNull
  public final ImageView avtCpPgaIvGenderMale;

  /**
   * Each side has its own LinearLayout, ImageView and TextView as separate fields; bind does not
   * check that the ImageView and TextView sit inside the matching LinearLayout, only that each id
   * exists under the root.
   */
  @NonNull
  public final LinearLayout avtCpPgaLyGenderFemale;

  @NonNull
  public final LinearLayout avtCpPgaLyGenderMale;

  @NonNull
  public final TextView avtCpPgaTvGenderFemale;

  @NonNull
  public final TextView avtCpPgaTvGenderMale;

  private AvtcbLyProfileGenderActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPgaButtonConfirm, @NonNull HeaderSmallView avtCpPgaHeader,
      @NonNull ImageView avtCpPgaIvGenderFemale, @NonNull ImageView avtCpPgaIvGenderMale,
      @NonNull LinearLayout avtCpPgaLyGenderFemale, @NonNull LinearLayout avtCpPgaLyGenderMale,
      @NonNull TextView avtCpPgaTvGenderFemale, @NonNull TextView avtCpPgaTvGenderMale) {
    this.rootView = rootView;
    this.avtCpPgaButtonConfirm = avtCpPgaButtonConfirm;
    this.avtCpPgaHeader = avtCpPgaHeader;
    this.avtCpPgaIvGenderFemale = avtCpPgaIvGenderFemale;
    this.avtCpPgaIvGenderMale = avtCpPgaIvGenderMale;
    this.avtCpPgaLyGenderFemale = avtCpPgaLyGenderFemale;
    this.avtCpPgaLyGenderMale = avtCpPgaLyGenderMale;
    this.avtCpPgaTvGenderFemale = avtCpPgaTvGenderFemale;
    this.avtCpPgaTvGenderMale = avtCpPgaTvGenderMale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfileGenderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfileGenderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching lets the root take the parent's layout params while
    // bind still gets the layout root; attachToParent true then calls addView on parent, which
    // must be non-null.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_gender_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfileGenderActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the field order above and stop at the first miss; for example, with
    // avt_cp_pga_ly_gender_male absent, five lookups pass and the sixth breaks with id set to that
    // view's id.
    missingId: {
      id = R.id.avt_cp_pga_button_confirm;
      Button avtCpPgaButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaButtonConfirm == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_header;
      HeaderSmallView avtCpPgaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_iv_gender_female;
      ImageView avtCpPgaIvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaIvGenderFemale == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_iv_gender_male;
      ImageView avtCpPgaIvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaIvGenderMale == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_ly_gender_female;
      LinearLayout avtCpPgaLyGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaLyGenderFemale == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_ly_gender_male;
      LinearLayout avtCpPgaLyGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaLyGenderMale == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_tv_gender_female;
      TextView avtCpPgaTvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaTvGenderFemale == null) {
        break missingId;
      }

      id = R.id.avt_cp_pga_tv_gender_male;
      TextView avtCpPgaTvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPgaTvGenderMale == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast to RelativeLayout without a
      // check.
      return new AvtcbLyProfileGenderActivityBinding((RelativeLayout) rootView,
          avtCpPgaButtonConfirm, avtCpPgaHeader, avtCpPgaIvGenderFemale, avtCpPgaIvGenderMale,
          avtCpPgaLyGenderFemale, avtCpPgaLyGenderMale, avtCpPgaTvGenderFemale,
          avtCpPgaTvGenderMale);
    }
    // id still holds the failed lookup's id, which getResourceName turns into package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
