/*
 * Binds a row made of a LinearLayout with one HintImageEditText child, which bind finds by id and
 * stores in a final field. The inflate overloads only create the view tree and pass it on. bind
 * decides whether the row is usable and throws if the edit field cannot be found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.HintImageEditText;

public final class ListitemSynclyricsEditorTransLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once a binding exists, because bind builds the binding only after this lookup
   * succeeds.
   */
  @NonNull
  public final HintImageEditText edtListitemSynclyricsEditorTransLanguge;

  private ListitemSynclyricsEditorTransLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull HintImageEditText edtListitemSynclyricsEditorTransLanguge) {
    this.rootView = rootView;
    this.edtListitemSynclyricsEditorTransLanguge = edtListitemSynclyricsEditorTransLanguge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSynclyricsEditorTransLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSynclyricsEditorTransLanguageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the row; when attachToParent is true, the parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.listitem_synclyrics_editor_trans_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSynclyricsEditorTransLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edt_listitem_synclyrics_editor_trans_languge;
      HintImageEditText edtListitemSynclyricsEditorTransLanguge = ViewBindings.findChildViewById(rootView, id);
      if (edtListitemSynclyricsEditorTransLanguge == null) {
        break missingId;
      }

      // The top view must be a LinearLayout, or this cast throws ClassCastException.
      return new ListitemSynclyricsEditorTransLanguageBinding((LinearLayout) rootView,
          edtListitemSynclyricsEditorTransLanguge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
