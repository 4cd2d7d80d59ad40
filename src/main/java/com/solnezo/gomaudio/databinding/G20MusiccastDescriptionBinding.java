/*
 * Binds the LinearLayout root of the g20_musiccast_description layout and its four TextViews, two
 * titles and two messages, to final fields. Both inflate overloads end in bind, which finds each
 * text view in a fixed order before building the instance. The first absent id stops construction
 * and is named in a NullPointerException.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20MusiccastDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtG20MusiccastDescriptionMessage1;

  @NonNull
  public final TextView txtG20MusiccastDescriptionMessage2;

  @NonNull
  public final TextView txtG20MusiccastDescriptionTitle1;

  @NonNull
  public final TextView txtG20MusiccastDescriptionTitle2;

  /**
   * Private, so the only way to get an instance is bind, after all four lookups have succeeded.
   */
  private G20MusiccastDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtG20MusiccastDescriptionMessage1,
      @NonNull TextView txtG20MusiccastDescriptionMessage2,
      @NonNull TextView txtG20MusiccastDescriptionTitle1,
      @NonNull TextView txtG20MusiccastDescriptionTitle2) {
    this.rootView = rootView;
    this.txtG20MusiccastDescriptionMessage1 = txtG20MusiccastDescriptionMessage1;
    this.txtG20MusiccastDescriptionMessage2 = txtG20MusiccastDescriptionMessage2;
    this.txtG20MusiccastDescriptionTitle1 = txtG20MusiccastDescriptionTitle1;
    this.txtG20MusiccastDescriptionTitle2 = txtG20MusiccastDescriptionTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20MusiccastDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20MusiccastDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters here; attaching is done by the
    // explicit addView, so the view is added once at most.
    View root = inflater.inflate(R.layout.g20_musiccast_description, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20MusiccastDescriptionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Order matters for the error message: if message2 and title1 are both absent, the lookup
    // stops at message2 and that id is the one reported.
    missingId: {
      id = R.id.txt_g20_musiccast_description_message1;
      TextView txtG20MusiccastDescriptionMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (txtG20MusiccastDescriptionMessage1 == null) {
        break missingId;
      }

      id = R.id.txt_g20_musiccast_description_message2;
      TextView txtG20MusiccastDescriptionMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtG20MusiccastDescriptionMessage2 == null) {
        break missingId;
      }

      id = R.id.txt_g20_musiccast_description_title1;
      TextView txtG20MusiccastDescriptionTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtG20MusiccastDescriptionTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_g20_musiccast_description_title2;
      TextView txtG20MusiccastDescriptionTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtG20MusiccastDescriptionTitle2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout, even when all four text
      // views were found.
      return new G20MusiccastDescriptionBinding((LinearLayout) rootView,
          txtG20MusiccastDescriptionMessage1, txtG20MusiccastDescriptionMessage2,
          txtG20MusiccastDescriptionTitle1, txtG20MusiccastDescriptionTitle2);
    }
    // Turns the numeric id into its package:type/entry name, for example
    // com.solnezo.gomaudio:id/txt_g20_musiccast_description_title2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
