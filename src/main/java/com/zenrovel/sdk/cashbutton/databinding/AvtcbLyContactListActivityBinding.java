/*
 * Ties the contact list activity layout to two typed view references. inflate creates the view
 * tree from the layout resource, may add it to a parent, and hands it to bind. bind looks up both
 * children by id, returning the binding or throwing with the first missing id's name.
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
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_contact_list_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyContactListActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to RelativeLayout, so another root class
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderSmallView avtCpClaHeader;

  @NonNull
  public final ComplexListView avtCpClaWrapList;

  /**
   * Private; only bind calls it, after both lookups returned views.
   */
  private AvtcbLyContactListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderSmallView avtCpClaHeader, @NonNull ComplexListView avtCpClaWrapList) {
    this.rootView = rootView;
    this.avtCpClaHeader = avtCpClaHeader;
    this.avtCpClaWrapList = avtCpClaWrapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyContactListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without inflater-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyContactListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds explicitly when asked. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_contact_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyContactListActivityBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block with id still set to it.
    missingId: {
      id = R.id.avt_cp_cla_header;
      HeaderSmallView avtCpClaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpClaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_cla_wrap_list;
      ComplexListView avtCpClaWrapList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpClaWrapList == null) {
        break missingId;
      }

      return new AvtcbLyContactListActivityBinding((RelativeLayout) rootView, avtCpClaHeader,
          avtCpClaWrapList);
    }
    // If the header is missing, the list is never looked up, and only the header id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
