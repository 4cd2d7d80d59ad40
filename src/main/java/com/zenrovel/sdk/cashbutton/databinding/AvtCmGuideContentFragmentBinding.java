/*
 * Binds the guide content page layout: a RelativeLayout root containing an image and a description
 * text. inflate builds the view tree and passes it to bind, which resolves both children by id and
 * returns a binding, or throws naming the first id it could not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtCmGuideContentFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avtCmGaIvContent;

  @NonNull
  public final TextView avtCmGaTvDescription;

  /**
   * Private; only bind creates instances, and only after both child views are found.
   */
  private AvtCmGuideContentFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avtCmGaIvContent, @NonNull TextView avtCmGaTvDescription) {
    this.rootView = rootView;
    this.avtCmGaIvContent = avtCmGaIvContent;
    this.avtCmGaTvDescription = avtCmGaTvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmGuideContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmGuideContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout's root for bind.
    View root = inflater.inflate(R.layout.avt_cm_guide_content_fragment, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmGuideContentFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this block; id then identifies the absent view for the
    // exception.
    missingId: {
      // The image is checked first, then the description.
      id = R.id.avtCmGaIvContent;
      ImageView avtCmGaIvContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCmGaIvContent == null) {
        break missingId;
      }

      id = R.id.avtCmGaTvDescription;
      TextView avtCmGaTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCmGaTvDescription == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new AvtCmGuideContentFragmentBinding((RelativeLayout) rootView, avtCmGaIvContent,
          avtCmGaTvDescription);
    }
    // Resolves the id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
