/*
 * Wraps the avtcb_ly_offerwall_list_fragment layout around one required ComplexListView. inflate
 * creates the tree from the layout resource and passes its root to bind, which looks up the list
 * by id and builds a holder whose fields are final, so callers read the same views for its whole
 * life.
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
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;

/**
 * Binding for avtcb_ly_offerwall_list_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyOfferwallListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComplexListView avtCpOlfWrapList;

  private AvtcbLyOfferwallListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ComplexListView avtCpOlfWrapList) {
    this.rootView = rootView;
    this.avtCpOlfWrapList = avtCpOlfWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyOfferwallListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyOfferwallListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout root rather than parent;
    // parent still supplies layout params, and it must be non-null when attachToParent calls for
    // addView.
    View root = inflater.inflate(R.layout.avtcb_ly_offerwall_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyOfferwallListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so the exception below can name the missing view.
      id = R.id.avt_cp_olf_wrap_list;
      ComplexListView avtCpOlfWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpOlfWrapList == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new AvtcbLyOfferwallListFragmentBinding((RelativeLayout) rootView, avtCpOlfWrapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
