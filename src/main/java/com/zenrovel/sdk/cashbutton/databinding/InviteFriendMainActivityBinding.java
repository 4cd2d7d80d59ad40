/*
 * Binds invite_friend_main_activity, exposing eight views: three buttons, two header views of
 * different types, an image view, a progress bar and a text view. inflate creates the tree and
 * always delegates to bind, which resolves each ID in turn and builds the binding only when all
 * eight are present. The first ID that cannot be found aborts binding with an exception that names
 * it. The root must be a RelativeLayout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;

/**
 * Binding for invite_friend_main_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class InviteFriendMainActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; getRoot returns it as is.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpIfmaButtonCopyInviteCode;

  @NonNull
  public final Button avtCpIfmaButtonInputCode;

  @NonNull
  public final Button avtCpIfmaButtonInviteFriend;

  /**
   * Typed as HeaderBaseView, whereas avtCpIfmaSmallHeader below is a HeaderSmallView, so each
   * header is found under its own ID.
   */
  @NonNull
  public final HeaderBaseView avtCpIfmaHeader;

  @NonNull
  public final FlexImageView avtCpIfmaIvInviteImage;

  @NonNull
  public final ProgressBar avtCpIfmaProgressbar;

  @NonNull
  public final HeaderSmallView avtCpIfmaSmallHeader;

  @NonNull
  public final TextView avtCpIfmaTvInviteCode;

  private InviteFriendMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpIfmaButtonCopyInviteCode, @NonNull Button avtCpIfmaButtonInputCode,
      @NonNull Button avtCpIfmaButtonInviteFriend, @NonNull HeaderBaseView avtCpIfmaHeader,
      @NonNull FlexImageView avtCpIfmaIvInviteImage, @NonNull ProgressBar avtCpIfmaProgressbar,
      @NonNull HeaderSmallView avtCpIfmaSmallHeader, @NonNull TextView avtCpIfmaTvInviteCode) {
    this.rootView = rootView;
    this.avtCpIfmaButtonCopyInviteCode = avtCpIfmaButtonCopyInviteCode;
    this.avtCpIfmaButtonInputCode = avtCpIfmaButtonInputCode;
    this.avtCpIfmaButtonInviteFriend = avtCpIfmaButtonInviteFriend;
    this.avtCpIfmaHeader = avtCpIfmaHeader;
    this.avtCpIfmaIvInviteImage = avtCpIfmaIvInviteImage;
    this.avtCpIfmaProgressbar = avtCpIfmaProgressbar;
    this.avtCpIfmaSmallHeader = avtCpIfmaSmallHeader;
    this.avtCpIfmaTvInviteCode = avtCpIfmaTvInviteCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false for attachToRoot keeps the layout root as the return value. The parent, when given,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.invite_friend_main_activity, parent, false);
    // Callers asking for attachment must supply a parent; a null parent here throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the view that was missing. For example, if
    // avt_cp_ifma_progressbar is absent, the five lookups before it succeed, the sixth breaks, and
    // the message names avt_cp_ifma_progressbar. Views after the first miss are never looked up,
    // so only one missing ID is reported per failure.
    missingId: {
      id = R.id.avt_cp_ifma_button_copy_invite_code;
      Button avtCpIfmaButtonCopyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaButtonCopyInviteCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_button_input_code;
      Button avtCpIfmaButtonInputCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaButtonInputCode == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_button_invite_friend;
      Button avtCpIfmaButtonInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaButtonInviteFriend == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_header;
      // The object found under this ID must be a HeaderBaseView; the generic findChildViewById
      // returns it as that type.
      HeaderBaseView avtCpIfmaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_iv_invite_image;
      FlexImageView avtCpIfmaIvInviteImage = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaIvInviteImage == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_progressbar;
      ProgressBar avtCpIfmaProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaProgressbar == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_small_header;
      HeaderSmallView avtCpIfmaSmallHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaSmallHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_ifma_tv_invite_code;
      TextView avtCpIfmaTvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpIfmaTvInviteCode == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout this cast throws ClassCastException, even after every
      // lookup succeeded.
      return new InviteFriendMainActivityBinding((RelativeLayout) rootView,
          avtCpIfmaButtonCopyInviteCode, avtCpIfmaButtonInputCode, avtCpIfmaButtonInviteFriend,
          avtCpIfmaHeader, avtCpIfmaIvInviteImage, avtCpIfmaProgressbar, avtCpIfmaSmallHeader,
          avtCpIfmaTvInviteCode);
    }
    // Only reached on a break; turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
