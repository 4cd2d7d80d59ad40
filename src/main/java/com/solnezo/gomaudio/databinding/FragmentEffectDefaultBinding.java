/*
 * Binds the views of the fragment_effect_default layout to typed fields, one per required id,
 * under a ScrollView root. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind on a view tree they already hold. bind looks up
 * each child id in a fixed order and builds the object only when every lookup finds a view.
 * Otherwise it throws a NullPointerException naming the first absent id. The fields are final and
 * set once in the private constructor, so a binding keeps pointing at the same views for as long
 * as it exists.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.RotaryKnobView2;

/**
 * An instance describes exactly one view tree. After a new inflation a fresh binding is needed,
 * because these fields keep referring to the views found when this one was built.
 */
public final class FragmentEffectDefaultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view passed to bind, cast to ScrollView, so the
   * layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnFragmentEffectBassReverbPitchFlat;

  @NonNull
  public final ImageButton btnFragmentEffectBassReverbPitchInit;

  @NonNull
  public final ImageButton btnFragmentEffectBassReverbPitchSharp;

  @NonNull
  public final ImageButton btnFragmentEffectBassReverbTempoInit;

  @NonNull
  public final ImageButton btnFragmentEffectBassReverbTempoMinus;

  @NonNull
  public final ImageButton btnFragmentEffectBassReverbTempoPlus;

  @NonNull
  public final ImageButton btnFragmentEffectDefaultInit;

  /**
   * The only plain Button among the fields. The view under btn_fragment_effect_default_preset must
   * be a Button or a subclass of it, since bind assigns it to this type.
   */
  @NonNull
  public final Button btnFragmentEffectDefaultPreset;

  @NonNull
  public final ImageButton btnFragmentEffectDefaultSave;

  /**
   * Its id, fragment_effect_speed, is the one without a type prefix. bind still treats it as
   * required like every other id.
   */
  @NonNull
  public final LinearLayout fragmentEffectSpeed;

  @NonNull
  public final LinearLayout linFragmentEffectDefaultBandBody;

  /**
   * Typed as the app's own knob view, so the layout must place that exact class, or a subclass,
   * under this id.
   */
  @NonNull
  public final RotaryKnobView2 rotaryFragmentEffectDefaultBassbooster;

  @NonNull
  public final RotaryKnobView2 rotaryFragmentEffectDefaultVirtualizer;

  @NonNull
  public final TextView txtFragmentEffectBassReverbPitch;

  @NonNull
  public final TextView txtFragmentEffectBassReverbTempo;

  @NonNull
  public final TextView txtFragmentEffectDefaultBassboost;

  @NonNull
  public final TextView txtFragmentEffectDefaultMaxDb;

  @NonNull
  public final TextView txtFragmentEffectDefaultMinDb;

  @NonNull
  public final TextView txtFragmentEffectDefaultVirtualizer;

  /**
   * Stores the views without checking them. bind has already rejected every null, and that check
   * is what backs the NonNull annotations.
   */
  private FragmentEffectDefaultBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnFragmentEffectBassReverbPitchFlat,
      @NonNull ImageButton btnFragmentEffectBassReverbPitchInit,
      @NonNull ImageButton btnFragmentEffectBassReverbPitchSharp,
      @NonNull ImageButton btnFragmentEffectBassReverbTempoInit,
      @NonNull ImageButton btnFragmentEffectBassReverbTempoMinus,
      @NonNull ImageButton btnFragmentEffectBassReverbTempoPlus,
      @NonNull ImageButton btnFragmentEffectDefaultInit,
      @NonNull Button btnFragmentEffectDefaultPreset,
      @NonNull ImageButton btnFragmentEffectDefaultSave, @NonNull LinearLayout fragmentEffectSpeed,
      @NonNull LinearLayout linFragmentEffectDefaultBandBody,
      @NonNull RotaryKnobView2 rotaryFragmentEffectDefaultBassbooster,
      @NonNull RotaryKnobView2 rotaryFragmentEffectDefaultVirtualizer,
      @NonNull TextView txtFragmentEffectBassReverbPitch,
      @NonNull TextView txtFragmentEffectBassReverbTempo,
      @NonNull TextView txtFragmentEffectDefaultBassboost,
      @NonNull TextView txtFragmentEffectDefaultMaxDb,
      @NonNull TextView txtFragmentEffectDefaultMinDb,
      @NonNull TextView txtFragmentEffectDefaultVirtualizer) {
    this.rootView = rootView;
    this.btnFragmentEffectBassReverbPitchFlat = btnFragmentEffectBassReverbPitchFlat;
    this.btnFragmentEffectBassReverbPitchInit = btnFragmentEffectBassReverbPitchInit;
    this.btnFragmentEffectBassReverbPitchSharp = btnFragmentEffectBassReverbPitchSharp;
    this.btnFragmentEffectBassReverbTempoInit = btnFragmentEffectBassReverbTempoInit;
    this.btnFragmentEffectBassReverbTempoMinus = btnFragmentEffectBassReverbTempoMinus;
    this.btnFragmentEffectBassReverbTempoPlus = btnFragmentEffectBassReverbTempoPlus;
    this.btnFragmentEffectDefaultInit = btnFragmentEffectDefaultInit;
    this.btnFragmentEffectDefaultPreset = btnFragmentEffectDefaultPreset;
    this.btnFragmentEffectDefaultSave = btnFragmentEffectDefaultSave;
    this.fragmentEffectSpeed = fragmentEffectSpeed;
    this.linFragmentEffectDefaultBandBody = linFragmentEffectDefaultBandBody;
    this.rotaryFragmentEffectDefaultBassbooster = rotaryFragmentEffectDefaultBassbooster;
    this.rotaryFragmentEffectDefaultVirtualizer = rotaryFragmentEffectDefaultVirtualizer;
    this.txtFragmentEffectBassReverbPitch = txtFragmentEffectBassReverbPitch;
    this.txtFragmentEffectBassReverbTempo = txtFragmentEffectBassReverbTempo;
    this.txtFragmentEffectDefaultBassboost = txtFragmentEffectDefaultBassboost;
    this.txtFragmentEffectDefaultMaxDb = txtFragmentEffectDefaultMaxDb;
    this.txtFragmentEffectDefaultMinDb = txtFragmentEffectDefaultMinDb;
    this.txtFragmentEffectDefaultVirtualizer = txtFragmentEffectDefaultVirtualizer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's own root rather than the
    // parent. A given parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_effect_default, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    // The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if an id is missing the exception is thrown with the
    // root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEffectDefaultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named after the block.
    int id;
    // The return at the end of this labeled block leaves the method on success. Control reaches
    // the code after the block only through a break, with id holding the lookup that failed.
    missingId: {
      // Lookups stop at the first null. For example, if both this view and
      // btn_fragment_effect_default_save were absent, the message would name only this id.
      id = R.id.btn_fragment_effect_bass_reverb_pitch_flat;
      // findChildViewById is generic, so this assignment casts to ImageButton. A view of another
      // type under this id throws ClassCastException instead of the missing-id error.
      ImageButton btnFragmentEffectBassReverbPitchFlat = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassReverbPitchFlat == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_reverb_pitch_init;
      ImageButton btnFragmentEffectBassReverbPitchInit = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassReverbPitchInit == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_reverb_pitch_sharp;
      ImageButton btnFragmentEffectBassReverbPitchSharp = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassReverbPitchSharp == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_reverb_tempo_init;
      ImageButton btnFragmentEffectBassReverbTempoInit = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassReverbTempoInit == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_reverb_tempo_minus;
      ImageButton btnFragmentEffectBassReverbTempoMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassReverbTempoMinus == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_bass_reverb_tempo_plus;
      ImageButton btnFragmentEffectBassReverbTempoPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectBassReverbTempoPlus == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_default_init;
      ImageButton btnFragmentEffectDefaultInit = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectDefaultInit == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_default_preset;
      // A view of any Button subclass under this id passes, since the only type check is the
      // assignment's cast.
      Button btnFragmentEffectDefaultPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectDefaultPreset == null) {
        break missingId;
      }

      id = R.id.btn_fragment_effect_default_save;
      ImageButton btnFragmentEffectDefaultSave = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentEffectDefaultSave == null) {
        break missingId;
      }

      id = R.id.fragment_effect_speed;
      LinearLayout fragmentEffectSpeed = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEffectSpeed == null) {
        break missingId;
      }

      id = R.id.lin_fragment_effect_default_band_body;
      LinearLayout linFragmentEffectDefaultBandBody = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentEffectDefaultBandBody == null) {
        break missingId;
      }

      // Both knobs are looked up separately. A layout holding one knob but not the other still
      // fails at the missing one.
      id = R.id.rotary_fragment_effect_default_bassbooster;
      RotaryKnobView2 rotaryFragmentEffectDefaultBassbooster = ViewBindings.findChildViewById(rootView, id);
      if (rotaryFragmentEffectDefaultBassbooster == null) {
        break missingId;
      }

      id = R.id.rotary_fragment_effect_default_virtualizer;
      RotaryKnobView2 rotaryFragmentEffectDefaultVirtualizer = ViewBindings.findChildViewById(rootView, id);
      if (rotaryFragmentEffectDefaultVirtualizer == null) {
        break missingId;
      }

      id = R.id.txt_fragment_effect_bass_reverb_pitch;
      TextView txtFragmentEffectBassReverbPitch = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEffectBassReverbPitch == null) {
        break missingId;
      }

      id = R.id.txt_fragment_effect_bass_reverb_tempo;
      TextView txtFragmentEffectBassReverbTempo = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEffectBassReverbTempo == null) {
        break missingId;
      }

      id = R.id.txt_fragment_effect_default_bassboost;
      TextView txtFragmentEffectDefaultBassboost = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEffectDefaultBassboost == null) {
        break missingId;
      }

      // The min and max dB labels are independent lookups, and each must exist on its own.
      id = R.id.txt_fragment_effect_default_max_db;
      TextView txtFragmentEffectDefaultMaxDb = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEffectDefaultMaxDb == null) {
        break missingId;
      }

      id = R.id.txt_fragment_effect_default_min_db;
      TextView txtFragmentEffectDefaultMinDb = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEffectDefaultMinDb == null) {
        break missingId;
      }

      id = R.id.txt_fragment_effect_default_virtualizer;
      TextView txtFragmentEffectDefaultVirtualizer = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentEffectDefaultVirtualizer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast requires the root passed to
      // bind to be a ScrollView and throws ClassCastException otherwise.
      return new FragmentEffectDefaultBinding((ScrollView) rootView,
          btnFragmentEffectBassReverbPitchFlat, btnFragmentEffectBassReverbPitchInit,
          btnFragmentEffectBassReverbPitchSharp, btnFragmentEffectBassReverbTempoInit,
          btnFragmentEffectBassReverbTempoMinus, btnFragmentEffectBassReverbTempoPlus,
          btnFragmentEffectDefaultInit, btnFragmentEffectDefaultPreset, btnFragmentEffectDefaultSave,
          fragmentEffectSpeed, linFragmentEffectDefaultBandBody, rotaryFragmentEffectDefaultBassbooster,
          rotaryFragmentEffectDefaultVirtualizer, txtFragmentEffectBassReverbPitch,
          txtFragmentEffectBassReverbTempo, txtFragmentEffectDefaultBassboost,
          txtFragmentEffectDefaultMaxDb, txtFragmentEffectDefaultMinDb,
          txtFragmentEffectDefaultVirtualizer);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never hands out a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
