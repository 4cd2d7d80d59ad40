/*
 * Gives typed access to the avtcb_ly_exchange_complete_activity layout: a RelativeLayout root, a
 * Button and a HeaderBaseView. inflate builds the view tree and passes its root to bind. bind
 * looks up both ids, checking the button first, and returns an instance only when both exist;
 * otherwise it throws with the missing id's name.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;

/**
 * Binding for avtcb_ly_exchange_complete_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyExchangeCompleteActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpEcaButtonMove;

  @NonNull
  public final HeaderBaseView avtCpEcaHeader;

  private AvtcbLyExchangeCompleteActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpEcaButtonMove, @NonNull HeaderBaseView avtCpEcaHeader) {
    this.rootView = rootView;
    this.avtCpEcaButtonMove = avtCpEcaButtonMove;
    this.avtCpEcaHeader = avtCpEcaHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyExchangeCompleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the caller must
    // supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyExchangeCompleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_exchange_complete_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static AvtcbLyExchangeCompleteActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avt_cp_eca_button_move;
      Button avtCpEcaButtonMove = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaButtonMove == null) {
        break missingId;
      }

      id = R.id.avt_cp_eca_header;
      HeaderBaseView avtCpEcaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpEcaHeader == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; the cast requires the root to be a RelativeLayout.
      return new AvtcbLyExchangeCompleteActivityBinding((RelativeLayout) rootView,
          avtCpEcaButtonMove, avtCpEcaHeader);
    }
    // getResourceName turns the saved id into a readable name, for example avt_cp_eca_header when
    // only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
