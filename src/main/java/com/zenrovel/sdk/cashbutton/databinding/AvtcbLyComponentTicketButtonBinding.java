/*
 * Ties the ticket button layout to three typed view references. inflate creates the view tree from
 * the layout resource, may add it to a parent, and passes it to bind. bind looks up each child by
 * id in order and returns a binding when all three exist; otherwise it throws, naming the first
 * missing id.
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
 * Binding for avtcb_ly_component_ticket_button, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentTicketButtonBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to RelativeLayout, so another root class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avtCpCtblTicketButtonAmount;

  @NonNull
  public final LinearLayout avtCpCtblTicketButtonFrame;

  @NonNull
  public final ImageView avtCpCtblTicketButtonIcon;

  /**
   * Private; only bind creates instances, once all three references are non-null.
   */
  private AvtcbLyComponentTicketButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avtCpCtblTicketButtonAmount,
      @NonNull LinearLayout avtCpCtblTicketButtonFrame,
      @NonNull ImageView avtCpCtblTicketButtonIcon) {
    this.rootView = rootView;
    this.avtCpCtblTicketButtonAmount = avtCpCtblTicketButtonAmount;
    this.avtCpCtblTicketButtonFrame = avtCpCtblTicketButtonFrame;
    this.avtCpCtblTicketButtonIcon = avtCpCtblTicketButtonIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentTicketButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params, and the caller sets them on
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentTicketButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds explicitly afterwards. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.avtcb_ly_component_ticket_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentTicketButtonBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labeled block, with id left on the view that was not
    // found.
    missingId: {
      id = R.id.avt_cp_ctbl_ticket_button_amount;
      TextView avtCpCtblTicketButtonAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtblTicketButtonAmount == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctbl_ticket_button_frame;
      LinearLayout avtCpCtblTicketButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtblTicketButtonFrame == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctbl_ticket_button_icon;
      ImageView avtCpCtblTicketButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtblTicketButtonIcon == null) {
        break missingId;
      }

      return new AvtcbLyComponentTicketButtonBinding((RelativeLayout) rootView,
          avtCpCtblTicketButtonAmount, avtCpCtblTicketButtonFrame, avtCpCtblTicketButtonIcon);
    }
    // If only the icon is missing, the amount and frame lookups pass, and the message names the
    // icon id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
