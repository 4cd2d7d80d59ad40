/*
 * Binds the avtcb_ly_component_complex_list_view layout, which holds a Button, three LinearLayouts
 * and a RecyclerView under a RelativeLayout root. inflate creates the tree and passes it to bind,
 * which resolves each id in a fixed order. bind returns the holder only when all five are present,
 * and otherwise throws with the missing id's name. The holder sets no listeners, adapter or layout
 * manager, so that setup is left to callers.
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

/**
 * Binding for avtcb_ly_component_complex_list_view, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyComponentComplexListViewBinding implements ViewBinding {
  /**
   * The same object bind received, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpCrwvlButtonRetry;

  @NonNull
  public final LinearLayout avtCpCrwvlInnerEmpty;

  @NonNull
  public final LinearLayout avtCpCrwvlInnerError;

  @NonNull
  public final RecyclerView avtCpCrwvlInnerList;

  @NonNull
  public final LinearLayout avtCpCrwvlInnerLoading;

  private AvtcbLyComponentComplexListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpCrwvlButtonRetry, @NonNull LinearLayout avtCpCrwvlInnerEmpty,
      @NonNull LinearLayout avtCpCrwvlInnerError, @NonNull RecyclerView avtCpCrwvlInnerList,
      @NonNull LinearLayout avtCpCrwvlInnerLoading) {
    this.rootView = rootView;
    this.avtCpCrwvlButtonRetry = avtCpCrwvlButtonRetry;
    this.avtCpCrwvlInnerEmpty = avtCpCrwvlInnerEmpty;
    this.avtCpCrwvlInnerError = avtCpCrwvlInnerError;
    this.avtCpCrwvlInnerList = avtCpCrwvlInnerList;
    this.avtCpCrwvlInnerLoading = avtCpCrwvlInnerLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyComponentComplexListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument lets the inflater create layout params for the root even though it never
   * attaches; attachment is the explicit addView below.
   */
  @NonNull
  public static AvtcbLyComponentComplexListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_component_complex_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyComponentComplexListViewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and lands at the error path, with id unchanged
    // since the failed search.
    missingId: {
      id = R.id.avt_cp_crwvl_button_retry;
      Button avtCpCrwvlButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCrwvlButtonRetry == null) {
        break missingId;
      }

      id = R.id.avt_cp_crwvl_inner_empty;
      LinearLayout avtCpCrwvlInnerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCrwvlInnerEmpty == null) {
        break missingId;
      }

      id = R.id.avt_cp_crwvl_inner_error;
      LinearLayout avtCpCrwvlInnerError = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCrwvlInnerError == null) {
        break missingId;
      }

      // RecyclerView comes from androidx. A view with this id of any other class fails this
      // assignment with ClassCastException.
      id = R.id.avt_cp_crwvl_inner_list;
      RecyclerView avtCpCrwvlInnerList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCrwvlInnerList == null) {
        break missingId;
      }

      id = R.id.avt_cp_crwvl_inner_loading;
      LinearLayout avtCpCrwvlInnerLoading = ViewBindings.findChildViewById(rootView, id);
      if (avtCpCrwvlInnerLoading == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Swapping two of the
      // LinearLayouts would still compile but would bind the wrong views.
      return new AvtcbLyComponentComplexListViewBinding((RelativeLayout) rootView,
          avtCpCrwvlButtonRetry, avtCpCrwvlInnerEmpty, avtCpCrwvlInnerError, avtCpCrwvlInnerList,
          avtCpCrwvlInnerLoading);
    }
    // For example, with the error and loading containers both absent, id holds
    // R.id.avt_cp_crwvl_inner_error here, since the earlier lookup breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
