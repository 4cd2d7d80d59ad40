/*
 * Inflates or wraps the avtcb_ly_use_cash_main_fragment layout and gives typed access to its
 * RelativeLayout root, a HeaderBaseView and a second RelativeLayout. Construction always goes
 * through bind. bind finds both children by ID under the root and throws on the first one missing,
 * so both public fields are non-null for the life of the binding.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for avtcb_ly_use_cash_main_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyUseCashMainFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderBaseView avtCpUcmfHeader;

  /**
   * A separate RelativeLayout found by ID beneath the root. It is not the root itself, which is
   * kept privately and returned by getRoot.
   */
  @NonNull
  public final RelativeLayout avtCpUcmfLyGrid;

  private AvtcbLyUseCashMainFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderBaseView avtCpUcmfHeader, @NonNull RelativeLayout avtCpUcmfLyGrid) {
    this.rootView = rootView;
    this.avtCpUcmfHeader = avtCpUcmfHeader;
    this.avtCpUcmfLyGrid = avtCpUcmfLyGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyUseCashMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyUseCashMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized with parent's layout params when parent is given, but it is not attached
    // here.
    View root = inflater.inflate(R.layout.avtcb_ly_use_cash_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyUseCashMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The header is checked before the grid. If both are missing, only the header's ID is
    // reported.
    missingId: {
      id = R.id.avt_cp_ucmf_header;
      HeaderBaseView avtCpUcmfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpUcmfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ucmf_ly_grid;
      RelativeLayout avtCpUcmfLyGrid = ViewBindings.findChildViewById(rootView, id);
      if (avtCpUcmfLyGrid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new AvtcbLyUseCashMainFragmentBinding((RelativeLayout) rootView, avtCpUcmfHeader,
          avtCpUcmfLyGrid);
    }
    // Reached only through a break, so id always holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
