/*
 * Wraps a banner layout rooted in a FrameLayout, holding two tag buttons, an image, a count text,
 * a title text and a background view. Unlike the list bindings, it has no nested empty-state
 * binding; every field is a plain view from a direct lookup. bind looks them up in this order:
 * tag1, tag2, image, count, title, background. The first one missing makes bind throw a
 * NullPointerException naming that view, so a binding exists only when all six are present.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentOnthemeMainBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The first of the two tag buttons. Both are required, so a layout with only one tag fails bind.
   */
  @NonNull
  public final Button btnOnthemeMainBannerTag1;

  @NonNull
  public final Button btnOnthemeMainBannerTag2;

  @NonNull
  public final ImageView imgOntheme;

  @NonNull
  public final TextView txtOnthemeCount;

  @NonNull
  public final TextView txtOnthemeTitle;

  /**
   * Typed as a plain View, so any widget type under this id satisfies the lookup.
   */
  @NonNull
  public final View viewOnthemeMainBannerBg;

  private FragmentOnthemeMainBannerBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnOnthemeMainBannerTag1, @NonNull Button btnOnthemeMainBannerTag2,
      @NonNull ImageView imgOntheme, @NonNull TextView txtOnthemeCount,
      @NonNull TextView txtOnthemeTitle, @NonNull View viewOnthemeMainBannerBg) {
    this.rootView = rootView;
    this.btnOnthemeMainBannerTag1 = btnOnthemeMainBannerTag1;
    this.btnOnthemeMainBannerTag2 = btnOnthemeMainBannerTag2;
    this.imgOntheme = imgOntheme;
    this.txtOnthemeCount = txtOnthemeCount;
    this.txtOnthemeTitle = txtOnthemeTitle;
    this.viewOnthemeMainBannerBg = viewOnthemeMainBannerBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnthemeMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads reach bind with an unattached root. The one-argument form has no parent, so no
   * parent layout params are applied.
   */
  @NonNull
  public static FragmentOnthemeMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ontheme_main_banner, parent, false);
    // addView is only reached when attachToParent is true. A null parent at that point throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnthemeMainBannerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_ontheme_main_banner_tag1;
      Button btnOnthemeMainBannerTag1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOnthemeMainBannerTag1 == null) {
        break missingId;
      }

      id = R.id.btn_ontheme_main_banner_tag2;
      Button btnOnthemeMainBannerTag2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOnthemeMainBannerTag2 == null) {
        break missingId;
      }

      id = R.id.img_ontheme;
      ImageView imgOntheme = ViewBindings.findChildViewById(rootView, id);
      if (imgOntheme == null) {
        break missingId;
      }

      id = R.id.txt_ontheme_count;
      TextView txtOnthemeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtOnthemeCount == null) {
        break missingId;
      }

      id = R.id.txt_ontheme_title;
      TextView txtOnthemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOnthemeTitle == null) {
        break missingId;
      }

      // Checked last, so its name appears in the message only when the five earlier views were all
      // found.
      id = R.id.view_ontheme_main_banner_bg;
      View viewOnthemeMainBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (viewOnthemeMainBannerBg == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws a ClassCastException.
      return new FragmentOnthemeMainBannerBinding((FrameLayout) rootView, btnOnthemeMainBannerTag1,
          btnOnthemeMainBannerTag2, imgOntheme, txtOnthemeCount, txtOnthemeTitle,
          viewOnthemeMainBannerBg);
    }
    // Converts the numeric id to its resource name. For example, a missing title gives a message
    // ending in txt_ontheme_title in its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
