/*
 * Wraps the root of the divider_lyrics_editor_item layout, typed as a LinearLayout. inflate
 * creates the tree and optionally adds it to a parent, and bind wraps the root after a null check.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

/**
 * DividerLyricsEditorItem component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#divider_lyrics_editor_item}.
 *
 * @see R.layout#divider_lyrics_editor_item
 */
public final class DividerLyricsEditorItemBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	private DividerLyricsEditorItemBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DividerLyricsEditorItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DividerLyricsEditorItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		View root = inflater.inflate(R.layout.divider_lyrics_editor_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DividerLyricsEditorItemBinding bind(@NonNull View rootView) {
		// Checked explicitly because casting null succeeds in Java, so without this a null root
		// would pass the cast below and be stored.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// Throws ClassCastException if the layout's root is not a LinearLayout.
		return new DividerLyricsEditorItemBinding((LinearLayout) rootView);
	}
}
