/*
 * Holds one top-list channel as a mutable bean that callers fill through its setters. Artwork URLs
 * are stored in a SparseArray keyed by pixel height, so a reader can pick the size it needs from
 * the one entry.
 */
package com.solnezo.gomaudio.podcast;

import android.util.SparseArray;

/**
 * One channel of a podcast top list (an {@code <entry>} of the directory's category feed).
 * Artwork URLs are keyed by their pixel height.
 */
public class PodcastEntry {

	private long id;
	private int category_id;
	private String title;
	private String name;
	private String artist;
	private String summary;
	/**
	 * The reference is final and is never replaced, so entries for the same height overwrite each
	 * other: setImage(300, a) followed by setImage(300, b) leaves only b.
	 */
	private final SparseArray<String> images = new SparseArray<String>();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setImage(int size, String url) {
		images.put(size, url);
	}

	/**
	 * Returns the live map rather than a copy, so any change a caller makes to it shows up in this
	 * entry.
	 */
	public SparseArray<String> getImages() {
		return images;
	}
}
