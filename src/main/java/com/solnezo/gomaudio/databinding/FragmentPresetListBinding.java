/*
 * Binds the fragment_preset_list layout, whose root is itself a ListView. bind does no child
 * lookups. It casts the root once and stores it both as the root and as listFragmentPresetList, so
 * both fields refer to the same view.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class FragmentPresetListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listFragmentPresetList;

  private FragmentPresetListBinding(@NonNull ListView rootView,
      @NonNull ListView listFragmentPresetList) {
    this.rootView = rootView;
    this.listFragmentPresetList = listFragmentPresetList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_preset_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetListBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is the only case this
    // NullPointerException reports.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView throws ClassCastException on this cast.
    ListView listFragmentPresetList = (ListView) rootView;

    return new FragmentPresetListBinding((ListView) rootView, listFragmentPresetList);
  }
}
