/*
 * Gives typed access to the views of the activity_floatinglyrics_settings layout so callers skip
 * their own findViewById calls. Either inflate overload builds the view tree and hands its root to
 * bind. bind resolves nine required views below that root in a fixed order and passes them, with
 * the root, to the private constructor. An instance therefore exists only when every lookup
 * succeeded, so none of its fields is null. If a view is missing, bind throws before any object is
 * made, and the message names the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * Implementing ViewBinding lets code that knows only that interface reach the layout's top view
 * through getRoot.
 */
public final class ActivityFloatinglyricsSettingsBinding implements ViewBinding {
  /**
   * This is the view passed to bind, exposed only through getRoot. bind casts it to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnActivityFloatinglyricsSettingsConfirm;

  @NonNull
  public final Button btnActivityFloatinglyricsSettingsFontsizeX1;

  @NonNull
  public final Button btnActivityFloatinglyricsSettingsFontsizeX2;

  @NonNull
  public final Button btnActivityFloatinglyricsSettingsFontsizeX4;

  @NonNull
  public final LinearLayout frmActivityFloatinglyricsSettings;

  @NonNull
  public final SeekBar seekActivityFloatinglyricsSettings;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtActivityFloatinglyricsSettings;

  @NonNull
  public final TextView txtActivityFloatinglyricsSettingsTransparent;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * each argument.
   */
  private ActivityFloatinglyricsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActivityFloatinglyricsSettingsConfirm,
      @NonNull Button btnActivityFloatinglyricsSettingsFontsizeX1,
      @NonNull Button btnActivityFloatinglyricsSettingsFontsizeX2,
      @NonNull Button btnActivityFloatinglyricsSettingsFontsizeX4,
      @NonNull LinearLayout frmActivityFloatinglyricsSettings,
      @NonNull SeekBar seekActivityFloatinglyricsSettings, @NonNull TextView textView2,
      @NonNull TextView txtActivityFloatinglyricsSettings,
      @NonNull TextView txtActivityFloatinglyricsSettingsTransparent) {
    this.rootView = rootView;
    this.btnActivityFloatinglyricsSettingsConfirm = btnActivityFloatinglyricsSettingsConfirm;
    this.btnActivityFloatinglyricsSettingsFontsizeX1 = btnActivityFloatinglyricsSettingsFontsizeX1;
    this.btnActivityFloatinglyricsSettingsFontsizeX2 = btnActivityFloatinglyricsSettingsFontsizeX2;
    this.btnActivityFloatinglyricsSettingsFontsizeX4 = btnActivityFloatinglyricsSettingsFontsizeX4;
    this.frmActivityFloatinglyricsSettings = frmActivityFloatinglyricsSettings;
    this.seekActivityFloatinglyricsSettings = seekActivityFloatinglyricsSettings;
    this.textView2 = textView2;
    this.txtActivityFloatinglyricsSettings = txtActivityFloatinglyricsSettings;
    this.txtActivityFloatinglyricsSettingsTransparent = txtActivityFloatinglyricsSettingsTransparent;
  }

  /**
   * getRoot returns the same object given to bind, so repeated calls yield one instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for the three-argument form with no parent and no attaching. Without a
   * parent, the root's layout attributes from the XML get no LayoutParams built for them.
   */
  @NonNull
  public static ActivityFloatinglyricsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatinglyricsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build LayoutParams for the root, but the attach
    // argument is always false. Attaching is done by addView below, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.activity_floatinglyrics_settings, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it directly and would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout missing a required view still throws even though
    // its root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFloatinglyricsSettingsBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it searched
    // for, which skips the constructor call. Only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.btn_activity_floatinglyrics_settings_confirm;
      // findChildViewById searches the views below rootView. The target type comes from this
      // assignment, so a view with this id but of another class raises ClassCastException rather
      // than giving null.
      Button btnActivityFloatinglyricsSettingsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityFloatinglyricsSettingsConfirm == null) {
        break missingId;
      }

      id = R.id.btn_activity_floatinglyrics_settings_fontsize_x1;
      Button btnActivityFloatinglyricsSettingsFontsizeX1 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityFloatinglyricsSettingsFontsizeX1 == null) {
        break missingId;
      }

      // Example: if the layout lacks btn_activity_floatinglyrics_settings_fontsize_x2, the two
      // earlier lookups succeed and id is set here. The null check then breaks out, so the message
      // names this id and the six later views are never looked up.
      id = R.id.btn_activity_floatinglyrics_settings_fontsize_x2;
      Button btnActivityFloatinglyricsSettingsFontsizeX2 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityFloatinglyricsSettingsFontsizeX2 == null) {
        break missingId;
      }

      id = R.id.btn_activity_floatinglyrics_settings_fontsize_x4;
      Button btnActivityFloatinglyricsSettingsFontsizeX4 = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityFloatinglyricsSettingsFontsizeX4 == null) {
        break missingId;
      }

      id = R.id.frm_activity_floatinglyrics_settings;
      LinearLayout frmActivityFloatinglyricsSettings = ViewBindings.findChildViewById(rootView, id);
      if (frmActivityFloatinglyricsSettings == null) {
        break missingId;
      }

      id = R.id.seek_activity_floatinglyrics_settings;
      SeekBar seekActivityFloatinglyricsSettings = ViewBindings.findChildViewById(rootView, id);
      if (seekActivityFloatinglyricsSettings == null) {
        break missingId;
      }

      // textView2 is required like every other view here, so removing or renaming that id in the
      // layout makes bind throw.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_activity_floatinglyrics_settings;
      TextView txtActivityFloatinglyricsSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityFloatinglyricsSettings == null) {
        break missingId;
      }

      id = R.id.txt_activity_floatinglyrics_settings_transparent;
      TextView txtActivityFloatinglyricsSettingsTransparent = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityFloatinglyricsSettingsTransparent == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFloatinglyricsSettingsBinding((LinearLayout) rootView,
          btnActivityFloatinglyricsSettingsConfirm, btnActivityFloatinglyricsSettingsFontsizeX1,
          btnActivityFloatinglyricsSettingsFontsizeX2, btnActivityFloatinglyricsSettingsFontsizeX4,
          frmActivityFloatinglyricsSettings, seekActivityFloatinglyricsSettings, textView2,
          txtActivityFloatinglyricsSettings, txtActivityFloatinglyricsSettingsTransparent);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as
    // <package>:id/seek_activity_floatinglyrics_settings, so the message is readable. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a missing required view, not a null dereference.
    // concat joins the fixed prefix with the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
