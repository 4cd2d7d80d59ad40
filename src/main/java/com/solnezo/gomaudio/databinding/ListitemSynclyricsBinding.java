/*
 * Binds the synced-lyrics row, whose layout is a single TextView. bind casts the given view and
 * stores it twice, as the root and as the lyrics field, so both name the same object.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class ListitemSynclyricsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same instance as rootView, so setting text through either reference changes the
   * one view.
   */
  @NonNull
  public final TextView lyrics;

  private ListitemSynclyricsBinding(@NonNull TextView rootView, @NonNull TextView lyrics) {
    this.rootView = rootView;
    this.lyrics = lyrics;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSynclyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSynclyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_synclyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSynclyricsBinding bind(@NonNull View rootView) {
    // A null input is rejected with a NullPointerException carrying the message rootView before
    // any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException at this cast.
    TextView lyrics = (TextView) rootView;

    return new ListitemSynclyricsBinding((TextView) rootView, lyrics);
  }
}
