/*
 * Binds a row whose LinearLayout holds a single HintImageEditText, which bind finds by id and
 * exposes as a final field. Both inflate overloads end in bind, so every binding is checked the
 * same way: the edit field must exist, or a NullPointerException naming its id is thrown.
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

public final class ListitemSynclyricsEditorReadLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HintImageEditText edtListitemSynclyricsEditorReadLanguage;

  private ListitemSynclyricsEditorReadLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull HintImageEditText edtListitemSynclyricsEditorReadLanguage) {
    this.rootView = rootView;
    this.edtListitemSynclyricsEditorReadLanguage = edtListitemSynclyricsEditorReadLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSynclyricsEditorReadLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSynclyricsEditorReadLanguageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_synclyrics_editor_read_language, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSynclyricsEditorReadLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only required child; its absence is the only way this bind reaches the throw
      // below.
      id = R.id.edt_listitem_synclyrics_editor_read_language;
      HintImageEditText edtListitemSynclyricsEditorReadLanguage = ViewBindings.findChildViewById(rootView, id);
      if (edtListitemSynclyricsEditorReadLanguage == null) {
        break missingId;
      }

      return new ListitemSynclyricsEditorReadLanguageBinding((LinearLayout) rootView,
          edtListitemSynclyricsEditorReadLanguage);
    }
    // getResourceName gives the full name of the failed id, such as
    // package:id/edt_listitem_synclyrics_editor_read_language, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
