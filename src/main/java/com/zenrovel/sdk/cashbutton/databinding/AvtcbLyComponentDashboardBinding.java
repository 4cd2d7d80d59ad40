/*
 * Binds the avtcb_ly_component_dashboard layout, giving callers its LinearLayout and ProgressBar
 * under a RelativeLayout root. inflate creates the tree and passes it to bind, which returns the
 * holder only when both ids resolve and otherwise throws naming the absent one.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_dashboard, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dashboardContent;

  @NonNull
  public final ProgressBar dashboardProgressbar;

  private AvtcbLyComponentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dashboardContent, @NonNull ProgressBar dashboardProgressbar) {
    this.rootView = rootView;
    this.dashboardContent = dashboardContent;
    this.dashboardProgressbar = dashboardProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so attachToParent true with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.avtcb_ly_component_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dashboard_content is checked before dashboard_progressbar, so when both are absent the
      // message names dashboard_content.
      id = R.id.dashboard_content;
      LinearLayout dashboardContent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContent == null) {
        break missingId;
      }

      id = R.id.dashboard_progressbar;
      ProgressBar dashboardProgressbar = ViewBindings.findChildViewById(rootView, id);
      // A view with this id that is not a ProgressBar fails this assignment with
      // ClassCastException rather than taking the missing-view path.
      if (dashboardProgressbar == null) {
        break missingId;
      }

      return new AvtcbLyComponentDashboardBinding((RelativeLayout) rootView, dashboardContent,
          dashboardProgressbar);
    }
    // id still holds the lookup that failed, and its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
