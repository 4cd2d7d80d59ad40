/*
 * Binds an expandable question row layout made of a title, a content text, an arrow image and an
 * action LinearLayout, exposing each as a final field on a LinearLayout root. Rows come either
 * from the inflate methods or from bind on an existing view, and both paths go through bind. bind
 * looks the children up one by one and throws naming the first id it cannot find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyListRowFaqContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avtCpLrfclIvArrow;

  @NonNull
  public final LinearLayout avtCpLrfclLyAction;

  @NonNull
  public final TextView avtCpLrfclTvContent;

  @NonNull
  public final TextView avtCpLrfclTvTitle;

  private AvtcbLyListRowFaqContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avtCpLrfclIvArrow, @NonNull LinearLayout avtCpLrfclLyAction,
      @NonNull TextView avtCpLrfclTvContent, @NonNull TextView avtCpLrfclTvTitle) {
    this.rootView = rootView;
    this.avtCpLrfclIvArrow = avtCpLrfclIvArrow;
    this.avtCpLrfclLyAction = avtCpLrfclLyAction;
    this.avtCpLrfclTvContent = avtCpLrfclTvContent;
    this.avtCpLrfclTvTitle = avtCpLrfclTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowFaqContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached row with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowFaqContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_faq_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowFaqContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id the error names: if both the arrow and the title are
    // missing, only the arrow id is reported, because the break happens before the title is looked
    // up.
    missingId: {
      id = R.id.avt_cp_lrfcl_iv_arrow;
      ImageView avtCpLrfclIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrfclIvArrow == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrfcl_ly_action;
      // The action container is typed as a LinearLayout, so the layout element with this id must
      // be one, or this assignment throws ClassCastException.
      LinearLayout avtCpLrfclLyAction = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrfclLyAction == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrfcl_tv_content;
      TextView avtCpLrfclTvContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrfclTvContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrfcl_tv_title;
      TextView avtCpLrfclTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrfclTvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AvtcbLyListRowFaqContentBinding((LinearLayout) rootView, avtCpLrfclIvArrow,
          avtCpLrfclLyAction, avtCpLrfclTvContent, avtCpLrfclTvTitle);
    }
    // With avt_cp_lrfcl_tv_content missing, id holds that id here and the message gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
