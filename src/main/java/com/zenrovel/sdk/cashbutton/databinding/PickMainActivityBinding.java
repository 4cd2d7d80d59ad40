/*
 * Binds the pick_main_activity layout's header, RecyclerView, TextView and ComplexListView into
 * final fields. inflate produces the view tree, and bind resolves each id under its root, throwing
 * on the first one absent. Callers receive either a complete holder or an exception, never a
 * partial one.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for pick_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class PickMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderBaseView avtCpPmfHeader;

  @NonNull
  public final RecyclerView avtCpPmfRcvWinnerList;

  @NonNull
  public final TextView avtCpPmfTvWinnerListNull;

  @NonNull
  public final ComplexListView avtCpPmfWrapList;

  /**
   * Assigns the resolved views unchanged. It is reached only from bind, once all four lookups have
   * succeeded.
   */
  private PickMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderBaseView avtCpPmfHeader, @NonNull RecyclerView avtCpPmfRcvWinnerList,
      @NonNull TextView avtCpPmfTvWinnerListNull, @NonNull ComplexListView avtCpPmfWrapList) {
    this.rootView = rootView;
    this.avtCpPmfHeader = avtCpPmfHeader;
    this.avtCpPmfRcvWinnerList = avtCpPmfRcvWinnerList;
    this.avtCpPmfTvWinnerListNull = avtCpPmfTvWinnerListNull;
    this.avtCpPmfWrapList = avtCpPmfWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. Attachment, when requested, happens through addView,
    // so the returned binding's root is the freshly inflated view either way.
    View root = inflater.inflate(R.layout.pick_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs: any failed lookup jumps past the return to the throw
    // below, carrying id along. For example, if avt_cp_pmf_rcv_winner_list is absent, the block
    // breaks after one successful step and the message names that id.
    missingId: {
      id = R.id.avt_cp_pmf_header;
      HeaderBaseView avtCpPmfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pmf_rcv_winner_list;
      RecyclerView avtCpPmfRcvWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmfRcvWinnerList == null) {
        break missingId;
      }

      id = R.id.avt_cp_pmf_tv_winner_list_null;
      TextView avtCpPmfTvWinnerListNull = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmfTvWinnerListNull == null) {
        break missingId;
      }

      id = R.id.avt_cp_pmf_wrap_list;
      ComplexListView avtCpPmfWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPmfWrapList == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a RelativeLayout. Any other root type
      // throws ClassCastException after all the lookups have passed.
      return new PickMainActivityBinding((RelativeLayout) rootView, avtCpPmfHeader,
          avtCpPmfRcvWinnerList, avtCpPmfTvWinnerListNull, avtCpPmfWrapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
