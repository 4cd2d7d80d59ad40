/*
 * Exposes the nine required child views of R.layout.activity_play_module_settings: a top frame, an
 * ad banner, close and save buttons, two FrameLayouts, two ThemeRadioButtons and a description
 * text. inflate builds the tree and calls bind. bind checks the ids one after another and throws a
 * NullPointerException with the resource name of the first missing one, so callers never see a
 * partly filled binding. getRoot returns the FrameLayout root.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;
import com.solnezo.gomaudio.view.theme.ThemeRadioButton;

public final class ActivityPlayModuleSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from the root FrameLayout: it is looked up by id rather than taken from rootView.
   */
  @NonNull
  public final FrameLayout activityPlayModuleTop;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final ImageButton btnActivityPlayModuleClose;

  @NonNull
  public final Button btnActivityPlayModuleSave;

  @NonNull
  public final FrameLayout frmActivityPlayModuleGomaudio;

  @NonNull
  public final FrameLayout frmActivityPlayModuleSystem;

  /**
   * Typed as ThemeRadioButton, so the view behind this id must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public final ThemeRadioButton radioActivityPlayModuleGomaudio;

  @NonNull
  public final ThemeRadioButton radioActivityPlayModuleSystem;

  @NonNull
  public final TextView txtActivityPlayModuleDescription;

  private ActivityPlayModuleSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityPlayModuleTop, @NonNull GAdView adBanner,
      @NonNull ImageButton btnActivityPlayModuleClose, @NonNull Button btnActivityPlayModuleSave,
      @NonNull FrameLayout frmActivityPlayModuleGomaudio,
      @NonNull FrameLayout frmActivityPlayModuleSystem,
      @NonNull ThemeRadioButton radioActivityPlayModuleGomaudio,
      @NonNull ThemeRadioButton radioActivityPlayModuleSystem,
      @NonNull TextView txtActivityPlayModuleDescription) {
    this.rootView = rootView;
    this.activityPlayModuleTop = activityPlayModuleTop;
    this.adBanner = adBanner;
    this.btnActivityPlayModuleClose = btnActivityPlayModuleClose;
    this.btnActivityPlayModuleSave = btnActivityPlayModuleSave;
    this.frmActivityPlayModuleGomaudio = frmActivityPlayModuleGomaudio;
    this.frmActivityPlayModuleSystem = frmActivityPlayModuleSystem;
    this.radioActivityPlayModuleGomaudio = radioActivityPlayModuleGomaudio;
    this.radioActivityPlayModuleSystem = radioActivityPlayModuleSystem;
    this.txtActivityPlayModuleDescription = txtActivityPlayModuleDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayModuleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayModuleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of parent; parent, when given, only
    // shapes layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_play_module_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayModuleSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field declaration order, so among several absent views the earliest listed is
    // reported; with both radio buttons missing, the error names
    // radio_activity_play_module_gomaudio.
    missingId: {
      id = R.id.activity_play_module_top;
      FrameLayout activityPlayModuleTop = ViewBindings.findChildViewById(rootView, id);
      if (activityPlayModuleTop == null) {
        break missingId;
      }

      id = R.id.ad_banner;
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.btn_activity_play_module_close;
      ImageButton btnActivityPlayModuleClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlayModuleClose == null) {
        break missingId;
      }

      id = R.id.btn_activity_play_module_save;
      Button btnActivityPlayModuleSave = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPlayModuleSave == null) {
        break missingId;
      }

      id = R.id.frm_activity_play_module_gomaudio;
      FrameLayout frmActivityPlayModuleGomaudio = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityPlayModuleGomaudio == null) {
        break missingId;
      }

      id = R.id.frm_activity_play_module_system;
      FrameLayout frmActivityPlayModuleSystem = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityPlayModuleSystem == null) {
        break missingId;
      }

      id = R.id.radio_activity_play_module_gomaudio;
      ThemeRadioButton radioActivityPlayModuleGomaudio = ViewBindings.findChildViewById(rootView, id);
      if (radioActivityPlayModuleGomaudio == null) {
        break missingId;
      }

      // A layout that has radio_activity_play_module_gomaudio but lacks this one breaks here with
      // id set to R.id.radio_activity_play_module_system.
      id = R.id.radio_activity_play_module_system;
      ThemeRadioButton radioActivityPlayModuleSystem = ViewBindings.findChildViewById(rootView, id);
      if (radioActivityPlayModuleSystem == null) {
        break missingId;
      }

      id = R.id.txt_activity_play_module_description;
      TextView txtActivityPlayModuleDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityPlayModuleDescription == null) {
        break missingId;
      }

      // All nine references are non-null at this point; the root is cast to FrameLayout, which
      // throws ClassCastException for any other root type.
      return new ActivityPlayModuleSettingsBinding((FrameLayout) rootView, activityPlayModuleTop,
          adBanner, btnActivityPlayModuleClose, btnActivityPlayModuleSave,
          frmActivityPlayModuleGomaudio, frmActivityPlayModuleSystem, radioActivityPlayModuleGomaudio,
          radioActivityPlayModuleSystem, txtActivityPlayModuleDescription);
    }
    // e.g. a layout missing the save button reports
    // "com.solnezo.gomaudio:id/btn_activity_play_module_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
