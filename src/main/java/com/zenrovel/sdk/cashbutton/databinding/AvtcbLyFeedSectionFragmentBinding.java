/*
 * Inflates one layout resource and binds nine of its descendant views, among them a TabLayout and
 * a ViewPager2, to public final fields. Both inflate overloads end in bind, which looks up each
 * view by ID and builds the instance only when all nine are present; otherwise it throws, naming
 * the first missing ID. The fields are set once in the private constructor, so a binding stays
 * tied to the hierarchy it was built from.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrovel.sdk.cashbutton.R;
import com.google.android.material.tabs.TabLayout;

public final class AvtcbLyFeedSectionFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout avtCpCfhlFeedHeader;

  public final ImageView avtCpCfhlFeedInquiry;

  public final ImageView avtCpCfhlIvBubbleNotifyClose;

  public final TextView avtCpCfhlIvBubbleNotifyMessage;

  public final LinearLayout avtCpCfhlLyBubbleTips;

  public final TextView avtCpFeedSubtitle;

  public final TextView avtCpFeedSubtitleDescription;

  public final TabLayout avtCpFeedTab;

  public final ViewPager2 avtCpFeedViewpager;

  /**
   * Private, so bind supplies every argument, and each one has already been checked against null.
   */
  private AvtcbLyFeedSectionFragmentBinding(RelativeLayout rootView,
      LinearLayout avtCpCfhlFeedHeader, ImageView avtCpCfhlFeedInquiry,
      ImageView avtCpCfhlIvBubbleNotifyClose, TextView avtCpCfhlIvBubbleNotifyMessage,
      LinearLayout avtCpCfhlLyBubbleTips, TextView avtCpFeedSubtitle,
      TextView avtCpFeedSubtitleDescription, TabLayout avtCpFeedTab,
      ViewPager2 avtCpFeedViewpager) {
    this.rootView = rootView;
    this.avtCpCfhlFeedHeader = avtCpCfhlFeedHeader;
    this.avtCpCfhlFeedInquiry = avtCpCfhlFeedInquiry;
    this.avtCpCfhlIvBubbleNotifyClose = avtCpCfhlIvBubbleNotifyClose;
    this.avtCpCfhlIvBubbleNotifyMessage = avtCpCfhlIvBubbleNotifyMessage;
    this.avtCpCfhlLyBubbleTips = avtCpCfhlLyBubbleTips;
    this.avtCpFeedSubtitle = avtCpFeedSubtitle;
    this.avtCpFeedSubtitleDescription = avtCpFeedSubtitleDescription;
    this.avtCpFeedTab = avtCpFeedTab;
    this.avtCpFeedViewpager = avtCpFeedViewpager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyFeedSectionFragmentBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating detached from any parent; the caller attaches the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  public static AvtcbLyFeedSectionFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // while the inflater still returns the root itself. The root is attached by addView only
    // afterwards.
    View root = inflater.inflate(R.layout.avtcb_ly_feed_section_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyFeedSectionFragmentBinding bind(View rootView) {
    // id is overwritten before every lookup, so when a break leaves the block it still holds the
    // ID that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so when several views are
      // missing only the earliest in this sequence is reported.
      id = R.id.avt_cp_cfhl_feed_header;
      LinearLayout avtCpCfhlFeedHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlFeedHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_feed_inquiry;
      ImageView avtCpCfhlFeedInquiry = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlFeedInquiry == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_iv_bubble_notify_close;
      ImageView avtCpCfhlIvBubbleNotifyClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlIvBubbleNotifyClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_iv_bubble_notify_message;
      TextView avtCpCfhlIvBubbleNotifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlIvBubbleNotifyMessage == null) {
        break missingId;
      }

      id = R.id.avt_cp_cfhl_ly_bubble_tips;
      LinearLayout avtCpCfhlLyBubbleTips = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCfhlLyBubbleTips == null) {
        break missingId;
      }

      id = R.id.avt_cp_feed_subtitle;
      TextView avtCpFeedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFeedSubtitle == null) {
        break missingId;
      }

      id = R.id.avt_cp_feed_subtitle_description;
      TextView avtCpFeedSubtitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFeedSubtitleDescription == null) {
        break missingId;
      }

      id = R.id.avt_cp_feed_tab;
      // The local's declared type checks the generic result of findChildViewById, so a view of a
      // different class under this ID fails here with ClassCastException rather than later at use.
      TabLayout avtCpFeedTab = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFeedTab == null) {
        break missingId;
      }

      id = R.id.avt_cp_feed_viewpager;
      ViewPager2 avtCpFeedViewpager = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFeedViewpager == null) {
        break missingId;
      }

      return new AvtcbLyFeedSectionFragmentBinding((RelativeLayout) rootView, avtCpCfhlFeedHeader,
          avtCpCfhlFeedInquiry, avtCpCfhlIvBubbleNotifyClose, avtCpCfhlIvBubbleNotifyMessage,
          avtCpCfhlLyBubbleTips, avtCpFeedSubtitle, avtCpFeedSubtitleDescription, avtCpFeedTab,
          avtCpFeedViewpager);
    }
    // For example, if only the view pager is missing, eight lookups succeed, id ends as
    // R.id.avt_cp_feed_viewpager, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
