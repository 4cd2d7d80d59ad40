/*
 * Binds list_row_cash_history to six typed fields: five TextViews and one LinearLayout under a
 * RelativeLayout root. inflate produces the row's view tree and hands it to bind, which looks up
 * the IDs in a fixed order. It returns the binding only if all six are found, and otherwise throws
 * naming the first missing ID. Because bind accepts any already inflated root, an existing row
 * view can be rebound without inflating again.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for list_row_cash_history, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class ListRowCashHistoryBinding implements ViewBinding {
  /**
   * The row root given to bind, cast to RelativeLayout; getRoot returns this instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cashHistoryAmount;

  @NonNull
  public final TextView cashHistoryBadge;

  @NonNull
  public final TextView cashHistoryCreateDatetime;

  @NonNull
  public final TextView cashHistoryDescription;

  /**
   * The only field not typed as TextView; its lookup under R.id.cash_history_eol must yield a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout cashHistoryEol;

  @NonNull
  public final TextView cashHistorySubject;

  /**
   * Called only by bind after each lookup is confirmed non-null.
   */
  private ListRowCashHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cashHistoryAmount, @NonNull TextView cashHistoryBadge,
      @NonNull TextView cashHistoryCreateDatetime, @NonNull TextView cashHistoryDescription,
      @NonNull LinearLayout cashHistoryEol, @NonNull TextView cashHistorySubject) {
    this.rootView = rootView;
    this.cashHistoryAmount = cashHistoryAmount;
    this.cashHistoryBadge = cashHistoryBadge;
    this.cashHistoryCreateDatetime = cashHistoryCreateDatetime;
    this.cashHistoryDescription = cashHistoryDescription;
    this.cashHistoryEol = cashHistoryEol;
    this.cashHistorySubject = cashHistorySubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowCashHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowCashHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row its parent's layout params while still
    // returning the row root rather than parent.
    View root = inflater.inflate(R.layout.list_row_cash_history, parent, false);
    // attachToParent true requires a non-null parent; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowCashHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the missing view. For example,
    // when only cash_history_subject is absent, five lookups succeed, the sixth breaks, and the
    // message names cash_history_subject.
    missingId: {
      id = R.id.cash_history_amount;
      TextView cashHistoryAmount = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryAmount == null) {
        break missingId;
      }

      id = R.id.cash_history_badge;
      TextView cashHistoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryBadge == null) {
        break missingId;
      }

      id = R.id.cash_history_create_datetime;
      TextView cashHistoryCreateDatetime = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryCreateDatetime == null) {
        break missingId;
      }

      id = R.id.cash_history_description;
      TextView cashHistoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryDescription == null) {
        break missingId;
      }

      id = R.id.cash_history_eol;
      LinearLayout cashHistoryEol = ViewBindings.findChildViewById(rootView, id);
      if (cashHistoryEol == null) {
        break missingId;
      }

      id = R.id.cash_history_subject;
      TextView cashHistorySubject = ViewBindings.findChildViewById(rootView, id);
      if (cashHistorySubject == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      return new ListRowCashHistoryBinding((RelativeLayout) rootView, cashHistoryAmount,
          cashHistoryBadge, cashHistoryCreateDatetime, cashHistoryDescription, cashHistoryEol,
          cashHistorySubject);
    }
    // getResourceName maps the failing numeric ID back to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
