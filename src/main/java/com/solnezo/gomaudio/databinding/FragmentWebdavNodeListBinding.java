/*
 * Binds the fragment_webdav_node_list layout: a RelativeLayout root holding a ListView, a header
 * TextView and an empty-state TextView. The inflate overloads produce the view and hand it to
 * bind. bind resolves the three children in order and either returns a holder with all of them set
 * or throws for the first one it cannot find.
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

public final class FragmentWebdavNodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView connectList;

  @NonNull
  public final TextView connectListHeader;

  @NonNull
  public final TextView emptyView;

  private FragmentWebdavNodeListBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentWebdavNodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without parent-derived layout params; callers
    // that need them use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebdavNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; when attachToParent is true it is added
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_webdav_node_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebdavNodeListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If connect_list is found but connect_list_header is not, id still equals
    // R.id.connect_list_header at the break, so the exception names that header and skips the
    // empty_view check.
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

      // Casting here means a layout whose root is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentWebdavNodeListBinding((RelativeLayout) rootView, connectList,
          connectListHeader, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
