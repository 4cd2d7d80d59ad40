/*
 * Inflates or wraps the banking_select_fragment layout and gives typed access to its
 * RelativeLayout root and five required children: a Button, a HeaderSmallView, a LinearLayout, a
 * RecyclerView and a ComplexListView. Every entry point ends in bind. bind searches for the
 * children in field order and builds the binding only if all five are present, so callers can use
 * every field without null checks.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for banking_select_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class BankingSelectFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpBsfButtonMove;

  @NonNull
  public final HeaderSmallView avtCpBsfHeader;

  @NonNull
  public final LinearLayout avtCpBsfLyRecently;

  @NonNull
  public final RecyclerView avtCpBsfRcvRecently;

  @NonNull
  public final ComplexListView avtCpBsfWrapList;

  /**
   * Arguments arrive already checked by bind and are stored once in final fields.
   */
  private BankingSelectFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpBsfButtonMove, @NonNull HeaderSmallView avtCpBsfHeader,
      @NonNull LinearLayout avtCpBsfLyRecently, @NonNull RecyclerView avtCpBsfRcvRecently,
      @NonNull ComplexListView avtCpBsfWrapList) {
    this.rootView = rootView;
    this.avtCpBsfButtonMove = avtCpBsfButtonMove;
    this.avtCpBsfHeader = avtCpBsfHeader;
    this.avtCpBsfLyRecently = avtCpBsfLyRecently;
    this.avtCpBsfRcvRecently = avtCpBsfRcvRecently;
    this.avtCpBsfWrapList = avtCpBsfWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankingSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankingSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root use parent's layout params, while
    // the flag below alone decides whether it is added.
    View root = inflater.inflate(R.layout.banking_select_fragment, parent, false);
    // A true flag with a null parent fails at addView, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankingSelectFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as button, header, recently layout, recycler view, list. Example: if the
    // RecyclerView is missing, id ends as avt_cp_bsf_rcv_recently and the list is never searched.
    missingId: {
      id = R.id.avt_cp_bsf_button_move;
      Button avtCpBsfButtonMove = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBsfButtonMove == null) {
        break missingId;
      }

      id = R.id.avt_cp_bsf_header;
      HeaderSmallView avtCpBsfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBsfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_bsf_ly_recently;
      LinearLayout avtCpBsfLyRecently = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBsfLyRecently == null) {
        break missingId;
      }

      id = R.id.avt_cp_bsf_rcv_recently;
      RecyclerView avtCpBsfRcvRecently = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBsfRcvRecently == null) {
        break missingId;
      }

      id = R.id.avt_cp_bsf_wrap_list;
      ComplexListView avtCpBsfWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpBsfWrapList == null) {
        break missingId;
      }

      // The cast requires the top element of the layout to be a RelativeLayout; any other type
      // throws ClassCastException.
      return new BankingSelectFragmentBinding((RelativeLayout) rootView, avtCpBsfButtonMove,
          avtCpBsfHeader, avtCpBsfLyRecently, avtCpBsfRcvRecently, avtCpBsfWrapList);
    }
    // Reached only through a break, so id holds the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
