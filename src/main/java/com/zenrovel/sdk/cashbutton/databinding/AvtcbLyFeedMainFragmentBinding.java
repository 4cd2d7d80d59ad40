/*
 * Inflates one layout resource and collects five of its descendant views into typed public fields.
 * An inflate overload inflates the hierarchy and hands it to bind, while callers that already hold
 * an inflated view call bind directly. The private constructor makes bind the only way to get an
 * instance, so every field is non-null once construction succeeds.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

public final class AvtcbLyFeedMainFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. The cast in bind makes a root of any other
   * class fail with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final Button avtCpFmfButtonFeed;

  public final Button avtCpFmfButtonNews;

  public final HeaderBaseView avtCpFmfHeader;

  public final LinearLayout avtCpFmfLyTab;

  public final ViewPager2 avtCpFmfVpContent;

  private AvtcbLyFeedMainFragmentBinding(RelativeLayout rootView,
      Button avtCpFmfButtonFeed, Button avtCpFmfButtonNews, HeaderBaseView avtCpFmfHeader,
      LinearLayout avtCpFmfLyTab, ViewPager2 avtCpFmfVpContent) {
    this.rootView = rootView;
    this.avtCpFmfButtonFeed = avtCpFmfButtonFeed;
    this.avtCpFmfButtonNews = avtCpFmfButtonNews;
    this.avtCpFmfHeader = avtCpFmfHeader;
    this.avtCpFmfLyTab = avtCpFmfLyTab;
    this.avtCpFmfVpContent = avtCpFmfVpContent;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyFeedMainFragmentBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static AvtcbLyFeedMainFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent. addView then attaches it by hand, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.avtcb_ly_feed_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyFeedMainFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avt_cp_fmf_button_feed;
      Button avtCpFmfButtonFeed = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfButtonFeed == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_button_news;
      Button avtCpFmfButtonNews = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfButtonNews == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_header;
      HeaderBaseView avtCpFmfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_ly_tab;
      LinearLayout avtCpFmfLyTab = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLyTab == null) {
        break missingId;
      }

      id = R.id.avt_cp_fmf_vp_content;
      ViewPager2 avtCpFmfVpContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfVpContent == null) {
        break missingId;
      }

      return new AvtcbLyFeedMainFragmentBinding((RelativeLayout) rootView, avtCpFmfButtonFeed,
          avtCpFmfButtonNews, avtCpFmfHeader, avtCpFmfLyTab, avtCpFmfVpContent);
    }
    // Reached only through a break, with id left at the failed lookup. For example, if the news
    // button is absent, id is R.id.avt_cp_fmf_button_news and the message carries that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
