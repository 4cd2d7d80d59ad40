/*
 * Ties the ticket acquire button layout to seven typed view references. inflate creates the view
 * tree from the layout resource, may add it to a parent, and always calls bind. bind looks up each
 * child by id in a fixed order and returns the binding only when every view is found; otherwise it
 * throws, naming the first missing id. The binding holds only final references fixed at bind time,
 * so it always refers to the tree it was bound to.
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
 * Binding for avtcb_ly_component_ticket_acquire_button, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentTicketAcquireButtonBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to RelativeLayout, so another root class
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as an ImageView, so the layout element with this id must be an ImageView or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final ImageView avtCpCtablBtTicket;

  @NonNull
  public final LinearLayout avtCpCtablLyContent;

  @NonNull
  public final TextView avtCpCtablTvDescription;

  @NonNull
  public final TextView avtCpCtablTvSubTitle;

  /**
   * This field and the one below are separate text views, each checked on its own. Both must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextView avtCpCtablTvTicketCount;

  @NonNull
  public final TextView avtCpCtablTvTicketLimitCount;

  @NonNull
  public final TextView avtCpCtablTvTitle;

  /**
   * Private, so bind is the only source of instances, and it calls this only after all seven
   * lookups succeed.
   */
  private AvtcbLyComponentTicketAcquireButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCpCtablBtTicket, @NonNull LinearLayout avtCpCtablLyContent,
      @NonNull TextView avtCpCtablTvDescription, @NonNull TextView avtCpCtablTvSubTitle,
      @NonNull TextView avtCpCtablTvTicketCount, @NonNull TextView avtCpCtablTvTicketLimitCount,
      @NonNull TextView avtCpCtablTvTitle) {
    this.rootView = rootView;
    this.avtCpCtablBtTicket = avtCpCtablBtTicket;
    this.avtCpCtablLyContent = avtCpCtablLyContent;
    this.avtCpCtablTvDescription = avtCpCtablTvDescription;
    this.avtCpCtablTvSubTitle = avtCpCtablTvSubTitle;
    this.avtCpCtablTvTicketCount = avtCpCtablTvTicketCount;
    this.avtCpCtablTvTicketLimitCount = avtCpCtablTvTicketLimitCount;
    this.avtCpCtablTvTitle = avtCpCtablTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentTicketAcquireButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from the inflater, and the caller
    // supplies them when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyComponentTicketAcquireButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, then adds the view explicitly. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_component_ticket_acquire_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentTicketAcquireButtonBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, and id keeps the value that failed for the
    // error message.
    missingId: {
      id = R.id.avt_cp_ctabl_bt_ticket;
      ImageView avtCpCtablBtTicket = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablBtTicket == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctabl_ly_content;
      LinearLayout avtCpCtablLyContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablLyContent == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctabl_tv_description;
      TextView avtCpCtablTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablTvDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctabl_tv_sub_title;
      TextView avtCpCtablTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablTvSubTitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctabl_tv_ticket_count;
      TextView avtCpCtablTvTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablTvTicketCount == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctabl_tv_ticket_limit_count;
      TextView avtCpCtablTvTicketLimitCount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablTvTicketLimitCount == null) {
        break missingId;
      }

      id = R.id.avt_cp_ctabl_tv_title;
      TextView avtCpCtablTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCtablTvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found under rootView.
      return new AvtcbLyComponentTicketAcquireButtonBinding((RelativeLayout) rootView,
          avtCpCtablBtTicket, avtCpCtablLyContent, avtCpCtablTvDescription, avtCpCtablTvSubTitle,
          avtCpCtablTvTicketCount, avtCpCtablTvTicketLimitCount, avtCpCtablTvTitle);
    }
    // If the ticket count text is missing, the first four lookups have passed. The message ends
    // with that id's full resource name, even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
