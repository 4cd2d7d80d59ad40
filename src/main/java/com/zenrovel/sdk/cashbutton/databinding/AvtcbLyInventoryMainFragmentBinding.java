/*
 * Inflates one layout resource and binds two of its descendant views, a header view and a list
 * view, to public final fields, failing with a NullPointerException if either is absent.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

public final class AvtcbLyInventoryMainFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final HeaderBaseView avtCpImfHeader;

  public final ComplexListView avtCpImfWrapList;

  private AvtcbLyInventoryMainFragmentBinding(RelativeLayout rootView,
      HeaderBaseView avtCpImfHeader, ComplexListView avtCpImfWrapList) {
    this.rootView = rootView;
    this.avtCpImfHeader = avtCpImfHeader;
    this.avtCpImfWrapList = avtCpImfWrapList;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AvtcbLyInventoryMainFragmentBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and the root gets no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  public static AvtcbLyInventoryMainFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind expects; addView
    // attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.avtcb_ly_inventory_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvtcbLyInventoryMainFragmentBinding bind(View rootView) {
    int id;
    // There are only two lookups. If the header is missing, the list view is never searched and id
    // still names the header.
    missingId: {
      id = R.id.avt_cp_imf_header;
      HeaderBaseView avtCpImfHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpImfHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_imf_wrap_list;
      ComplexListView avtCpImfWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpImfWrapList == null) {
        break missingId;
      }

      return new AvtcbLyInventoryMainFragmentBinding((RelativeLayout) rootView, avtCpImfHeader,
          avtCpImfWrapList);
    }
    // For example, with the header present and the list view missing, id is
    // R.id.avt_cp_imf_wrap_list and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
