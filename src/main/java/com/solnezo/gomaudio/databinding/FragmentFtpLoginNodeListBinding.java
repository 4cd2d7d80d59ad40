/*
 * Binds the views of one inflated layout whose root is a ScrollView to typed, final fields, so
 * callers reach two buttons, a list, an empty-state text view, four edit texts, a radio group with
 * two ThemeRadioButtons and two text labels without repeated lookups. Both inflate overloads build
 * the view tree and hand its root to bind, which is the only caller of the private constructor.
 * bind looks up each required view in a fixed order. It either returns a fully filled binding or
 * throws a NullPointerException naming the first id it could not find, so no field of a returned
 * binding is null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeRadioButton;

public final class FragmentFtpLoginNodeListBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached only through getRoot, which returns it as a
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is assigned exactly once, in the constructor, and holds a view that
   * bind has already checked for null.
   */
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnEncoding;

  @NonNull
  public final ListView connectList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final EditText etFTPUri;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPortNumber;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final RadioGroup radioFtp;

  @NonNull
  public final ThemeRadioButton rbActive;

  @NonNull
  public final ThemeRadioButton rbPassive;

  @NonNull
  public final TextView tvRbActive;

  @NonNull
  public final TextView tvRbPassive;

  /**
   * Private, so bind is the only way to create an instance; it does no checks of its own, since
   * every argument has passed bind's null checks.
   */
  private FragmentFtpLoginNodeListBinding(@NonNull ScrollView rootView, @NonNull Button btnConnect,
      @NonNull Button btnEncoding, @NonNull ListView connectList, @NonNull TextView emptyView,
      @NonNull EditText etFTPUri, @NonNull EditText etPassword, @NonNull EditText etPortNumber,
      @NonNull EditText etUserId, @NonNull RadioGroup radioFtp, @NonNull ThemeRadioButton rbActive,
      @NonNull ThemeRadioButton rbPassive, @NonNull TextView tvRbActive,
      @NonNull TextView tvRbPassive) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnEncoding = btnEncoding;
    this.connectList = connectList;
    this.emptyView = emptyView;
    this.etFTPUri = etFTPUri;
    this.etPassword = etPassword;
    this.etPortNumber = etPortNumber;
    this.etUserId = etUserId;
    this.radioFtp = radioFtp;
    this.rbActive = rbActive;
    this.rbPassive = rbPassive;
    this.tvRbActive = tvRbActive;
    this.tvRbPassive = tvRbPassive;
  }

  /**
   * Returns the same object bind was given, with the ViewBinding return type narrowed to
   * ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater has nothing to build the
   * root's layout params from, and the tree is left unattached.
   */
  @NonNull
  public static FragmentFtpLoginNodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtpLoginNodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true; parent is still passed
    // so the inflater can give the root layout params that fit it, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_ftp_login_node_list, parent, false);
    // When attachToParent is true, parent must not be null, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFtpLoginNodeListBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // Lookups run in the order below and stop at the first null, so with several views missing the
    // message names only the earliest; reordering these blocks changes which id is reported.
    missingId: {
      id = R.id.btnConnect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnEncoding;
      Button btnEncoding = ViewBindings.findChildViewById(rootView, id);
      if (btnEncoding == null) {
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

      id = R.id.etFTPUri;
      EditText etFTPUri = ViewBindings.findChildViewById(rootView, id);
      if (etFTPUri == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPortNumber;
      EditText etPortNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPortNumber == null) {
        break missingId;
      }

      id = R.id.etUserId;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.radio_ftp;
      RadioGroup radioFtp = ViewBindings.findChildViewById(rootView, id);
      if (radioFtp == null) {
        break missingId;
      }

      id = R.id.rbActive;
      ThemeRadioButton rbActive = ViewBindings.findChildViewById(rootView, id);
      if (rbActive == null) {
        break missingId;
      }

      id = R.id.rbPassive;
      ThemeRadioButton rbPassive = ViewBindings.findChildViewById(rootView, id);
      if (rbPassive == null) {
        break missingId;
      }

      id = R.id.tv_rb_active;
      TextView tvRbActive = ViewBindings.findChildViewById(rootView, id);
      if (tvRbActive == null) {
        break missingId;
      }

      id = R.id.tv_rb_passive;
      TextView tvRbPassive = ViewBindings.findChildViewById(rootView, id);
      if (tvRbPassive == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentFtpLoginNodeListBinding((ScrollView) rootView, btnConnect, btnEncoding,
          connectList, emptyView, etFTPUri, etPassword, etPortNumber, etUserId, radioFtp, rbActive,
          rbPassive, tvRbActive, tvRbPassive);
    }
    // Reached only through a break, so id names the first missing view. For example,
    // "com.solnezo.gomaudio:id/btnEncoding" when btnConnect exists but btnEncoding does not.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName above can itself throw Resources.NotFoundException if the id has no entry in
    // rootView's resources; otherwise the failure surfaces as this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
