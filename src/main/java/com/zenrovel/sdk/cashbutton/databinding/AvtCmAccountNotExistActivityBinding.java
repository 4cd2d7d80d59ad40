/*
 * Binds the account-not-exist screen layout: a RelativeLayout root with a button and title and
 * description text views. inflate creates the view tree and hands it to bind; bind finds the three
 * children by id in order and returns a binding or throws naming the first missing id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtCmAccountNotExistActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCmAneaBtGoWebMore;

  @NonNull
  public final TextView avtCmAneaTvDescription;

  @NonNull
  public final TextView avtCmAneaTvTitle;

  /**
   * Private; bind is the only path that builds an instance, after confirming every view exists.
   */
  private AvtCmAccountNotExistActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCmAneaBtGoWebMore, @NonNull TextView avtCmAneaTvDescription,
      @NonNull TextView avtCmAneaTvTitle) {
    this.rootView = rootView;
    this.avtCmAneaBtGoWebMore = avtCmAneaBtGoWebMore;
    this.avtCmAneaTvDescription = avtCmAneaTvDescription;
    this.avtCmAneaTvTitle = avtCmAneaTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmAccountNotExistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmAccountNotExistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here (false), so the inflated root is what gets returned to
    // bind; parent only supplies layout params.
    View root = inflater.inflate(R.layout.avt_cm_account_not_exist_activity, parent, false);
    // Attaching with a null parent fails at addView, so pass a parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmAccountNotExistActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block on any null lookup bypasses the return; id keeps the
    // failing id for the error message.
    missingId: {
      id = R.id.avtCmAneaBtGoWebMore;
      // Lookups run in a fixed order: button, description, title, so the message names the first
      // absent one.
      Button avtCmAneaBtGoWebMore = ViewBindings.findChildViewById(rootView, id);
      if (avtCmAneaBtGoWebMore == null) {
        break missingId;
      }

      id = R.id.avtCmAneaTvDescription;
      TextView avtCmAneaTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCmAneaTvDescription == null) {
        break missingId;
      }

      id = R.id.avtCmAneaTvTitle;
      TextView avtCmAneaTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCmAneaTvTitle == null) {
        break missingId;
      }

      return new AvtCmAccountNotExistActivityBinding((RelativeLayout) rootView,
          avtCmAneaBtGoWebMore, avtCmAneaTvDescription, avtCmAneaTvTitle);
    }
    // getResourceName gives the id's package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
