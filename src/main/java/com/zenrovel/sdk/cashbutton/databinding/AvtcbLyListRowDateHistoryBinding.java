/*
 * Binds a list row layout that shows an icon, a date and a day, holding those child views in final
 * fields so callers skip repeated lookups. Both inflate methods end in bind, which is also the
 * entry point for a row that has already been inflated. A layout that lacks any of the three ids,
 * or whose root is not a RelativeLayout, fails inside bind rather than later.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyListRowDateHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCpLrdhIvIcon;

  @NonNull
  public final TextView avtCpLrdhTvDate;

  @NonNull
  public final TextView avtCpLrdhTvDay;

  private AvtcbLyListRowDateHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpLrdhIvIcon, @NonNull TextView avtCpLrdhTvDate,
      @NonNull TextView avtCpLrdhTvDay) {
    this.rootView = rootView;
    this.avtCpLrdhIvIcon = avtCpLrdhIvIcon;
    this.avtCpLrdhTvDate = avtCpLrdhTvDate;
    this.avtCpLrdhTvDay = avtCpLrdhTvDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowDateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowDateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout params; attaching is done separately
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_date_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowDateHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so the first null breaks out with id still naming that
    // view and skips the later lookups.
    missingId: {
      id = R.id.avt_cp_lrdh_iv_icon;
      ImageView avtCpLrdhIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrdhIvIcon == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrdh_tv_date;
      TextView avtCpLrdhTvDate = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrdhTvDate == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrdh_tv_day;
      TextView avtCpLrdhTvDay = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrdhTvDay == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AvtcbLyListRowDateHistoryBinding((RelativeLayout) rootView, avtCpLrdhIvIcon,
          avtCpLrdhTvDate, avtCpLrdhTvDay);
    }
    // Turns the numeric id into its resource name for the message, e.g. a row without the day text
    // yields a name ending in id/avt_cp_lrdh_tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
