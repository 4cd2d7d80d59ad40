/*
 * Plain holder for one tutorial page: an int image value and two strings, set and read through
 * paired accessors without checks.
 */
package com.solnezo.gomaudio.tutorial;

/**
 * One tutorial page: its image and its texts.
 */
public class TutorialItem {
	/**
	 * Stays 0 until setThumbnail is called; the title and description start as null.
	 */
	private int mThumbnail;
	private String mTitle;
	private String mDescription;

	public int getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(int thumbnail) {
		mThumbnail = thumbnail;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}
}
