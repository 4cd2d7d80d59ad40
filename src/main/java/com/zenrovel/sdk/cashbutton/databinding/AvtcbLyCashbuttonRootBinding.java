/*
 * Binds the cash button root layout, a CoordinatorLayout whose tree holds twenty views, most of
 * them this SDK's own widget classes. The inflate overloads build the tree and pass its root to
 * bind, which finds each id in a fixed order and passes the root and all results to the private
 * constructor. Building the tree constructs every custom widget, so an exception from one of them
 * comes out of inflate before bind runs. Callers then reach every view through the final fields,
 * with no further lookups.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.AttendanceBoxButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonInspectionBottomView;
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.TicketButtonView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.MediationBannerView;
import com.zenrovel.sdk.cashbutton.core.widget.popup.PopupADView;
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.DashBoardBubbleTips;
import com.zenrovel.sdk.cashbutton.ui.DashBoardContentsView;

/**
 * Binding for avtcb_ly_cashbutton_root, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyCashbuttonRootBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout, unlike the other layouts' RelativeLayout roots; bind casts the
   * incoming view to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView avtCpBaseAcsIvDockDownArrow;

  /**
   * Several fields are typed to SDK widget classes, so the layout must declare each of those ids
   * on that class or a subclass.
   */
  @NonNull
  public final AttendanceBoxButtonView avtCpBaseAttendanceBoxButton;

  @NonNull
  public final CashButtonView avtCpBaseCashButtonView;

  @NonNull
  public final DashBoardBubbleTips avtCpBaseDashboardBubbletips;

  @NonNull
  public final DashBoardContentsView avtCpBaseDashboardContentsView;

  @NonNull
  public final CashButtonInspectionBottomView avtCpBaseInspectionView;

  @NonNull
  public final ImageView avtCpBaseIvCoinUnit;

  @NonNull
  public final ImageView avtCpBaseIvFlyCoin;

  @NonNull
  public final LinearLayout avtCpBaseLyBalance;

  @NonNull
  public final RelativeLayout avtCpBaseLyBaseContainer;

  @NonNull
  public final MediationBannerView avtCpBaseMediationBanner;

  @NonNull
  public final PopupADView avtCpBasePopupAdsView;

  /**
   * Typed as plain View, so any view class may carry this id; only its absence fails bind.
   */
  @NonNull
  public final View avtCpBaseTestMode;

  @NonNull
  public final TicketButtonView avtCpBaseTicketButton;

  @NonNull
  public final TextView avtCpBaseTvBalance;

  @NonNull
  public final TextView avtCpBaseTvFlyCoin;

  @NonNull
  public final TextView avtCpBaseTvNickname;

  /**
   * Both background layers are plain Views with separate ids, and each must be present.
   */
  @NonNull
  public final View avtCpBaseViewBackgroundActionLayer;

  @NonNull
  public final View avtCpBaseViewBackgroundLayer;

  @NonNull
  public final FrameLayout avtLyFloatingButton;

  /**
   * Called only from bind after all twenty lookups succeed; the parameter order matches the field
   * order and the order of the lookups.
   */
  private AvtcbLyCashbuttonRootBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView avtCpBaseAcsIvDockDownArrow,
      @NonNull AttendanceBoxButtonView avtCpBaseAttendanceBoxButton,
      @NonNull CashButtonView avtCpBaseCashButtonView,
      @NonNull DashBoardBubbleTips avtCpBaseDashboardBubbletips,
      @NonNull DashBoardContentsView avtCpBaseDashboardContentsView,
      @NonNull CashButtonInspectionBottomView avtCpBaseInspectionView,
      @NonNull ImageView avtCpBaseIvCoinUnit, @NonNull ImageView avtCpBaseIvFlyCoin,
      @NonNull LinearLayout avtCpBaseLyBalance, @NonNull RelativeLayout avtCpBaseLyBaseContainer,
      @NonNull MediationBannerView avtCpBaseMediationBanner,
      @NonNull PopupADView avtCpBasePopupAdsView, @NonNull View avtCpBaseTestMode,
      @NonNull TicketButtonView avtCpBaseTicketButton, @NonNull TextView avtCpBaseTvBalance,
      @NonNull TextView avtCpBaseTvFlyCoin, @NonNull TextView avtCpBaseTvNickname,
      @NonNull View avtCpBaseViewBackgroundActionLayer, @NonNull View avtCpBaseViewBackgroundLayer,
      @NonNull FrameLayout avtLyFloatingButton) {
    this.rootView = rootView;
    this.avtCpBaseAcsIvDockDownArrow = avtCpBaseAcsIvDockDownArrow;
    this.avtCpBaseAttendanceBoxButton = avtCpBaseAttendanceBoxButton;
    this.avtCpBaseCashButtonView = avtCpBaseCashButtonView;
    this.avtCpBaseDashboardBubbletips = avtCpBaseDashboardBubbletips;
    this.avtCpBaseDashboardContentsView = avtCpBaseDashboardContentsView;
    this.avtCpBaseInspectionView = avtCpBaseInspectionView;
    this.avtCpBaseIvCoinUnit = avtCpBaseIvCoinUnit;
    this.avtCpBaseIvFlyCoin = avtCpBaseIvFlyCoin;
    this.avtCpBaseLyBalance = avtCpBaseLyBalance;
    this.avtCpBaseLyBaseContainer = avtCpBaseLyBaseContainer;
    this.avtCpBaseMediationBanner = avtCpBaseMediationBanner;
    this.avtCpBasePopupAdsView = avtCpBasePopupAdsView;
    this.avtCpBaseTestMode = avtCpBaseTestMode;
    this.avtCpBaseTicketButton = avtCpBaseTicketButton;
    this.avtCpBaseTvBalance = avtCpBaseTvBalance;
    this.avtCpBaseTvFlyCoin = avtCpBaseTvFlyCoin;
    this.avtCpBaseTvNickname = avtCpBaseTvNickname;
    this.avtCpBaseViewBackgroundActionLayer = avtCpBaseViewBackgroundActionLayer;
    this.avtCpBaseViewBackgroundLayer = avtCpBaseViewBackgroundLayer;
    this.avtLyFloatingButton = avtLyFloatingButton;
  }

  /**
   * Overrides the ViewBinding return type with CoordinatorLayout, so callers can use
   * CoordinatorLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied until the caller
   * attaches it.
   */
  @NonNull
  public static AvtcbLyCashbuttonRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since addView is called on it
   * without a check.
   */
  @NonNull
  public static AvtcbLyCashbuttonRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root; with true, inflate would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.avtcb_ly_cashbutton_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a failed lookup leaves the root already added to the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id, ClassCastException when a view's class
   * does not match its field, and ClassCastException when the root is not a CoordinatorLayout.
   */
  @NonNull
  public static AvtcbLyCashbuttonRootBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so on failure it holds the id that was not found.
    int id;
    // A null from any of the twenty lookups breaks out of this block; only a complete pass reaches
    // the return. The checks run in field order, so the dock arrow is reported before any later
    // missing view.
    missingId: {
      id = R.id.avt_cp_base_acs_iv_dock_down_arrow;
      // findChildViewById searches below rootView, and the assignment casts the result to
      // ImageView, so a view of another class with this id throws here.
      ImageView avtCpBaseAcsIvDockDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseAcsIvDockDownArrow == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_attendance_box_button;
      // The custom widget classes are checked the same way; a plain view or another widget under
      // this id fails the cast, not the null check.
      AttendanceBoxButtonView avtCpBaseAttendanceBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseAttendanceBoxButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_cash_button_view;
      CashButtonView avtCpBaseCashButtonView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseCashButtonView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_dashboard_bubbletips;
      DashBoardBubbleTips avtCpBaseDashboardBubbletips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseDashboardBubbletips == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_dashboard_contents_view;
      DashBoardContentsView avtCpBaseDashboardContentsView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseDashboardContentsView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_inspection_view;
      CashButtonInspectionBottomView avtCpBaseInspectionView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseInspectionView == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_iv_coin_unit;
      ImageView avtCpBaseIvCoinUnit = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvCoinUnit == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_iv_fly_coin;
      ImageView avtCpBaseIvFlyCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseIvFlyCoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_ly_balance;
      LinearLayout avtCpBaseLyBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseLyBalance == null) {
        break missingId;
      }

      // The base container is itself a RelativeLayout inside the CoordinatorLayout root, and it is
      // found by searching like any other child.
      id = R.id.avt_cp_base_ly_base_container;
      RelativeLayout avtCpBaseLyBaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseLyBaseContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_mediation_banner;
      MediationBannerView avtCpBaseMediationBanner = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseMediationBanner == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_popup_ads_view;
      PopupADView avtCpBasePopupAdsView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBasePopupAdsView == null) {
        break missingId;
      }

      // Any view class satisfies this lookup because the target type is View.
      id = R.id.avt_cp_base_test_mode;
      View avtCpBaseTestMode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseTestMode == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_ticket_button;
      TicketButtonView avtCpBaseTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseTicketButton == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_tv_balance;
      TextView avtCpBaseTvBalance = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseTvBalance == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_tv_fly_coin;
      TextView avtCpBaseTvFlyCoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseTvFlyCoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_tv_nickname;
      TextView avtCpBaseTvNickname = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseTvNickname == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_view_background_action_layer;
      View avtCpBaseViewBackgroundActionLayer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseViewBackgroundActionLayer == null) {
        break missingId;
      }

      id = R.id.avt_cp_base_view_background_layer;
      View avtCpBaseViewBackgroundLayer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBaseViewBackgroundLayer == null) {
        break missingId;
      }

      // This id lacks the cp_base part the others share; it must still match the layout exactly.
      id = R.id.avt_ly_floating_button;
      FrameLayout avtLyFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (avtLyFloatingButton == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has passed, so a RelativeLayout root fails
      // here rather than earlier.
      return new AvtcbLyCashbuttonRootBinding((CoordinatorLayout) rootView,
          avtCpBaseAcsIvDockDownArrow, avtCpBaseAttendanceBoxButton, avtCpBaseCashButtonView,
          avtCpBaseDashboardBubbletips, avtCpBaseDashboardContentsView, avtCpBaseInspectionView,
          avtCpBaseIvCoinUnit, avtCpBaseIvFlyCoin, avtCpBaseLyBalance, avtCpBaseLyBaseContainer,
          avtCpBaseMediationBanner, avtCpBasePopupAdsView, avtCpBaseTestMode, avtCpBaseTicketButton,
          avtCpBaseTvBalance, avtCpBaseTvFlyCoin, avtCpBaseTvNickname,
          avtCpBaseViewBackgroundActionLayer, avtCpBaseViewBackgroundLayer, avtLyFloatingButton);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported when binding, so no field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
