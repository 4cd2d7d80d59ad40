/*
 * Binds a row layout with two EditText fields and two LinearLayout containers under a LinearLayout
 * root. inflate turns the layout resource into views and hands them to bind. bind finds the four
 * children by id in a fixed order: the two edit fields first, then the two containers. All four
 * must be present for a binding to be built; the first one found missing stops the search, and its
 * resource name goes into a NullPointerException. The fields are final and set once in the private
 * constructor, so a binding points at the same views for its whole life.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemSynclyricsEditorReadTransLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The read and trans pairs are separate lookups; nothing in this class ties each EditText to the
   * LinearLayout with the same suffix.
   */
  @NonNull
  public final EditText edtListitemSynclyricsEditorReadTransLanguageRead;

  @NonNull
  public final EditText edtListitemSynclyricsEditorReadTransLanguageTrans;

  @NonNull
  public final LinearLayout linListitemSynclyricsEditorReadTransLanguageRead;

  @NonNull
  public final LinearLayout linListitemSynclyricsEditorReadTransLanguageTrans;

  private ListitemSynclyricsEditorReadTransLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtListitemSynclyricsEditorReadTransLanguageRead,
      @NonNull EditText edtListitemSynclyricsEditorReadTransLanguageTrans,
      @NonNull LinearLayout linListitemSynclyricsEditorReadTransLanguageRead,
      @NonNull LinearLayout linListitemSynclyricsEditorReadTransLanguageTrans) {
    this.rootView = rootView;
    this.edtListitemSynclyricsEditorReadTransLanguageRead = edtListitemSynclyricsEditorReadTransLanguageRead;
    this.edtListitemSynclyricsEditorReadTransLanguageTrans = edtListitemSynclyricsEditorReadTransLanguageTrans;
    this.linListitemSynclyricsEditorReadTransLanguageRead = linListitemSynclyricsEditorReadTransLanguageRead;
    this.linListitemSynclyricsEditorReadTransLanguageTrans = linListitemSynclyricsEditorReadTransLanguageTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSynclyricsEditorReadTransLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and no container supplies layout parameters for the
    // row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSynclyricsEditorReadTransLanguageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself; addView below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.listitem_synclyrics_editor_read_trans_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSynclyricsEditorReadTransLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if only the lin_ views are missing, the
      // message names lin_listitem_synclyrics_editor_read_trans_language_read.
      id = R.id.edt_listitem_synclyrics_editor_read_trans_language_read;
      EditText edtListitemSynclyricsEditorReadTransLanguageRead = ViewBindings.findChildViewById(rootView, id);
      if (edtListitemSynclyricsEditorReadTransLanguageRead == null) {
        break missingId;
      }

      id = R.id.edt_listitem_synclyrics_editor_read_trans_language_trans;
      EditText edtListitemSynclyricsEditorReadTransLanguageTrans = ViewBindings.findChildViewById(rootView, id);
      if (edtListitemSynclyricsEditorReadTransLanguageTrans == null) {
        break missingId;
      }

      id = R.id.lin_listitem_synclyrics_editor_read_trans_language_read;
      LinearLayout linListitemSynclyricsEditorReadTransLanguageRead = ViewBindings.findChildViewById(rootView, id);
      if (linListitemSynclyricsEditorReadTransLanguageRead == null) {
        break missingId;
      }

      id = R.id.lin_listitem_synclyrics_editor_read_trans_language_trans;
      LinearLayout linListitemSynclyricsEditorReadTransLanguageTrans = ViewBindings.findChildViewById(rootView, id);
      if (linListitemSynclyricsEditorReadTransLanguageTrans == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast throws ClassCastException
      // if the top view is not a LinearLayout.
      return new ListitemSynclyricsEditorReadTransLanguageBinding((LinearLayout) rootView,
          edtListitemSynclyricsEditorReadTransLanguageRead,
          edtListitemSynclyricsEditorReadTransLanguageTrans,
          linListitemSynclyricsEditorReadTransLanguageRead,
          linListitemSynclyricsEditorReadTransLanguageTrans);
    }
    // id was set just before the lookup that failed, so it names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
