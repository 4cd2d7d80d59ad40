/*
 * Holds typed references to the views of the fragment_theme1_settings layout, so callers can reach
 * them without their own lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds each of the twenty required children by id, in field order, and calls the
 * private constructor only when all were found. A binding therefore never holds a null view;
 * otherwise bind throws a NullPointerException naming the first missing id. The root must be a
 * RelativeLayout, and it is exposed twice, through getRoot and through playerRootView.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

/**
 * Each instance is tied to one view tree: the fields are final and never reassigned, so a new tree
 * needs a new inflate or bind call.
 */
public final class FragmentTheme1SettingsBinding implements ViewBinding {
  /**
   * The top view of the tree, returned by getRoot; bind passes the same object here and to
   * playerRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFragmentTheme1SettingsCancel;

  @NonNull
  public final ImageButton btnFragmentTheme1SettingsClose;

  @NonNull
  public final Button btnFragmentTheme1SettingsSave;

  /**
   * The five type buttons pair by number with the five txtFragmentTheme1SettingsType labels below,
   * but bind looks up each of the ten views on its own.
   */
  @NonNull
  public final ImageButton btnFragmentTheme1SettingsType1;

  @NonNull
  public final ImageButton btnFragmentTheme1SettingsType2;

  @NonNull
  public final ImageButton btnFragmentTheme1SettingsType3;

  @NonNull
  public final ImageButton btnFragmentTheme1SettingsType4;

  @NonNull
  public final ImageButton btnFragmentTheme1SettingsType5;

  /**
   * The saturation controls are this frame, its own seek bar and the left, center and right
   * labels; the layout must contain all five, or bind fails.
   */
  @NonNull
  public final FrameLayout frmFragmentTheme1SettingsSaturation;

  @NonNull
  public final LinearLayout linFragmentTheme1SettingsBody;

  /**
   * Not a child lookup: bind sets this to the root itself, so it is the same object as rootView
   * and as getRoot().
   */
  @NonNull
  public final RelativeLayout playerRootView;

  /**
   * Both seek bars are ThemePlayer2SeekBar; if the layout declares either id with another view
   * class, the typed assignment in bind throws a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ThemePlayer2SeekBar seekFragmentTheme1Settings;

  @NonNull
  public final ThemePlayer2SeekBar seekFragmentTheme1SettingsSaturation;

  @NonNull
  public final TextView txtFragmentTheme1SettingsSaturationCenter;

  @NonNull
  public final TextView txtFragmentTheme1SettingsSaturationLeft;

  @NonNull
  public final TextView txtFragmentTheme1SettingsSaturationRight;

  @NonNull
  public final TextView txtFragmentTheme1SettingsType1;

  @NonNull
  public final TextView txtFragmentTheme1SettingsType2;

  @NonNull
  public final TextView txtFragmentTheme1SettingsType3;

  @NonNull
  public final TextView txtFragmentTheme1SettingsType4;

  @NonNull
  public final TextView txtFragmentTheme1SettingsType5;

  private FragmentTheme1SettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFragmentTheme1SettingsCancel,
      @NonNull ImageButton btnFragmentTheme1SettingsClose,
      @NonNull Button btnFragmentTheme1SettingsSave,
      @NonNull ImageButton btnFragmentTheme1SettingsType1,
      @NonNull ImageButton btnFragmentTheme1SettingsType2,
      @NonNull ImageButton btnFragmentTheme1SettingsType3,
      @NonNull ImageButton btnFragmentTheme1SettingsType4,
      @NonNull ImageButton btnFragmentTheme1SettingsType5,
      @NonNull FrameLayout frmFragmentTheme1SettingsSaturation,
      @NonNull LinearLayout linFragmentTheme1SettingsBody,
      @NonNull RelativeLayout playerRootView,
      @NonNull ThemePlayer2SeekBar seekFragmentTheme1Settings,
      @NonNull ThemePlayer2SeekBar seekFragmentTheme1SettingsSaturation,
      @NonNull TextView txtFragmentTheme1SettingsSaturationCenter,
      @NonNull TextView txtFragmentTheme1SettingsSaturationLeft,
      @NonNull TextView txtFragmentTheme1SettingsSaturationRight,
      @NonNull TextView txtFragmentTheme1SettingsType1, @NonNull TextView txtFragmentTheme1SettingsType2,
      @NonNull TextView txtFragmentTheme1SettingsType3, @NonNull TextView txtFragmentTheme1SettingsType4,
      @NonNull TextView txtFragmentTheme1SettingsType5) {
    this.rootView = rootView;
    this.btnFragmentTheme1SettingsCancel = btnFragmentTheme1SettingsCancel;
    this.btnFragmentTheme1SettingsClose = btnFragmentTheme1SettingsClose;
    this.btnFragmentTheme1SettingsSave = btnFragmentTheme1SettingsSave;
    this.btnFragmentTheme1SettingsType1 = btnFragmentTheme1SettingsType1;
    this.btnFragmentTheme1SettingsType2 = btnFragmentTheme1SettingsType2;
    this.btnFragmentTheme1SettingsType3 = btnFragmentTheme1SettingsType3;
    this.btnFragmentTheme1SettingsType4 = btnFragmentTheme1SettingsType4;
    this.btnFragmentTheme1SettingsType5 = btnFragmentTheme1SettingsType5;
    this.frmFragmentTheme1SettingsSaturation = frmFragmentTheme1SettingsSaturation;
    this.linFragmentTheme1SettingsBody = linFragmentTheme1SettingsBody;
    this.playerRootView = playerRootView;
    this.seekFragmentTheme1Settings = seekFragmentTheme1Settings;
    this.seekFragmentTheme1SettingsSaturation = seekFragmentTheme1SettingsSaturation;
    this.txtFragmentTheme1SettingsSaturationCenter = txtFragmentTheme1SettingsSaturationCenter;
    this.txtFragmentTheme1SettingsSaturationLeft = txtFragmentTheme1SettingsSaturationLeft;
    this.txtFragmentTheme1SettingsSaturationRight = txtFragmentTheme1SettingsSaturationRight;
    this.txtFragmentTheme1SettingsType1 = txtFragmentTheme1SettingsType1;
    this.txtFragmentTheme1SettingsType2 = txtFragmentTheme1SettingsType2;
    this.txtFragmentTheme1SettingsType3 = txtFragmentTheme1SettingsType3;
    this.txtFragmentTheme1SettingsType4 = txtFragmentTheme1SettingsType4;
    this.txtFragmentTheme1SettingsType5 = txtFragmentTheme1SettingsType5;
  }

  /**
   * Returns the top view to show, for example as a fragment's content view; it is the view that
   * inflate built or the one given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores layout_ attributes on the XML root that need a parent;
   * the caller must add the returned root itself.
   */
  @NonNull
  public static FragmentTheme1SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentTheme1SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false stops
    // the inflater from adding it; with true, inflate would return the parent, not the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.fragment_theme1_settings, parent, false);
    // The root is added before bind runs, so if bind throws, the view is already a child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and reports only the first missing one. rootView is cast
   * to RelativeLayout after the first ten lookups, so a missing earlier child is reported before a
   * wrong root type.
   */
  @NonNull
  public static FragmentTheme1SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_fragment_theme1_settings_cancel;
      Button btnFragmentTheme1SettingsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsCancel == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme1_settings_close;
      ImageButton btnFragmentTheme1SettingsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsClose == null) {
        break missingId;
      }

      // For example, if cancel and close are found but save is not, id still holds the save id
      // when the block is left, and the message names btn_fragment_theme1_settings_save.
      id = R.id.btn_fragment_theme1_settings_save;
      Button btnFragmentTheme1SettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsSave == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme1_settings_type1;
      ImageButton btnFragmentTheme1SettingsType1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsType1 == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme1_settings_type2;
      ImageButton btnFragmentTheme1SettingsType2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsType2 == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme1_settings_type3;
      ImageButton btnFragmentTheme1SettingsType3 = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsType3 == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme1_settings_type4;
      ImageButton btnFragmentTheme1SettingsType4 = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsType4 == null) {
        break missingId;
      }

      id = R.id.btn_fragment_theme1_settings_type5;
      ImageButton btnFragmentTheme1SettingsType5 = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentTheme1SettingsType5 == null) {
        break missingId;
      }

      id = R.id.frm_fragment_theme1_settings_saturation;
      FrameLayout frmFragmentTheme1SettingsSaturation = ViewBindings.findChildViewById(rootView, id);
      if (frmFragmentTheme1SettingsSaturation == null) {
        break missingId;
      }

      id = R.id.lin_fragment_theme1_settings_body;
      LinearLayout linFragmentTheme1SettingsBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentTheme1SettingsBody == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so this needs no null check.
      RelativeLayout playerRootView = (RelativeLayout) rootView;

      id = R.id.seek_fragment_theme1_settings;
      ThemePlayer2SeekBar seekFragmentTheme1Settings = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentTheme1Settings == null) {
        break missingId;
      }

      id = R.id.seek_fragment_theme1_settings_saturation;
      ThemePlayer2SeekBar seekFragmentTheme1SettingsSaturation = ViewBindings.findChildViewById(rootView, id);
      if (seekFragmentTheme1SettingsSaturation == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_saturation_center;
      TextView txtFragmentTheme1SettingsSaturationCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsSaturationCenter == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_saturation_left;
      TextView txtFragmentTheme1SettingsSaturationLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsSaturationLeft == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_saturation_right;
      TextView txtFragmentTheme1SettingsSaturationRight = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsSaturationRight == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_type1;
      TextView txtFragmentTheme1SettingsType1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsType1 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_type2;
      TextView txtFragmentTheme1SettingsType2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsType2 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_type3;
      TextView txtFragmentTheme1SettingsType3 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsType3 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_type4;
      TextView txtFragmentTheme1SettingsType4 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsType4 == null) {
        break missingId;
      }

      id = R.id.txt_fragment_theme1_settings_type5;
      TextView txtFragmentTheme1SettingsType5 = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentTheme1SettingsType5 == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the root is cast again here for the rootView field, so
      // that field and playerRootView hold the same object.
      return new FragmentTheme1SettingsBinding((RelativeLayout) rootView,
          btnFragmentTheme1SettingsCancel, btnFragmentTheme1SettingsClose,
          btnFragmentTheme1SettingsSave, btnFragmentTheme1SettingsType1,
          btnFragmentTheme1SettingsType2, btnFragmentTheme1SettingsType3,
          btnFragmentTheme1SettingsType4, btnFragmentTheme1SettingsType5,
          frmFragmentTheme1SettingsSaturation, linFragmentTheme1SettingsBody, playerRootView,
          seekFragmentTheme1Settings, seekFragmentTheme1SettingsSaturation,
          txtFragmentTheme1SettingsSaturationCenter, txtFragmentTheme1SettingsSaturationLeft,
          txtFragmentTheme1SettingsSaturationRight, txtFragmentTheme1SettingsType1,
          txtFragmentTheme1SettingsType2, txtFragmentTheme1SettingsType3,
          txtFragmentTheme1SettingsType4, txtFragmentTheme1SettingsType5);
    }
    // getResourceName turns the int id into the form package:type/entry, so the message reads as,
    // for example, <package>:id/lin_fragment_theme1_settings_body rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a missing layout view from surfacing later as a null field
    // inside the fragment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
