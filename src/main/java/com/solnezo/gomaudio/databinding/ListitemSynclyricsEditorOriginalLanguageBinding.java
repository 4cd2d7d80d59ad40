/*
 * Binds a row made of an ImageButton and an EditText inside a LinearLayout. inflate builds the row
 * from its layout resource, adds it to a parent if asked, and hands it to bind. bind finds the
 * button and then the text field by id and keeps them in final fields. If either is absent, bind
 * throws rather than returning a binding with gaps.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemSynclyricsEditorOriginalLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnListitemSynclyricsEditorOriginalLanguageAdd;

  @NonNull
  public final EditText edtListitemSynclyricsEditorOriginalLanguage;

  private ListitemSynclyricsEditorOriginalLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnListitemSynclyricsEditorOriginalLanguageAdd,
      @NonNull EditText edtListitemSynclyricsEditorOriginalLanguage) {
    this.rootView = rootView;
    this.btnListitemSynclyricsEditorOriginalLanguageAdd = btnListitemSynclyricsEditorOriginalLanguageAdd;
    this.edtListitemSynclyricsEditorOriginalLanguage = edtListitemSynclyricsEditorOriginalLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSynclyricsEditorOriginalLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller free to add the row later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSynclyricsEditorOriginalLanguageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.listitem_synclyrics_editor_original_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSynclyricsEditorOriginalLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is looked up before the text field, so when both are missing the exception
      // names the button's id.
      id = R.id.btn_listitem_synclyrics_editor_original_language_add;
      ImageButton btnListitemSynclyricsEditorOriginalLanguageAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnListitemSynclyricsEditorOriginalLanguageAdd == null) {
        break missingId;
      }

      id = R.id.edt_listitem_synclyrics_editor_original_language;
      EditText edtListitemSynclyricsEditorOriginalLanguage = ViewBindings.findChildViewById(rootView, id);
      if (edtListitemSynclyricsEditorOriginalLanguage == null) {
        break missingId;
      }

      // The top of the row must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ListitemSynclyricsEditorOriginalLanguageBinding((LinearLayout) rootView,
          btnListitemSynclyricsEditorOriginalLanguageAdd, edtListitemSynclyricsEditorOriginalLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
