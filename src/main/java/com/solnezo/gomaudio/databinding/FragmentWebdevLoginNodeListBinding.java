/*
 * Binds the fragment_webdev_login_node_list layout, whose ScrollView root contains a connect
 * button, a ListView, an empty-state TextView and three EditText fields. inflate creates the view
 * tree and passes it to bind. bind resolves all six children in the order written and returns a
 * holder in which every field is non-null. The first child it cannot find stops the lookups and is
 * reported by resource name in a NullPointerException.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentWebdevLoginNodeListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ListView connectList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final EditText etWebDAVUri;

  private FragmentWebdevLoginNodeListBinding(@NonNull ScrollView rootView,
      @NonNull Button btnConnect, @NonNull ListView connectList, @NonNull TextView emptyView,
      @NonNull EditText etPassword, @NonNull EditText etUserId, @NonNull EditText etWebDAVUri) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.connectList = connectList;
    this.emptyView = emptyView;
    this.etPassword = etPassword;
    this.etUserId = etUserId;
    this.etWebDAVUri = etWebDAVUri;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebdevLoginNodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebdevLoginNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below runs only for a true attachToParent and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webdev_login_node_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebdevLoginNodeListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run from btnConnect to etWebDAVUri. If only etUserId is missing, the first four
    // succeed, the break leaves id at R.id.etUserId, and etWebDAVUri is never looked up.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.connect_list;
      ListView connectList = ViewBindings.findChildViewById(rootView, id);
      if (connectList == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etPassword;
      // findChildViewById takes its return type from the variable, so a view with this id that is
      // not an EditText throws ClassCastException at this assignment instead of breaking out.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserId;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.etWebDAVUri;
      EditText etWebDAVUri = ViewBindings.findChildViewById(rootView, id);
      if (etWebDAVUri == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentWebdevLoginNodeListBinding((ScrollView) rootView, btnConnect, connectList,
          emptyView, etPassword, etUserId, etWebDAVUri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
