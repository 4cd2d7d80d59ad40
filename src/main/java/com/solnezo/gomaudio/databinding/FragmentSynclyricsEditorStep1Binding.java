/*
 * Holds typed references to the views of the first lyrics-editor step: a RelativeLayout root with
 * a next ImageButton, an EditText input, a hint LinearLayout, a second hint TextView and a
 * no-lyrics TextView. Both inflate methods build the view tree and pass it to bind, and bind can
 * also wrap a tree inflated elsewhere. bind looks up each child once and keeps it in a final
 * field, so the fields never change and getRoot returns the same root on every call.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentSynclyricsEditorStep1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFragmentSynclyricsEditorStep1Next;

  @NonNull
  public final EditText edtFragmentSynclyricsEditorStep1Input;

  @NonNull
  public final LinearLayout linFragmentSynclyricsEditorStep1Hint;

  @NonNull
  public final TextView txtFragmentSynclyricsEditorStep1HintSecond;

  @NonNull
  public final TextView txtFragmentSynclyricsEditorStep1NoLyrics;

  /**
   * Private, so an instance can only come from bind, which has already checked that each argument
   * was found.
   */
  private FragmentSynclyricsEditorStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFragmentSynclyricsEditorStep1Next,
      @NonNull EditText edtFragmentSynclyricsEditorStep1Input,
      @NonNull LinearLayout linFragmentSynclyricsEditorStep1Hint,
      @NonNull TextView txtFragmentSynclyricsEditorStep1HintSecond,
      @NonNull TextView txtFragmentSynclyricsEditorStep1NoLyrics) {
    this.rootView = rootView;
    this.btnFragmentSynclyricsEditorStep1Next = btnFragmentSynclyricsEditorStep1Next;
    this.edtFragmentSynclyricsEditorStep1Input = edtFragmentSynclyricsEditorStep1Input;
    this.linFragmentSynclyricsEditorStep1Hint = linFragmentSynclyricsEditorStep1Hint;
    this.txtFragmentSynclyricsEditorStep1HintSecond = txtFragmentSynclyricsEditorStep1HintSecond;
    this.txtFragmentSynclyricsEditorStep1NoLyrics = txtFragmentSynclyricsEditorStep1NoLyrics;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSynclyricsEditorStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root takes no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSynclyricsEditorStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because attaching inside inflate would return the parent
    // instead of this layout's root. Passing parent still lets the root take layout params from
    // it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_synclyrics_editor_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSynclyricsEditorStep1Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A lookup that returns null leaves this labeled block early, skips the return and falls
    // through to the throw, with id still set to the view that failed.
    missingId: {
      id = R.id.btn_fragment_synclyrics_editor_step1_next;
      ImageButton btnFragmentSynclyricsEditorStep1Next = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentSynclyricsEditorStep1Next == null) {
        break missingId;
      }

      id = R.id.edt_fragment_synclyrics_editor_step1_input;
      EditText edtFragmentSynclyricsEditorStep1Input = ViewBindings.findChildViewById(rootView, id);
      if (edtFragmentSynclyricsEditorStep1Input == null) {
        break missingId;
      }

      id = R.id.lin_fragment_synclyrics_editor_step1_hint;
      LinearLayout linFragmentSynclyricsEditorStep1Hint = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentSynclyricsEditorStep1Hint == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_editor_step1_hint_second;
      TextView txtFragmentSynclyricsEditorStep1HintSecond = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsEditorStep1HintSecond == null) {
        break missingId;
      }

      id = R.id.txt_fragment_synclyrics_editor_step1_no_lyrics;
      TextView txtFragmentSynclyricsEditorStep1NoLyrics = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentSynclyricsEditorStep1NoLyrics == null) {
        break missingId;
      }

      // Reached only when all five children are found. The root is cast to RelativeLayout, so a
      // root of another type fails with ClassCastException rather than the missing-view error.
      return new FragmentSynclyricsEditorStep1Binding((RelativeLayout) rootView,
          btnFragmentSynclyricsEditorStep1Next, edtFragmentSynclyricsEditorStep1Input,
          linFragmentSynclyricsEditorStep1Hint, txtFragmentSynclyricsEditorStep1HintSecond,
          txtFragmentSynclyricsEditorStep1NoLyrics);
    }
    // getResourceName gives the full package:type/entry form, so the message reads, for example,
    // com.solnezo.gomaudio:id/edt_fragment_synclyrics_editor_step1_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
