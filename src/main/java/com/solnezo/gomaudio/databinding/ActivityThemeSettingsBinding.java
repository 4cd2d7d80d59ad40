/*
 * Holds typed references to the twelve required views of the activity_theme_settings layout: a
 * close button, a header frame, a content frame and two parallel sets of theme controls. Each set
 * has an ImageButton, a LinearLayout, a RadioButton and a preview TextView, alongside one shared
 * description TextView. The inflate overloads load the layout, may attach it to a parent, and then
 * call bind. bind resolves each id in a fixed order and either returns a complete binding or
 * throws a NullPointerException that names the first absent id. Unlike most layouts handled the
 * same way, this root is a FrameLayout, and bind casts it to that type.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityThemeSettingsBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout here rather than a LinearLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityThemeSettingsTop;

  @NonNull
  public final ImageButton btnActivityThemeSettingsClose;

  @NonNull
  public final ImageButton btnActivityThemeSettingsTheme1;

  @NonNull
  public final ImageButton btnActivityThemeSettingsTheme2;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout linActivityThemeSettingsTheme1;

  @NonNull
  public final LinearLayout linActivityThemeSettingsTheme2;

  @NonNull
  public final RadioButton radioActivityThemeSettingsTheme1;

  @NonNull
  public final RadioButton radioActivityThemeSettingsTheme2;

  @NonNull
  public final TextView txtActivityThemeSettingsDescription;

  @NonNull
  public final TextView txtPreviewTheme1;

  @NonNull
  public final TextView txtPreviewTheme2;

  /**
   * Only bind calls this, once all twelve lookups have succeeded, so each public field is assigned
   * once and is never null.
   */
  private ActivityThemeSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityThemeSettingsTop,
      @NonNull ImageButton btnActivityThemeSettingsClose,
      @NonNull ImageButton btnActivityThemeSettingsTheme1,
      @NonNull ImageButton btnActivityThemeSettingsTheme2, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout linActivityThemeSettingsTheme1,
      @NonNull LinearLayout linActivityThemeSettingsTheme2,
      @NonNull RadioButton radioActivityThemeSettingsTheme1,
      @NonNull RadioButton radioActivityThemeSettingsTheme2,
      @NonNull TextView txtActivityThemeSettingsDescription, @NonNull TextView txtPreviewTheme1,
      @NonNull TextView txtPreviewTheme2) {
    this.rootView = rootView;
    this.activityThemeSettingsTop = activityThemeSettingsTop;
    this.btnActivityThemeSettingsClose = btnActivityThemeSettingsClose;
    this.btnActivityThemeSettingsTheme1 = btnActivityThemeSettingsTheme1;
    this.btnActivityThemeSettingsTheme2 = btnActivityThemeSettingsTheme2;
    this.contentFrame = contentFrame;
    this.linActivityThemeSettingsTheme1 = linActivityThemeSettingsTheme1;
    this.linActivityThemeSettingsTheme2 = linActivityThemeSettingsTheme2;
    this.radioActivityThemeSettingsTheme1 = radioActivityThemeSettingsTheme1;
    this.radioActivityThemeSettingsTheme2 = radioActivityThemeSettingsTheme2;
    this.txtActivityThemeSettingsDescription = txtActivityThemeSettingsDescription;
    this.txtPreviewTheme1 = txtPreviewTheme1;
    this.txtPreviewTheme2 = txtPreviewTheme2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller is responsible for adding getRoot to a
    // container or setting it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root; the root is
    // never attached at this step.
    View root = inflater.inflate(R.layout.activity_theme_settings, parent, false);
    // Attachment happens only when requested, and then the parent must not be null, because
    // addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeSettingsBinding bind(@NonNull View rootView) {
    // Any failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.activity_theme_settings_top;
      // findChildViewById walks the root's children and searches beneath them, so these ids must
      // sit on descendants and not on the root view itself.
      FrameLayout activityThemeSettingsTop = ViewBindings.findChildViewById(rootView, id);
      if (activityThemeSettingsTop == null) {
        break missingId;
      }

      id = R.id.btn_activity_theme_settings_close;
      ImageButton btnActivityThemeSettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityThemeSettingsClose == null) {
        break missingId;
      }

      id = R.id.btn_activity_theme_settings_theme1;
      // The two theme sets are looked up one after another, each with its own id, so a missing
      // theme2 control is reported only after every theme1 and earlier control has been found.
      ImageButton btnActivityThemeSettingsTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityThemeSettingsTheme1 == null) {
        break missingId;
      }

      id = R.id.btn_activity_theme_settings_theme2;
      ImageButton btnActivityThemeSettingsTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityThemeSettingsTheme2 == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.lin_activity_theme_settings_theme1;
      // The lookups are generic, so the declared local type sets the expected class; a view with
      // this id but a different class fails at this assignment with ClassCastException, not with
      // the missing-view error.
      LinearLayout linActivityThemeSettingsTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (linActivityThemeSettingsTheme1 == null) {
        break missingId;
      }

      id = R.id.lin_activity_theme_settings_theme2;
      LinearLayout linActivityThemeSettingsTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (linActivityThemeSettingsTheme2 == null) {
        break missingId;
      }

      id = R.id.radio_activity_theme_settings_theme1;
      RadioButton radioActivityThemeSettingsTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (radioActivityThemeSettingsTheme1 == null) {
        break missingId;
      }

      id = R.id.radio_activity_theme_settings_theme2;
      RadioButton radioActivityThemeSettingsTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (radioActivityThemeSettingsTheme2 == null) {
        break missingId;
      }

      id = R.id.txt_activity_theme_settings_description;
      TextView txtActivityThemeSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityThemeSettingsDescription == null) {
        break missingId;
      }

      id = R.id.txt_preview_theme1;
      TextView txtPreviewTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviewTheme1 == null) {
        break missingId;
      }

      id = R.id.txt_preview_theme2;
      TextView txtPreviewTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviewTheme2 == null) {
        break missingId;
      }

      // The FrameLayout cast is applied only after all twelve lookups pass; a root of another type
      // fails here with ClassCastException.
      return new ActivityThemeSettingsBinding((FrameLayout) rootView, activityThemeSettingsTop,
          btnActivityThemeSettingsClose, btnActivityThemeSettingsTheme1,
          btnActivityThemeSettingsTheme2, contentFrame, linActivityThemeSettingsTheme1,
          linActivityThemeSettingsTheme2, radioActivityThemeSettingsTheme1,
          radioActivityThemeSettingsTheme2, txtActivityThemeSettingsDescription, txtPreviewTheme1,
          txtPreviewTheme2);
    }
    // Reached only by a break, so id names the first lookup that failed. With content_frame and
    // txt_preview_theme2 both absent, only content_frame is reported, because it is checked fifth
    // and the preview text last; the resource name then ends in id/content_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
