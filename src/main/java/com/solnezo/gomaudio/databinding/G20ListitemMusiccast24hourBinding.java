/*
 * Binds the 24-hour music cast row layout: its root, one image button and three text views, each
 * reachable as a typed field. Inflation always ends in bind, which searches for the four ids in a
 * fixed order. It returns a binding only when every one is present and otherwise throws a
 * NullPointerException naming the first id not found. Unlike the search rows, this layout has no
 * selection check box among its required children. Instances keep only the final view references
 * and share no state with one another.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * Each of the four public fields is non-null for any instance, because the private constructor is
 * reached only after bind has found every child.
 */
public final class G20ListitemMusiccast24hourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnG20ListitemMusiccast24hourFavorite;

  @NonNull
  public final TextView txtG20ListitemMusiccast24hourCastname;

  @NonNull
  public final TextView txtG20ListitemMusiccast24hourCjnick;

  @NonNull
  public final TextView txtG20ListitemMusiccast24hourRank;

  private G20ListitemMusiccast24hourBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnG20ListitemMusiccast24hourFavorite,
      @NonNull TextView txtG20ListitemMusiccast24hourCastname,
      @NonNull TextView txtG20ListitemMusiccast24hourCjnick,
      @NonNull TextView txtG20ListitemMusiccast24hourRank) {
    this.rootView = rootView;
    this.btnG20ListitemMusiccast24hourFavorite = btnG20ListitemMusiccast24hourFavorite;
    this.txtG20ListitemMusiccast24hourCastname = txtG20ListitemMusiccast24hourCastname;
    this.txtG20ListitemMusiccast24hourCjnick = txtG20ListitemMusiccast24hourCjnick;
    this.txtG20ListitemMusiccast24hourRank = txtG20ListitemMusiccast24hourRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemMusiccast24hourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout params are not taken from a container,
    // and the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemMusiccast24hourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g20_listitem_musiccast_24hour, parent, false);
    // The inflater is told never to attach, so this addView is the only attachment. It
    // dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemMusiccast24hourBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which id is reported when several are absent. With both the
    // cast name and rank views missing, only the cast name id appears in the message, since the
    // walk stops at the first null.
    missingId: {
      id = R.id.btn_g20_listitem_musiccast_24hour_favorite;
      // Only a type check happens on assignment. A view of another class under this id causes a
      // ClassCastException here instead of a missing-id report.
      ImageButton btnG20ListitemMusiccast24hourFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnG20ListitemMusiccast24hourFavorite == null) {
        break missingId;
      }

      id = R.id.txt_g20_listitem_musiccast_24hour_castname;
      TextView txtG20ListitemMusiccast24hourCastname = ViewBindings.findChildViewById(rootView, id);
      if (txtG20ListitemMusiccast24hourCastname == null) {
        break missingId;
      }

      id = R.id.txt_g20_listitem_musiccast_24hour_cjnick;
      TextView txtG20ListitemMusiccast24hourCjnick = ViewBindings.findChildViewById(rootView, id);
      if (txtG20ListitemMusiccast24hourCjnick == null) {
        break missingId;
      }

      id = R.id.txt_g20_listitem_musiccast_24hour_rank;
      TextView txtG20ListitemMusiccast24hourRank = ViewBindings.findChildViewById(rootView, id);
      if (txtG20ListitemMusiccast24hourRank == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The root is cast to LinearLayout, so a layout
      // whose root is of another class fails here.
      return new G20ListitemMusiccast24hourBinding((LinearLayout) rootView,
          btnG20ListitemMusiccast24hourFavorite, txtG20ListitemMusiccast24hourCastname,
          txtG20ListitemMusiccast24hourCjnick, txtG20ListitemMusiccast24hourRank);
    }
    // Reached only through a break, with id still holding the last id assigned before the failing
    // lookup, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
