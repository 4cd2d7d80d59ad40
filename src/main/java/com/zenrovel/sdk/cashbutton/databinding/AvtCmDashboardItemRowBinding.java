/*
 * Binds the dashboard item row layout: a LinearLayout root with a container, an icon, an amount
 * image and a title. The root itself is exposed twice, as the root and as avtCmLrriContainer,
 * because that id belongs to the root view. bind checks four child ids in order and throws naming
 * the first it cannot find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtCmDashboardItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat avtCmDashBoardContainer;

  @NonNull
  public final ImageView avtCmDashBoardIvIcon;

  /**
   * Refers to the same view object as rootView, so changes through either field affect the one
   * view.
   */
  @NonNull
  public final LinearLayout avtCmLrriContainer;

  @NonNull
  public final ImageView avtCmMmItemIvAmount;

  @NonNull
  public final AppCompatTextView avtCmMmItemTvTitle;

  /**
   * Private; instances are built only by bind once all required views are found.
   */
  private AvtCmDashboardItemRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat avtCmDashBoardContainer, @NonNull ImageView avtCmDashBoardIvIcon,
      @NonNull LinearLayout avtCmLrriContainer, @NonNull ImageView avtCmMmItemIvAmount,
      @NonNull AppCompatTextView avtCmMmItemTvTitle) {
    this.rootView = rootView;
    this.avtCmDashBoardContainer = avtCmDashBoardContainer;
    this.avtCmDashBoardIvIcon = avtCmDashBoardIvIcon;
    this.avtCmLrriContainer = avtCmLrriContainer;
    this.avtCmMmItemIvAmount = avtCmMmItemIvAmount;
    this.avtCmMmItemTvTitle = avtCmMmItemTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmDashboardItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmDashboardItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled manually below, so the inflater always gets false and returns the root.
    View root = inflater.inflate(R.layout.avt_cm_dashboard_item_row, parent, false);
    // Needs a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmDashboardItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out of this block so the return is skipped and the exception below
    // reports the id currently held in id.
    missingId: {
      id = R.id.avtCmDashBoardContainer;
      LinearLayoutCompat avtCmDashBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCmDashBoardContainer == null) {
        break missingId;
      }

      id = R.id.avtCmDashBoardIvIcon;
      ImageView avtCmDashBoardIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (avtCmDashBoardIvIcon == null) {
        break missingId;
      }

      // No lookup and no null check: the root is the view carrying this id, so it is cast directly
      // and id is left unchanged.
      LinearLayout avtCmLrriContainer = (LinearLayout) rootView;

      // If this lookup fails, id names the amount image, not the container, because the container
      // step never assigned id.
      id = R.id.avtCmMmItemIvAmount;
      ImageView avtCmMmItemIvAmount = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMmItemIvAmount == null) {
        break missingId;
      }

      id = R.id.avtCmMmItemTvTitle;
      AppCompatTextView avtCmMmItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (avtCmMmItemTvTitle == null) {
        break missingId;
      }

      // rootView fills both the root slot and the container slot.
      return new AvtCmDashboardItemRowBinding((LinearLayout) rootView, avtCmDashBoardContainer,
          avtCmDashBoardIvIcon, avtCmLrriContainer, avtCmMmItemIvAmount, avtCmMmItemTvTitle);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
