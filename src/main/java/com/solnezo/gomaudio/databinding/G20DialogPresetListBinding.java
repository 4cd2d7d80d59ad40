/*
 * Binds the g20_dialog_preset_list layout: a LinearLayout root holding a close ImageButton, a
 * NonSwipeableViewPager and a PagerSlidingTabStrip. Both inflate overloads end in bind. bind
 * resolves the three children in the order written and builds the holder when all are found.
 * Otherwise it throws a NullPointerException naming the first id that produced no view.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.NonSwipeableViewPager;
import com.solnezo.gomaudio.view.PagerSlidingTabStrip;

public final class G20DialogPresetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFragmentDialogPresetClose;

  @NonNull
  public final NonSwipeableViewPager pagerFragmentDialogPresetList;

  @NonNull
  public final PagerSlidingTabStrip tabFragmentDialogPresetList;

  private G20DialogPresetListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentDialogPresetClose,
      @NonNull NonSwipeableViewPager pagerFragmentDialogPresetList,
      @NonNull PagerSlidingTabStrip tabFragmentDialogPresetList) {
    this.rootView = rootView;
    this.btnFragmentDialogPresetClose = btnFragmentDialogPresetClose;
    this.pagerFragmentDialogPresetList = pagerFragmentDialogPresetList;
    this.tabFragmentDialogPresetList = tabFragmentDialogPresetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20DialogPresetListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root view receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20DialogPresetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below, not by the inflater; a true attachToParent requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.g20_dialog_preset_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20DialogPresetListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups go close button, pager, tab strip. If only the tab strip is missing, id is
    // R.id.tab_fragment_dialog_preset_list at the break and that name appears in the message.
    missingId: {
      id = R.id.btn_fragment_dialog_preset_close;
      ImageButton btnFragmentDialogPresetClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentDialogPresetClose == null) {
        break missingId;
      }

      id = R.id.pager_fragment_dialog_preset_list;
      // The assignment casts to NonSwipeableViewPager, so a view with this id of another class
      // throws ClassCastException here instead of reaching the missing-view path.
      NonSwipeableViewPager pagerFragmentDialogPresetList = ViewBindings.findChildViewById(rootView, id);
      if (pagerFragmentDialogPresetList == null) {
        break missingId;
      }

      id = R.id.tab_fragment_dialog_preset_list;
      PagerSlidingTabStrip tabFragmentDialogPresetList = ViewBindings.findChildViewById(rootView, id);
      if (tabFragmentDialogPresetList == null) {
        break missingId;
      }

      // Any root other than a LinearLayout makes this cast throw ClassCastException.
      return new G20DialogPresetListBinding((LinearLayout) rootView, btnFragmentDialogPresetClose,
          pagerFragmentDialogPresetList, tabFragmentDialogPresetList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
