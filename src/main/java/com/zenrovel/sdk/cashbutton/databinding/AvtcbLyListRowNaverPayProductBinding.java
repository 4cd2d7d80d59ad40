/*
 * Binds a product row whose LinearLayout root holds an icon, a cash text, a point text and an
 * inner LinearLayout, exposing each as a final field. Its field names match those of
 * AvtcbLyListRowExchangeProductBinding, but it inflates its own layout and resolves different id
 * names. The inflate methods funnel into bind, which checks all four children and throws naming
 * the first one it cannot find.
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

public final class AvtcbLyListRowNaverPayProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avtCpLrbplIvIcon;

  @NonNull
  public final AppCompatTextView avtCpLrbplTvCash;

  /**
   * This is the only field in this row whose id is written with underscores; the other children
   * use camel-case ids.
   */
  @NonNull
  public final TextView avtCpLrbplTvNaverPayPoint;

  @NonNull
  public final LinearLayout avtCpLrbplWrapContent;

  private AvtcbLyListRowNaverPayProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avtCpLrbplIvIcon, @NonNull AppCompatTextView avtCpLrbplTvCash,
      @NonNull TextView avtCpLrbplTvNaverPayPoint, @NonNull LinearLayout avtCpLrbplWrapContent) {
    this.rootView = rootView;
    this.avtCpLrbplIvIcon = avtCpLrbplIvIcon;
    this.avtCpLrbplTvCash = avtCpLrbplTvCash;
    this.avtCpLrbplTvNaverPayPoint = avtCpLrbplTvNaverPayPoint;
    this.avtCpLrbplWrapContent = avtCpLrbplWrapContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowNaverPayProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the row unattached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowNaverPayProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so a true attachToParent relies on a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_naver_pay_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowNaverPayProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids are avtCpLrbplIvIcon, avtCpLrbplTvCash and avtCpLrbplWrapContent, not the
      // underscore ids the exchange row uses, so the layout must declare these exact names.
      id = R.id.avtCpLrbplIvIcon;
      ImageView avtCpLrbplIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplIvIcon == null) {
        break missingId;
      }

      id = R.id.avtCpLrbplTvCash;
      AppCompatTextView avtCpLrbplTvCash = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplTvCash == null) {
        break missingId;
      }

      // The point text is resolved third, so it is reported only when the icon and cash views were
      // both found.
      id = R.id.avt_cp_lrbpl_tv_naver_pay_point;
      TextView avtCpLrbplTvNaverPayPoint = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplTvNaverPayPoint == null) {
        break missingId;
      }

      id = R.id.avtCpLrbplWrapContent;
      LinearLayout avtCpLrbplWrapContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrbplWrapContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AvtcbLyListRowNaverPayProductBinding((LinearLayout) rootView, avtCpLrbplIvIcon,
          avtCpLrbplTvCash, avtCpLrbplTvNaverPayPoint, avtCpLrbplWrapContent);
    }
    // For example, a missing wrap container leaves id set to R.id.avtCpLrbplWrapContent, and the
    // message ends in id/avtCpLrbplWrapContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
