/*
 * Gives typed access to the views of the activity_appwidget_settings_landscape layout, whose root
 * is a FrameLayout. Both inflate overloads create the view tree and hand its root to bind, and
 * bind is the only caller of the private constructor. bind searches for fourteen required
 * descendants by id in a fixed order. It builds the binding only when every one is found;
 * otherwise it throws NullPointerException naming the first id it could not find. No state is
 * shared between instances, and a binding holds only the references it was given at construction.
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

/**
 * Because the constructor is private and bind calls it only after every lookup succeeded, each
 * public field of a constructed binding refers to a real view, and callers need no null checks on
 * them.
 */
public final class ActivityAppwidgetSettingsLandscapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnActivityAppwidgetSettingsCancel;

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

  @NonNull
  public final FrameLayout frmActivityAppwidgetSettingsTransparentDummy;

  @NonNull
  public final ImageView imgActivityAppwidgetSettingsBg;

  @NonNull
  public final ImageView imgActivityAppwidgetSettingsPreview;

  @NonNull
  public final ImageView imgActivityAppwidgetSettingsPreviewBackground;

  @NonNull
  public final ThemePlayer2SeekBar seekActivityAppwidgetSettingsTransparent;

  /**
   * Only assigns fields and checks nothing, so the non-null guarantee on the fields rests on bind
   * rejecting missing views before it gets here.
   */
  private ActivityAppwidgetSettingsLandscapeBinding(@NonNull FrameLayout rootView,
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no LayoutParams for the root, so the XML root's
   * layout_width and layout_height take effect only once a caller adds the view to a container.
   */
  @NonNull
  public static ActivityAppwidgetSettingsLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only so it can build LayoutParams for the root.
   * Attaching is always false there and is done afterwards with addView, so bind receives the
   * inflated root rather than the parent, which inflating with attach set to true would return.
   * When attachToParent is true the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityAppwidgetSettingsLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_appwidget_settings_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById on each id below rootView in declaration order. For
   * example, if the layout lacks the third colour button, the cancel, first colour and second
   * colour lookups succeed, id stays at R.id.btn_activity_appwidget_settings_color3, control
   * leaves the block, and the later views are never searched.
   */
  @NonNull
  public static ActivityAppwidgetSettingsLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed check jump to the error code after it with id still set,
    // which avoids fourteen nested ifs.
    missingId: {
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

      // Reached only when all fourteen lookups returned non-null. rootView is cast to FrameLayout,
      // so binding a tree whose root is another class throws ClassCastException rather than the
      // missing-view error.
      return new ActivityAppwidgetSettingsLandscapeBinding((FrameLayout) rootView,
          btnActivityAppwidgetSettingsCancel, btnActivityAppwidgetSettingsColor1,
          btnActivityAppwidgetSettingsColor2, btnActivityAppwidgetSettingsColor3,
          btnActivityAppwidgetSettingsColor4, btnActivityAppwidgetSettingsColor5,
          btnActivityAppwidgetSettingsSave, chkActivityAppwidgetSettingsQuickplay,
          chkActivityAppwidgetSettingsSynclyrics, frmActivityAppwidgetSettingsTransparentDummy,
          imgActivityAppwidgetSettingsBg, imgActivityAppwidgetSettingsPreview,
          imgActivityAppwidgetSettingsPreviewBackground, seekActivityAppwidgetSettingsTransparent);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message. An id these Resources do not know would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, never as a null return, so a caller that
    // wants to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
