/*
 * Holds one popup menu entry; the two-argument constructor leaves the checked flag false and the
 * language index zero.
 */
package com.solnezo.gomaudio.popup;

public class PopupMenuItem {
	public boolean mChkState;
	public int mIndex;
	public String mTitle;
	public int mLanguageIndex;

	public PopupMenuItem(int _index, String _title) {
		mIndex = _index;
		mTitle = _title;
	}
	
	public PopupMenuItem(boolean _chkState, int _index, String _title, int _langIndex) {
		mChkState = _chkState;
		mIndex = _index;
		mTitle = _title;
		mLanguageIndex = _langIndex;
	}
}
