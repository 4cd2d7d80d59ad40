/*
 * Gives typed access to the second lyrics-editor step, whose RelativeLayout root holds a
 * SyncLyricsEditorLayout and a no-lyrics TextView. Both inflate methods hand the inflated tree to
 * bind, which checks that both children exist before building the binding with final fields.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.SyncLyricsEditorLayout;

public final class FragmentSynclyricsEditorStep2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SyncLyricsEditorLayout linFragmentSynclyricsEditor;

  @NonNull
  public final TextView txtFragmentSynclyricsEditorStep2NoLyrics;

  private FragmentSynclyricsEditorStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull SyncLyricsEditorLayout linFragmentSynclyricsEditor,
      @NonNull TextView txtFragmentSynclyricsEditorStep2NoLyrics) {
    this.rootView = rootView;
    this.linFragmentSynclyricsEditor = linFragmentSynclyricsEditor;
    this.txtFragmentSynclyricsEditorStep2NoLyrics = txtFragmentSynclyricsEditorStep2NoLyrics;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSynclyricsEditorStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSynclyricsEditorStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so this call still returns the inflated root. When
    // attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_synclyrics_editor_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSynclyricsEditorStep2Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The editor layout is looked up first, so if both children are missing the error names it
      // and not the no-lyrics text.
      id = R.id.lin_fragment_synclyrics_editor;
      SyncLyricsEditorLayout linFragmentSynclyricsEditor = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentSynclyricsEditor == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_editor_step2_no_lyrics;
      TextView txtFragmentSynclyricsEditorStep2NoLyrics = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsEditorStep2NoLyrics == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout. The two children come from the
      // lookups above.
      return new FragmentSynclyricsEditorStep2Binding((RelativeLayout) rootView,
          linFragmentSynclyricsEditor, txtFragmentSynclyricsEditorStep2NoLyrics);
    }
    // Reached only through a break, so id names whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
