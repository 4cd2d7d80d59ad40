/*
 * Wraps the avtcb_ly_profile_nickname_activity layout, exposing an EditText, a Button, a
 * HeaderSmallView, a TextView and one child held only as a plain View. inflate creates the tree
 * and passes its root to bind, which finds the five children by id and stores them in final
 * fields, so the holder never changes after construction. A tree inflated elsewhere can also be
 * passed to bind if its root is a RelativeLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for avtcb_ly_profile_nickname_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyProfileNicknameActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpPnaButtonNext;

  @NonNull
  public final EditText avtCpPnaEtNickname;

  @NonNull
  public final HeaderSmallView avtCpPnaHeader;

  /**
   * Typed only as View, so any widget with this id passes the lookup; a caller that wants a
   * specific type has to cast.
   */
  @NonNull
  public final View avtCpPnaLineVerify;

  @NonNull
  public final TextView avtCpPnaTvNicknamePattern;

  private AvtcbLyProfileNicknameActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpPnaButtonNext, @NonNull EditText avtCpPnaEtNickname,
      @NonNull HeaderSmallView avtCpPnaHeader, @NonNull View avtCpPnaLineVerify,
      @NonNull TextView avtCpPnaTvNicknamePattern) {
    this.rootView = rootView;
    this.avtCpPnaButtonNext = avtCpPnaButtonNext;
    this.avtCpPnaEtNickname = avtCpPnaEtNickname;
    this.avtCpPnaHeader = avtCpPnaHeader;
    this.avtCpPnaLineVerify = avtCpPnaLineVerify;
    this.avtCpPnaTvNicknamePattern = avtCpPnaTvNicknamePattern;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyProfileNicknameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyProfileNicknameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; parent only lends
    // layout params, and must be non-null when attachToParent triggers addView below.
    View root = inflater.inflate(R.layout.avtcb_ly_profile_nickname_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyProfileNicknameActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so the first missing view is the one reported; with
    // avt_cp_pna_tv_nickname_pattern absent, the four earlier lookups pass and only that id
    // reaches the message.
    missingId: {
      id = R.id.avt_cp_pna_button_next;
      Button avtCpPnaButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPnaButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_pna_et_nickname;
      EditText avtCpPnaEtNickname = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPnaEtNickname == null) {
        break missingId;
      }

      id = R.id.avt_cp_pna_header;
      HeaderSmallView avtCpPnaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPnaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_pna_line_verify;
      View avtCpPnaLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPnaLineVerify == null) {
        break missingId;
      }

      id = R.id.avt_cp_pna_tv_nickname_pattern;
      TextView avtCpPnaTvNicknamePattern = ViewBindings.findChildViewById(rootView, id);
      if (avtCpPnaTvNicknamePattern == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked and throws ClassCastException for any other root
      // type.
      return new AvtcbLyProfileNicknameActivityBinding((RelativeLayout) rootView,
          avtCpPnaButtonNext, avtCpPnaEtNickname, avtCpPnaHeader, avtCpPnaLineVerify,
          avtCpPnaTvNicknamePattern);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
