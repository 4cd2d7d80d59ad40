/*
 * A plain ListView plus requestPositionToScreen, which works out a top offset from the list and
 * row heights and hands it to the list's own scrolling.
 */
package com.solnezo.gomaudio.editlyrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The editor's lyric list: it keeps the line being synced in the middle of the screen.
 */
public class AutoScrollListView extends ListView {

	public AutoScrollListView(Context context) {
		super(context);
	}

	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Scrolls so that the row at position stands in the middle of the list, gliding there when
	 * smooth is true and jumping otherwise.
	 */
	public void requestPositionToScreen(int position, boolean smooth) {
		View child = getChildAt(0);
		// The first visible row stands in for every row's height, and with no rows it is 0.
		// Example: a list 800 high with rows of 100 gives offset 350, putting the row's middle at
		// 400; a row taller than the list gives 0.
		int rowHeight = child != null ? child.getHeight() : 0;
		int offset = Math.max(0, (getHeight() - rowHeight) / 2);

		if (smooth) {
			smoothScrollToPositionFromTop(position, offset);
		} else {
			setSelectionFromTop(position, offset);
		}
	}
}
