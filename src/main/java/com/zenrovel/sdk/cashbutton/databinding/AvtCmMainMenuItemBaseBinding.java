/*
 * Inflates or wraps the main menu base item layout and exposes a card view, two linear containers
 * and a section title text as typed fields. inflate delegates to bind, which resolves the four ids
 * in order and throws on the first one that is absent. Otherwise bind passes all four views to the
 * private constructor. The card is the androidx CardView, so the layout must use that class, or a
 * subclass, at avtCmWucLyCardView.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avt_cm_main_menu_item_base, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtCmMainMenuItemBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView avtCmWucLyCardView;

  /**
   * This container and the next are both LinearLayout. Their order in the constructor and in
   * bind's return call must stay paired, or the two swap without a compile error.
   */
  @NonNull
  public final LinearLayout avtCmWucLyItemContainer;

  @NonNull
  public final LinearLayout avtCmWucLyListItemContainer;

  @NonNull
  public final TextView avtCmWucTvSection;

  private AvtCmMainMenuItemBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView avtCmWucLyCardView, @NonNull LinearLayout avtCmWucLyItemContainer,
      @NonNull LinearLayout avtCmWucLyListItemContainer, @NonNull TextView avtCmWucTvSection) {
    this.rootView = rootView;
    this.avtCmWucLyCardView = avtCmWucLyCardView;
    this.avtCmWucLyItemContainer = avtCmWucLyItemContainer;
    this.avtCmWucLyListItemContainer = avtCmWucLyListItemContainer;
    this.avtCmWucTvSection = avtCmWucTvSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmMainMenuItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmMainMenuItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the return value is always the root and not the
    // parent; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.avt_cm_main_menu_item_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmMainMenuItemBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avtCmWucLyCardView;
      // This is the first lookup, so a missing card is reported even if the later views are also
      // absent.
      CardView avtCmWucLyCardView = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWucLyCardView == null) {
        break missingId;
      }

      id = R.id.avtCmWucLyItemContainer;
      LinearLayout avtCmWucLyItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWucLyItemContainer == null) {
        break missingId;
      }

      id = R.id.avtCmWucLyListItemContainer;
      LinearLayout avtCmWucLyListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWucLyListItemContainer == null) {
        break missingId;
      }

      // The section text is checked last, so the message names it only when the card and both
      // containers were found.
      id = R.id.avtCmWucTvSection;
      TextView avtCmWucTvSection = ViewBindings.findChildViewById(rootView, id);
      if (avtCmWucTvSection == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after the four lookups, so a root of another class throws
      // ClassCastException only once the children are all present.
      return new AvtCmMainMenuItemBaseBinding((RelativeLayout) rootView, avtCmWucLyCardView,
          avtCmWucLyItemContainer, avtCmWucLyListItemContainer, avtCmWucTvSection);
    }
    // Reached only through a break out of the block above; id still holds the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
