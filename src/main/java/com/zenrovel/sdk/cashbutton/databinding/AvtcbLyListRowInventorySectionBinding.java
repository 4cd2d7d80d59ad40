/*
 * Binds a section header row for a list: a LinearLayout root with a name text and a divider view,
 * each held in a final field. Callers inflate through the inflate methods or bind an existing
 * view, and bind throws naming whichever of the two ids is missing first.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyListRowInventorySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avtCpLrislTvName;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View avtCpLrislViewLine;

  private AvtcbLyListRowInventorySectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avtCpLrislTvName, @NonNull View avtCpLrislViewLine) {
    this.rootView = rootView;
    this.avtCpLrislTvName = avtCpLrislTvName;
    this.avtCpLrislViewLine = avtCpLrislViewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowInventorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the header unattached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowInventorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_inventory_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowInventorySectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The name is looked up before the line, so if both are missing the error names
    // avt_cp_lrisl_tv_name.
    missingId: {
      id = R.id.avt_cp_lrisl_tv_name;
      TextView avtCpLrislTvName = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrislTvName == null) {
        break missingId;
      }

      id = R.id.avt_cp_lrisl_view_line;
      View avtCpLrislViewLine = ViewBindings.findChildViewById(rootView, id);
      if (avtCpLrislViewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AvtcbLyListRowInventorySectionBinding((LinearLayout) rootView, avtCpLrislTvName,
          avtCpLrislViewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
