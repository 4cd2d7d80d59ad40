/*
 * Binds the avtcb_ly_account_join_nickname_fragment layout to an object holding its root
 * RelativeLayout, a Button, an EditText, an ImageView, a plain View and a TextView. inflate
 * produces the view tree, and bind resolves the five children by id, in order, before the private
 * constructor stores them. A failing lookup ends in a NullPointerException naming the first
 * missing id, so callers never see a partially bound object.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_join_nickname_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountJoinNicknameFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjnfButtonNext;

  @NonNull
  public final EditText avtCpAjnfEtNickname;

  @NonNull
  public final ImageView avtCpAjnfIvActionBack;

  /**
   * Plain View type: the layout may hold any widget here, and callers can use only View methods
   * without casting.
   */
  @NonNull
  public final View avtCpAjnfLineVerify;

  @NonNull
  public final TextView avtCpAjnfTvNicknamePattern;

  private AvtcbLyAccountJoinNicknameFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjnfButtonNext, @NonNull EditText avtCpAjnfEtNickname,
      @NonNull ImageView avtCpAjnfIvActionBack, @NonNull View avtCpAjnfLineVerify,
      @NonNull TextView avtCpAjnfTvNicknamePattern) {
    this.rootView = rootView;
    this.avtCpAjnfButtonNext = avtCpAjnfButtonNext;
    this.avtCpAjnfEtNickname = avtCpAjnfEtNickname;
    this.avtCpAjnfIvActionBack = avtCpAjnfIvActionBack;
    this.avtCpAjnfLineVerify = avtCpAjnfLineVerify;
    this.avtCpAjnfTvNicknamePattern = avtCpAjnfTvNicknamePattern;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountJoinNicknameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and attach false. If the result is to
    // be shown, the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountJoinNicknameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_account_join_nickname_fragment, parent, false);
    // parent must be non-null when this is true; a null parent with true makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountJoinNicknameFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the views below rootView. The labeled block lets any failure skip
    // straight to the single error path after it.
    missingId: {
      id = R.id.avt_cp_ajnf_button_next;
      Button avtCpAjnfButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjnfButtonNext == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajnf_et_nickname;
      EditText avtCpAjnfEtNickname = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjnfEtNickname == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajnf_iv_action_back;
      ImageView avtCpAjnfIvActionBack = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjnfIvActionBack == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajnf_line_verify;
      View avtCpAjnfLineVerify = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjnfLineVerify == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajnf_tv_nickname_pattern;
      TextView avtCpAjnfTvNicknamePattern = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjnfTvNicknamePattern == null) {
        break missingId;
      }

      // Five non-null views have been found by this point, matching the five @NonNull fields the
      // constructor fills.
      return new AvtcbLyAccountJoinNicknameFragmentBinding((RelativeLayout) rootView,
          avtCpAjnfButtonNext, avtCpAjnfEtNickname, avtCpAjnfIvActionBack, avtCpAjnfLineVerify,
          avtCpAjnfTvNicknamePattern);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
