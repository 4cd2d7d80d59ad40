/*
 * Typed access to the four views of one equaliser band row. inflate builds include_eq_band and
 * passes the root to bind, which finds each view by id in a fixed order and throws on the first it
 * cannot find. Every public field of a returned binding is therefore non-null and ready for the
 * caller to fill or listen to.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.SeekBandView;

/**
 * One equaliser band row of include_eq_band: the band's value, its seek bar with the band
 * drawing behind it, and its frequency label.
 */
public final class IncludeEqBandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBandView sbvIncludeEqBand;

  @NonNull
  public final SeekBar seekIncludeEqBand;

  @NonNull
  public final TextView txtIncludeEqBandInfo;

  @NonNull
  public final TextView txtIncludeEqBandValue;

  private IncludeEqBandBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBandView sbvIncludeEqBand, @NonNull SeekBar seekIncludeEqBand,
      @NonNull TextView txtIncludeEqBandInfo, @NonNull TextView txtIncludeEqBandValue) {
    this.rootView = rootView;
    this.sbvIncludeEqBand = sbvIncludeEqBand;
    this.seekIncludeEqBand = seekIncludeEqBand;
    this.txtIncludeEqBandInfo = txtIncludeEqBandInfo;
    this.txtIncludeEqBandValue = txtIncludeEqBandValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEqBandBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEqBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_eq_band, parent, false);
    // The inflater never attaches, so the root is added here exactly once; passing true without a
    // parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEqBandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sbv_include_eq_band;
      // The search runs only below rootView, child by child, so the root's own id never matches; a
      // rootView that is not a ViewGroup finds nothing and ends in the exception below.
      SeekBandView sbvIncludeEqBand = ViewBindings.findChildViewById(rootView, id);
      if (sbvIncludeEqBand == null) {
        break missingId;
      }

      id = R.id.seek_include_eq_band;
      SeekBar seekIncludeEqBand = ViewBindings.findChildViewById(rootView, id);
      if (seekIncludeEqBand == null) {
        break missingId;
      }

      id = R.id.txt_include_eq_band_info;
      TextView txtIncludeEqBandInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtIncludeEqBandInfo == null) {
        break missingId;
      }

      id = R.id.txt_include_eq_band_value;
      TextView txtIncludeEqBandValue = ViewBindings.findChildViewById(rootView, id);
      if (txtIncludeEqBandValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new IncludeEqBandBinding((LinearLayout) rootView, sbvIncludeEqBand,
          seekIncludeEqBand, txtIncludeEqBandInfo, txtIncludeEqBandValue);
    }
    // getResourceName gives the full package:type/entry form of the id that failed, which becomes
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
