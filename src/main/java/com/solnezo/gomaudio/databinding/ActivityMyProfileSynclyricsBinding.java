/*
 * Gives typed access to the ad banner, content frame and title bar of
 * R.layout.activity_my_profile_synclyrics. inflate passes the inflated root to bind. bind resolves
 * the three children in the order ad_banner, content_frame, titleBar and stops at the first that
 * is missing, throwing with its resource name. Otherwise it wraps them, with the root cast to
 * RelativeLayout.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;

public final class ActivityMyProfileSynclyricsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout titleBar;

  private ActivityMyProfileSynclyricsBinding(@NonNull RelativeLayout rootView,
      @NonNull GAdView adBanner, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.contentFrame = contentFrame;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileSynclyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileSynclyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_profile_synclyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileSynclyricsBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: a layout that has ad_banner and content_frame but no titleBar breaks out at the
    // third check, so id is R.id.titleBar and the message ends with "id/titleBar".
    missingId: {
      id = R.id.ad_banner;
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, so a root that is not a RelativeLayout raises
      // ClassCastException rather than the missing-view error.
      return new ActivityMyProfileSynclyricsBinding((RelativeLayout) rootView, adBanner,
          contentFrame, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
