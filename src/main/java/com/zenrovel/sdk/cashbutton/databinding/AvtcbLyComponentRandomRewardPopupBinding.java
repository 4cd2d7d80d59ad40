/*
 * Ties the random reward popup layout to five typed view references. inflate creates the view tree
 * from the layout resource, may add it to a parent, and always hands the tree to bind. bind looks
 * up each child by id in a fixed order. It returns a binding only when every lookup succeeds;
 * otherwise it throws, naming the first id not found.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_component_random_reward_popup, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentRandomRewardPopupBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to RelativeLayout, so another root class
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtcbCrrBtClose;

  @NonNull
  public final Button avtcbCrrBtSnooze;

  @NonNull
  public final ImageView avtcbCrrIvAdview;

  /**
   * Holds only the reference found at bind time; nothing in this class loads or configures the
   * view.
   */
  @NonNull
  public final WebView avtcbCrrWbAdview;

  @NonNull
  public final LinearLayout avtcbLyCrrDescription;

  /**
   * Private; instances come only from bind, once every reference is known to be non-null.
   */
  private AvtcbLyComponentRandomRewardPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtcbCrrBtClose, @NonNull Button avtcbCrrBtSnooze,
      @NonNull ImageView avtcbCrrIvAdview, @NonNull WebView avtcbCrrWbAdview,
      @NonNull LinearLayout avtcbLyCrrDescription) {
    this.rootView = rootView;
    this.avtcbCrrBtClose = avtcbCrrBtClose;
    this.avtcbCrrBtSnooze = avtcbCrrBtSnooze;
    this.avtcbCrrIvAdview = avtcbCrrIvAdview;
    this.avtcbCrrWbAdview = avtcbCrrWbAdview;
    this.avtcbLyCrrDescription = avtcbLyCrrDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentRandomRewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, and the caller
    // provides them when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentRandomRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds explicitly afterwards. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_component_random_reward_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentRandomRewardPopupBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this labeled block, leaving id set to the one that
    // failed.
    missingId: {
      id = R.id.avtcb_crr_bt_close;
      Button avtcbCrrBtClose = ViewBindings.findChildViewById(rootView, id);
      if (avtcbCrrBtClose == null) {
        break missingId;
      }

      id = R.id.avtcb_crr_bt_snooze;
      Button avtcbCrrBtSnooze = ViewBindings.findChildViewById(rootView, id);
      if (avtcbCrrBtSnooze == null) {
        break missingId;
      }

      id = R.id.avtcb_crr_iv_adview;
      ImageView avtcbCrrIvAdview = ViewBindings.findChildViewById(rootView, id);
      if (avtcbCrrIvAdview == null) {
        break missingId;
      }

      id = R.id.avtcb_crr_wb_adview;
      WebView avtcbCrrWbAdview = ViewBindings.findChildViewById(rootView, id);
      if (avtcbCrrWbAdview == null) {
        break missingId;
      }

      id = R.id.avtcb_ly_crr_description;
      LinearLayout avtcbLyCrrDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtcbLyCrrDescription == null) {
        break missingId;
      }

      return new AvtcbLyComponentRandomRewardPopupBinding((RelativeLayout) rootView,
          avtcbCrrBtClose, avtcbCrrBtSnooze, avtcbCrrIvAdview, avtcbCrrWbAdview,
          avtcbLyCrrDescription);
    }
    // If the snooze button is missing, the close-button lookup has already passed, and the message
    // names the snooze id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
