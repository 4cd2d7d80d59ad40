/*
 * Binds the activity_appwidget_settings layout, whose root is a FrameLayout, and exposes fourteen
 * child views as final fields: cancel and save Buttons, five ImageButtons numbered 1 to 5, two
 * SwitchCheckBoxes, a FrameLayout, three ImageViews and a ThemePlayer2SeekBar. Both inflate
 * overloads produce the root view and pass it to bind. bind finds each child by id in the order
 * the fields are declared and calls the private constructor only when all fourteen are present.
 * The first absent id stops the search and is reported by resource name in a NullPointerException,
 * so a partly built binding never reaches callers.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.SwitchCheckBox;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

public final class ActivityAppwidgetSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnActivityAppwidgetSettingsCancel;

  /**
   * This is one of five ImageButtons numbered 1 to 5 in both field name and id. Each is looked up
   * separately, so removing any one of them from the layout makes bind fail.
   */
  @NonNull
  public final ImageButton btnActivityAppwidgetSettingsColor1;

  @NonNull
  public final ImageButton btnActivityAppwidgetSettingsColor2;

  @NonNull
  public final ImageButton btnActivityAppwidgetSettingsColor3;

  @NonNull
  public final ImageButton btnActivityAppwidgetSettingsColor4;

  @NonNull
  public final ImageButton btnActivityAppwidgetSettingsColor5;

  @NonNull
  public final Button btnActivityAppwidgetSettingsSave;

  @NonNull
  public final SwitchCheckBox chkActivityAppwidgetSettingsQuickplay;

  @NonNull
  public final SwitchCheckBox chkActivityAppwidgetSettingsSynclyrics;

  /**
   * Though it is a plain FrameLayout, it is required like every other view, and bind fails if the
   * layout drops it.
   */
  @NonNull
  public final FrameLayout frmActivityAppwidgetSettingsTransparentDummy;

  @NonNull
  public final ImageView imgActivityAppwidgetSettingsBg;

  @NonNull
  public final ImageView imgActivityAppwidgetSettingsPreview;

  @NonNull
  public final ImageView imgActivityAppwidgetSettingsPreviewBackground;

  /**
   * The lookup in bind casts to this type, so the element with this id must be a
   * ThemePlayer2SeekBar or a subclass; otherwise a ClassCastException is raised there.
   */
  @NonNull
  public final ThemePlayer2SeekBar seekActivityAppwidgetSettingsTransparent;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private ActivityAppwidgetSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnActivityAppwidgetSettingsCancel,
      @NonNull ImageButton btnActivityAppwidgetSettingsColor1,
      @NonNull ImageButton btnActivityAppwidgetSettingsColor2,
      @NonNull ImageButton btnActivityAppwidgetSettingsColor3,
      @NonNull ImageButton btnActivityAppwidgetSettingsColor4,
      @NonNull ImageButton btnActivityAppwidgetSettingsColor5,
      @NonNull Button btnActivityAppwidgetSettingsSave,
      @NonNull SwitchCheckBox chkActivityAppwidgetSettingsQuickplay,
      @NonNull SwitchCheckBox chkActivityAppwidgetSettingsSynclyrics,
      @NonNull FrameLayout frmActivityAppwidgetSettingsTransparentDummy,
      @NonNull ImageView imgActivityAppwidgetSettingsBg,
      @NonNull ImageView imgActivityAppwidgetSettingsPreview,
      @NonNull ImageView imgActivityAppwidgetSettingsPreviewBackground,
      @NonNull ThemePlayer2SeekBar seekActivityAppwidgetSettingsTransparent) {
    // Each argument is stored as given; the constructor does no lookup or validation of its own.
    this.rootView = rootView;
    this.btnActivityAppwidgetSettingsCancel = btnActivityAppwidgetSettingsCancel;
    this.btnActivityAppwidgetSettingsColor1 = btnActivityAppwidgetSettingsColor1;
    this.btnActivityAppwidgetSettingsColor2 = btnActivityAppwidgetSettingsColor2;
    this.btnActivityAppwidgetSettingsColor3 = btnActivityAppwidgetSettingsColor3;
    this.btnActivityAppwidgetSettingsColor4 = btnActivityAppwidgetSettingsColor4;
    this.btnActivityAppwidgetSettingsColor5 = btnActivityAppwidgetSettingsColor5;
    this.btnActivityAppwidgetSettingsSave = btnActivityAppwidgetSettingsSave;
    this.chkActivityAppwidgetSettingsQuickplay = chkActivityAppwidgetSettingsQuickplay;
    this.chkActivityAppwidgetSettingsSynclyrics = chkActivityAppwidgetSettingsSynclyrics;
    this.frmActivityAppwidgetSettingsTransparentDummy = frmActivityAppwidgetSettingsTransparentDummy;
    this.imgActivityAppwidgetSettingsBg = imgActivityAppwidgetSettingsBg;
    this.imgActivityAppwidgetSettingsPreview = imgActivityAppwidgetSettingsPreview;
    this.imgActivityAppwidgetSettingsPreviewBackground = imgActivityAppwidgetSettingsPreviewBackground;
    this.seekActivityAppwidgetSettingsTransparent = seekActivityAppwidgetSettingsTransparent;
  }

  /**
   * Returns the same FrameLayout object that bind received, not a copy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppwidgetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are ignored because nothing supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppwidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is requested. The parent only supplies
    // layout params, and the explicit addView below does the attaching, which needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.activity_appwidget_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppwidgetSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cancel button is checked first, so a layout missing several views reports the cancel
      // button before any other.
      id = R.id.btn_activity_appwidget_settings_cancel;
      Button btnActivityAppwidgetSettingsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsCancel == null) {
        break missingId;
      }

      id = R.id.btn_activity_appwidget_settings_color1;
      ImageButton btnActivityAppwidgetSettingsColor1 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsColor1 == null) {
        break missingId;
      }

      id = R.id.btn_activity_appwidget_settings_color2;
      ImageButton btnActivityAppwidgetSettingsColor2 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsColor2 == null) {
        break missingId;
      }

      id = R.id.btn_activity_appwidget_settings_color3;
      ImageButton btnActivityAppwidgetSettingsColor3 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsColor3 == null) {
        break missingId;
      }

      id = R.id.btn_activity_appwidget_settings_color4;
      ImageButton btnActivityAppwidgetSettingsColor4 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsColor4 == null) {
        break missingId;
      }

      id = R.id.btn_activity_appwidget_settings_color5;
      ImageButton btnActivityAppwidgetSettingsColor5 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsColor5 == null) {
        break missingId;
      }

      id = R.id.btn_activity_appwidget_settings_save;
      Button btnActivityAppwidgetSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAppwidgetSettingsSave == null) {
        break missingId;
      }

      // The two switch boxes are required just like the buttons; a layout that omits either one
      // fails on this id or the next.
      id = R.id.chk_activity_appwidget_settings_quickplay;
      SwitchCheckBox chkActivityAppwidgetSettingsQuickplay = ViewBindings.findChildViewById(rootView, id);
      if (chkActivityAppwidgetSettingsQuickplay == null) {
        break missingId;
      }

      id = R.id.chk_activity_appwidget_settings_synclyrics;
      SwitchCheckBox chkActivityAppwidgetSettingsSynclyrics = ViewBindings.findChildViewById(rootView, id);
      if (chkActivityAppwidgetSettingsSynclyrics == null) {
        break missingId;
      }

      // Example: if only frm_activity_appwidget_settings_transparent_dummy were absent, the nine
      // lookups above succeed and this one breaks out with id set to it. The three image lookups
      // and the seek-bar lookup below then never run.
      id = R.id.frm_activity_appwidget_settings_transparent_dummy;
      FrameLayout frmActivityAppwidgetSettingsTransparentDummy = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityAppwidgetSettingsTransparentDummy == null) {
        break missingId;
      }

      id = R.id.img_activity_appwidget_settings_bg;
      ImageView imgActivityAppwidgetSettingsBg = ViewBindings.findChildViewById(rootView, id);
      if (imgActivityAppwidgetSettingsBg == null) {
        break missingId;
      }

      id = R.id.img_activity_appwidget_settings_preview;
      ImageView imgActivityAppwidgetSettingsPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgActivityAppwidgetSettingsPreview == null) {
        break missingId;
      }

      id = R.id.img_activity_appwidget_settings_preview_background;
      ImageView imgActivityAppwidgetSettingsPreviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgActivityAppwidgetSettingsPreviewBackground == null) {
        break missingId;
      }

      id = R.id.seek_activity_appwidget_settings_transparent;
      ThemePlayer2SeekBar seekActivityAppwidgetSettingsTransparent = ViewBindings.findChildViewById(rootView, id);
      if (seekActivityAppwidgetSettingsTransparent == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast to FrameLayout assumes
      // the layout root is that type.
      return new ActivityAppwidgetSettingsBinding((FrameLayout) rootView,
          btnActivityAppwidgetSettingsCancel, btnActivityAppwidgetSettingsColor1,
          btnActivityAppwidgetSettingsColor2, btnActivityAppwidgetSettingsColor3,
          btnActivityAppwidgetSettingsColor4, btnActivityAppwidgetSettingsColor5,
          btnActivityAppwidgetSettingsSave, chkActivityAppwidgetSettingsQuickplay,
          chkActivityAppwidgetSettingsSynclyrics, frmActivityAppwidgetSettingsTransparentDummy,
          imgActivityAppwidgetSettingsBg, imgActivityAppwidgetSettingsPreview,
          imgActivityAppwidgetSettingsPreviewBackground, seekActivityAppwidgetSettingsTransparent);
    }
    // getResourceName can itself throw Resources.NotFoundException for an id the resources do not
    // know, and that exception then replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
