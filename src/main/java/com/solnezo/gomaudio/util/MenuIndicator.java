/*
 * Lazily created singleton holding one menu ID; callers store the current ID with setMenuId and
 * test a candidate with equals(int).
 */
package com.solnezo.gomaudio.util;

public class MenuIndicator {
	private int mId;
	private static MenuIndicator mInstance = null;

	private MenuIndicator() {
	}

	public static MenuIndicator getInstance() {
		if (mInstance == null)
			mInstance = new MenuIndicator();
		return mInstance;
	}

	public void setMenuId(int id) {
		mId = id;
	}

	public boolean equals(int id) {
		return mId == id ? true : false;
	}
}
