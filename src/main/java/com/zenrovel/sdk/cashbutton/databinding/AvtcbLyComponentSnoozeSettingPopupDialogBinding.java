/*
 * Ties the snooze setting dialog layout to six typed view references, one of them an appcompat
 * switch. inflate creates the view tree from the layout resource, may add it to a parent, and then
 * calls bind. bind looks up each child by id in a fixed order. It returns the binding only if all
 * six are found; otherwise it throws, naming the first missing id. The references are final and
 * fixed at bind time.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed holder for the required views of avtcb_ly_component_snooze_setting_popup_dialog. Each of
 * these views must exist in that layout, or bind fails.
 */
public final class AvtcbLyComponentSnoozeSettingPopupDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to RelativeLayout, so another root class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout element with this id must be a SwitchCompat or a subclass. Otherwise the generic
   * lookup's cast fails when bind assigns it.
   */
  @NonNull
  public final SwitchCompat avtCpAlcsspdCashButtonSwitch;

  @NonNull
  public final ImageView avtCpAlcsspdClose;

  @NonNull
  public final TextView avtCpAlcsspdTvDescription;

  @NonNull
  public final TextView avtCpAlcsspdTvSubTitle;

  @NonNull
  public final TextView avtCpAlcsspdTvSwitchTitle;

  @NonNull
  public final TextView avtCpAlcsspdTvTitle;

  /**
   * Private; reached only from bind, after every lookup has returned a non-null view.
   */
  private AvtcbLyComponentSnoozeSettingPopupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat avtCpAlcsspdCashButtonSwitch,
      @NonNull ImageView avtCpAlcsspdClose,
      @NonNull TextView avtCpAlcsspdTvDescription,
      @NonNull TextView avtCpAlcsspdTvSubTitle,
      @NonNull TextView avtCpAlcsspdTvSwitchTitle,
      @NonNull TextView avtCpAlcsspdTvTitle) {
    this.rootView = rootView;
    this.avtCpAlcsspdCashButtonSwitch = avtCpAlcsspdCashButtonSwitch;
    this.avtCpAlcsspdClose = avtCpAlcsspdClose;
    this.avtCpAlcsspdTvDescription = avtCpAlcsspdTvDescription;
    this.avtCpAlcsspdTvSubTitle = avtCpAlcsspdTvSubTitle;
    this.avtCpAlcsspdTvSwitchTitle = avtCpAlcsspdTvSwitchTitle;
    this.avtCpAlcsspdTvTitle = avtCpAlcsspdTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentSnoozeSettingPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are left for the caller to set when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentSnoozeSettingPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in every case: the parent only shapes the layout params, and adding is done
    // explicitly below. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_component_snooze_setting_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentSnoozeSettingPopupDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block at once, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.avt_cp_alcsspd_cash_button_switch;
      SwitchCompat avtCpAlcsspdCashButtonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcsspdCashButtonSwitch == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcsspd_close;
      ImageView avtCpAlcsspdClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcsspdClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcsspd_tv_description;
      TextView avtCpAlcsspdTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcsspdTvDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcsspd_tv_sub_title;
      TextView avtCpAlcsspdTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcsspdTvSubTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcsspd_tv_switch_title;
      TextView avtCpAlcsspdTvSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcsspdTvSwitchTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_alcsspd_tv_title;
      TextView avtCpAlcsspdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAlcsspdTvTitle == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null views.
      return new AvtcbLyComponentSnoozeSettingPopupDialogBinding((RelativeLayout) rootView, avtCpAlcsspdCashButtonSwitch, avtCpAlcsspdClose, avtCpAlcsspdTvDescription, avtCpAlcsspdTvSubTitle, avtCpAlcsspdTvSwitchTitle, avtCpAlcsspdTvTitle);
    }
    // If the description text id is missing, the switch and close lookups have already passed. The
    // message carries that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
