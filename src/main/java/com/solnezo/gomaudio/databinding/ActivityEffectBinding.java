/*
 * Gives typed access to seven required descendants of the activity_effect layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind, which alone
 * calls the private constructor. bind checks each id in declaration order and throws
 * NullPointerException with the resource name of the first absent one, so a returned binding never
 * holds a null field. The binding holds only references and adds no behaviour to the views.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ActivityEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id constant is R.id.actionBarView, in camel case unlike the other ids here, so the layout
   * must keep that exact id for the lookup to find it.
   */
  @NonNull
  public final FrameLayout actionBarView;

  @NonNull
  public final ImageButton btnActivityEffectClose;

  @NonNull
  public final CustomCheckBox chkActivityEffectEffect;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linActivityEffectEffect;

  @NonNull
  public final TextView txtActivityEffectNotSupported;

  /**
   * Declared as ImageView, so the view with this id in the layout must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView viewActivityEffectDim;

  private ActivityEffectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionBarView, @NonNull ImageButton btnActivityEffectClose,
      @NonNull CustomCheckBox chkActivityEffectEffect, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout linActivityEffectEffect,
      @NonNull TextView txtActivityEffectNotSupported, @NonNull ImageView viewActivityEffectDim) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnActivityEffectClose = btnActivityEffectClose;
    this.chkActivityEffectEffect = chkActivityEffectEffect;
    this.fragmentContainer = fragmentContainer;
    this.linActivityEffectEffect = linActivityEffectEffect;
    this.txtActivityEffectNotSupported = txtActivityEffectNotSupported;
    this.viewActivityEffectDim = viewActivityEffectDim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation; attaching happens afterwards with
   * addView, so bind gets the inflated root. attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static ActivityEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if txt_activity_effect_not_supported is absent, the first five lookups succeed, id is
   * left at that constant, the dim view is never searched, and the message names the text view.
   */
  @NonNull
  public static ActivityEffectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionBarView;
      FrameLayout actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_activity_effect_close;
      ImageButton btnActivityEffectClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityEffectClose == null) {
        break missingId;
      }

      id = R.id.chk_activity_effect_effect;
      CustomCheckBox chkActivityEffectEffect = ViewBindings.findChildViewById(rootView, id);
      if (chkActivityEffectEffect == null) {
        break missingId;
      }

      // Shares the R.id.fragment_container constant with ActivityEditPlaylistBinding. The search
      // covers only this root's descendants, so the two bindings each find their own container.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lin_activity_effect_effect;
      LinearLayout linActivityEffectEffect = ViewBindings.findChildViewById(rootView, id);
      if (linActivityEffectEffect == null) {
        break missingId;
      }

      id = R.id.txt_activity_effect_not_supported;
      TextView txtActivityEffectNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityEffectNotSupported == null) {
        break missingId;
      }

      id = R.id.view_activity_effect_dim;
      ImageView viewActivityEffectDim = ViewBindings.findChildViewById(rootView, id);
      if (viewActivityEffectDim == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; casting a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityEffectBinding((LinearLayout) rootView, actionBarView,
          btnActivityEffectClose, chkActivityEffectEffect, fragmentContainer,
          linActivityEffectEffect, txtActivityEffectNotSupported, viewActivityEffectDim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as NullPointerException whose message ends in the full resource
    // name; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
