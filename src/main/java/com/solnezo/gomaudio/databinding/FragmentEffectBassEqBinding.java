/*
 * Binds the bass equalizer layout: three controls in a LinearLayout root plus ten band rows, each
 * of them another included layout. For each row, bind finds the row's root view by id and passes
 * it to IncludeEqBandBinding.bind. The outer object therefore holds nested bindings rather than
 * raw views for the bands. The private constructor runs only after all thirteen outer lookups
 * succeed, whether bind is called directly or through inflate.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentEffectBassEqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFragmentEffectBassEqInit;

  /**
   * Typed as Button, unlike the neighbouring ImageButtons, so the layout entry must be a Button or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Button btnFragmentEffectBassEqPreset;

  @NonNull
  public final ImageButton btnFragmentEffectBassEqSave;

  /**
   * Holds the binding built by IncludeEqBandBinding.bind for the view with id layout_band1, not
   * that view itself.
   */
  @NonNull
  public final IncludeEqBandBinding layoutBand1;

  /**
   * Declared right after layoutBand1 because fields and lookups follow the text order of the id
   * names, in which layout_band10 sorts before layout_band2; band number and position in the list
   * differ.
   */
  @NonNull
  public final IncludeEqBandBinding layoutBand10;

  @NonNull
  public final IncludeEqBandBinding layoutBand2;

  @NonNull
  public final IncludeEqBandBinding layoutBand3;

  @NonNull
  public final IncludeEqBandBinding layoutBand4;

  @NonNull
  public final IncludeEqBandBinding layoutBand5;

  @NonNull
  public final IncludeEqBandBinding layoutBand6;

  @NonNull
  public final IncludeEqBandBinding layoutBand7;

  @NonNull
  public final IncludeEqBandBinding layoutBand8;

  @NonNull
  public final IncludeEqBandBinding layoutBand9;

  /**
   * bind passes the band bindings in this same order, with band 10 second among them, so a change
   * to the parameter list must keep the call in bind in step.
   */
  private FragmentEffectBassEqBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentEffectBassEqInit,
      @NonNull Button btnFragmentEffectBassEqPreset,
      @NonNull ImageButton btnFragmentEffectBassEqSave, @NonNull IncludeEqBandBinding layoutBand1,
      @NonNull IncludeEqBandBinding layoutBand10, @NonNull IncludeEqBandBinding layoutBand2,
      @NonNull IncludeEqBandBinding layoutBand3, @NonNull IncludeEqBandBinding layoutBand4,
      @NonNull IncludeEqBandBinding layoutBand5, @NonNull IncludeEqBandBinding layoutBand6,
      @NonNull IncludeEqBandBinding layoutBand7, @NonNull IncludeEqBandBinding layoutBand8,
      @NonNull IncludeEqBandBinding layoutBand9) {
    this.rootView = rootView;
    this.btnFragmentEffectBassEqInit = btnFragmentEffectBassEqInit;
    this.btnFragmentEffectBassEqPreset = btnFragmentEffectBassEqPreset;
    this.btnFragmentEffectBassEqSave = btnFragmentEffectBassEqSave;
    this.layoutBand1 = layoutBand1;
    this.layoutBand10 = layoutBand10;
    this.layoutBand2 = layoutBand2;
    this.layoutBand3 = layoutBand3;
    this.layoutBand4 = layoutBand4;
    this.layoutBand5 = layoutBand5;
    this.layoutBand6 = layoutBand6;
    this.layoutBand7 = layoutBand7;
    this.layoutBand8 = layoutBand8;
    this.layoutBand9 = layoutBand9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectBassEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectBassEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards makes bind receive the layout's own root even
    // when a parent is given; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_effect_bass_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectBassEqBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_fragment_effect_bass_eq_init;
      ImageButton btnFragmentEffectBassEqInit = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassEqInit == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_eq_preset;
      Button btnFragmentEffectBassEqPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassEqPreset == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_eq_save;
      ImageButton btnFragmentEffectBassEqSave = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassEqSave == null) {
        break missingId;
      }

      // A band is found as a plain View because its contents belong to the included layout; it is
      // wrapped only after the null check.
      id = R.id.layout_band1;
      View layoutBand1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand1 == null) {
        break missingId;
      }
      // Wrapping comes right after the null check, so a nested binding is never built for a
      // missing row view.
      IncludeEqBandBinding binding_layoutBand1 = IncludeEqBandBinding.bind(layoutBand1);

      // Checked second among the bands: if both layout_band2 and layout_band10 are absent, the
      // break happens here and the message names layout_band10.
      id = R.id.layout_band10;
      View layoutBand10 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand10 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand10 = IncludeEqBandBinding.bind(layoutBand10);

      id = R.id.layout_band2;
      View layoutBand2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand2 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand2 = IncludeEqBandBinding.bind(layoutBand2);

      id = R.id.layout_band3;
      View layoutBand3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand3 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand3 = IncludeEqBandBinding.bind(layoutBand3);

      id = R.id.layout_band4;
      View layoutBand4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand4 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand4 = IncludeEqBandBinding.bind(layoutBand4);

      id = R.id.layout_band5;
      View layoutBand5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand5 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand5 = IncludeEqBandBinding.bind(layoutBand5);

      id = R.id.layout_band6;
      View layoutBand6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand6 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand6 = IncludeEqBandBinding.bind(layoutBand6);

      id = R.id.layout_band7;
      View layoutBand7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand7 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand7 = IncludeEqBandBinding.bind(layoutBand7);

      id = R.id.layout_band8;
      View layoutBand8 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand8 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand8 = IncludeEqBandBinding.bind(layoutBand8);

      id = R.id.layout_band9;
      View layoutBand9 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBand9 == null) {
        break missingId;
      }
      IncludeEqBandBinding binding_layoutBand9 = IncludeEqBandBinding.bind(layoutBand9);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentEffectBassEqBinding((LinearLayout) rootView,
          btnFragmentEffectBassEqInit, btnFragmentEffectBassEqPreset, btnFragmentEffectBassEqSave,
          binding_layoutBand1, binding_layoutBand10, binding_layoutBand2, binding_layoutBand3,
          binding_layoutBand4, binding_layoutBand5, binding_layoutBand6, binding_layoutBand7,
          binding_layoutBand8, binding_layoutBand9);
    }
    // id holds only the outer id that was not found, such as layout_band5 for a missing row;
    // lookups made inside the band bindings do not touch this variable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
