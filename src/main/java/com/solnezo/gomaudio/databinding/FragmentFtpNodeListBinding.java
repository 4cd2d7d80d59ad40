/*
 * Binds a RelativeLayout-rooted layout to three typed fields: a ListView, a header TextView and an
 * empty-state TextView. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind finds the three children in order and either returns a binding whose fields
 * are all non-null or throws naming the first id not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentFtpNodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView connectList;

  @NonNull
  public final TextView connectListHeader;

  @NonNull
  public final TextView emptyView;

  private FragmentFtpNodeListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView connectList, @NonNull TextView connectListHeader,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.connectList = connectList;
    this.connectListHeader = connectListHeader;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtpNodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtpNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout params, and addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ftp_node_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtpNodeListBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // connect_list is checked first, so if both it and the header are missing, the block breaks at
    // connect_list and the message names it, not the header.
    missingId: {
      id = R.id.connect_list;
      ListView connectList = ViewBindings.findChildViewById(rootView, id);
      if (connectList == null) {
        break missingId;
      }

      id = R.id.connect_list_header;
      TextView connectListHeader = ViewBindings.findChildViewById(rootView, id);
      if (connectListHeader == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups pass; a root of another type
      // throws ClassCastException here.
      return new FragmentFtpNodeListBinding((RelativeLayout) rootView, connectList,
          connectListHeader, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
