/*
 * Binds avtcb_ly_list_row_offerwall_section, exposing a line view, an arrow image, a section
 * LinearLayout and a title TextView under a RelativeLayout root. inflate builds the tree and
 * delegates to bind. bind searches for each id in a fixed order and constructs the holder once all
 * four are found. If one is absent, it reports the first missing id by resource name through a
 * NullPointerException.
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

/**
 * Binding for avtcb_ly_list_row_offerwall_section, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyListRowOfferwallSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as plain View, so any widget with this id satisfies the lookup, and
   * callers cannot use subclass methods without casting.
   */
  @NonNull
  public final View avtCpLrosFlLine;

  @NonNull
  public final ImageView avtCpLrosIvArrow;

  @NonNull
  public final LinearLayout avtCpLrosLySection;

  @NonNull
  public final TextView avtCpLrosTvTitle;

  private AvtcbLyListRowOfferwallSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull View avtCpLrosFlLine, @NonNull ImageView avtCpLrosIvArrow,
      @NonNull LinearLayout avtCpLrosLySection, @NonNull TextView avtCpLrosTvTitle) {
    this.rootView = rootView;
    this.avtCpLrosFlLine = avtCpLrosFlLine;
    this.avtCpLrosIvArrow = avtCpLrosIvArrow;
    this.avtCpLrosLySection = avtCpLrosLySection;
    this.avtCpLrosTvTitle = avtCpLrosTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowOfferwallSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowOfferwallSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params but attaching is deferred to parent.addView, so the return
    // value is the section row itself and not its container.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_offerwall_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowOfferwallSectionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so on a break it names the culprit. For example, a
    // layout lacking only the title leaves id as R.id.avt_cp_lros_tv_title after three successful
    // lookups.
    missingId: {
      id = R.id.avt_cp_lros_fl_line;
      View avtCpLrosFlLine = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrosFlLine == null) {
        break missingId;
      }

      id = R.id.avt_cp_lros_iv_arrow;
      ImageView avtCpLrosIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrosIvArrow == null) {
        break missingId;
      }

      id = R.id.avt_cp_lros_ly_section;
      LinearLayout avtCpLrosLySection = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrosLySection == null) {
        break missingId;
      }

      id = R.id.avt_cp_lros_tv_title;
      TextView avtCpLrosTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrosTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; the remaining
      // arguments follow the constructor's parameter order.
      return new AvtcbLyListRowOfferwallSectionBinding((RelativeLayout) rootView, avtCpLrosFlLine,
          avtCpLrosIvArrow, avtCpLrosLySection, avtCpLrosTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
