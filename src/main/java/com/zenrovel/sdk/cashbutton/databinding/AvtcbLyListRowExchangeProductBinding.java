/*
 * Binds a product row layout whose root is a LinearLayout holding an icon, a cash text, a second
 * text and an inner LinearLayout, and exposes each as a final field. The inflate methods create
 * the row and pass its root to bind. bind resolves the four children in a fixed order and either
 * builds the binding or throws for the first child it cannot find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyListRowExchangeProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avtCpLrbplIvIcon;

  @NonNull
  public final AppCompatTextView avtCpLrbplTvCash;

  @NonNull
  public final TextView avtCpLrbplTvWon;

  @NonNull
  public final LinearLayout avtCpLrbplWrapContent;

  private AvtcbLyListRowExchangeProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avtCpLrbplIvIcon, @NonNull AppCompatTextView avtCpLrbplTvCash,
      @NonNull TextView avtCpLrbplTvWon, @NonNull LinearLayout avtCpLrbplWrapContent) {
    this.rootView = rootView;
    this.avtCpLrbplIvIcon = avtCpLrbplIvIcon;
    this.avtCpLrbplTvCash = avtCpLrbplTvCash;
    this.avtCpLrbplTvWon = avtCpLrbplTvWon;
    this.avtCpLrbplWrapContent = avtCpLrbplWrapContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowExchangeProductBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowExchangeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets attachToParent decide separately, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_exchange_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowExchangeProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups stop at the first null child and keep its id for the error below, so only one
    // missing view is ever reported, the earliest in this order.
    missingId: {
      id = R.id.avt_cp_lrbpl_iv_icon;
      ImageView avtCpLrbplIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrbpl_tv_cash;
      // findChildViewById returns whatever type the variable asks for, so the layout element must
      // be an AppCompatTextView or a subclass, or the assignment throws ClassCastException.
      AppCompatTextView avtCpLrbplTvCash = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplTvCash == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrbpl_tv_won;
      TextView avtCpLrbplTvWon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplTvWon == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrbpl_wrap_content;
      // The wrap container is a child found by id, not the root itself, so the layout needs a
      // LinearLayout with this id inside the root.
      LinearLayout avtCpLrbplWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplWrapContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AvtcbLyListRowExchangeProductBinding((LinearLayout) rootView, avtCpLrbplIvIcon,
          avtCpLrbplTvCash, avtCpLrbplTvWon, avtCpLrbplWrapContent);
    }
    // For example, a row missing the cash text reports a resource name ending in
    // id/avt_cp_lrbpl_tv_cash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
