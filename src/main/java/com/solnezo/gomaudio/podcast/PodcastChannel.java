/*
 * Gathers one podcast channel: the channel description and episode list fixed at creation through
 * createInstance, plus lookup info attached later through the setter. The nested classes are plain
 * holders whose fields stay null or zero until set. The getters return the stored list and
 * SparseArray themselves, so changes made through them are seen by every holder of this channel.
 */
package com.solnezo.gomaudio.podcast;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A podcast channel as read from the directory lookup and its RSS feed: the channel's own fields,
 * its episodes (newest first, as the feed lists them) and the lookup info.
 */
public class PodcastChannel {

	/**
	 * Stored as given; the constructor does not reject null.
	 */
	private final ChannelDescription mChannelDescription;
	private final List<EpisodeItem> mEpisodeItems;
	/**
	 * Null until setChannelLookupInfo is called.
	 */
	private ChannelLookupInfo mChannelLookupInfo;

	private PodcastChannel(ChannelDescription description, List<EpisodeItem> episodeItems) {
		mChannelDescription = description;
		// A null list becomes an empty ArrayList, so getEpisodeItems never returns null. A
		// non-null list is kept as the same object the caller passed.
		mEpisodeItems = episodeItems != null ? episodeItems : new ArrayList<EpisodeItem>();
	}

	/**
	 * The only way to build a channel, since the constructor is private.
	 */
	public static PodcastChannel createInstance(ChannelDescription description, List<EpisodeItem> episodeItems) {
		return new PodcastChannel(description, episodeItems);
	}

	public ChannelDescription getChannelDescription() {
		return mChannelDescription;
	}

	public List<EpisodeItem> getEpisodeItems() {
		// Returns the stored list itself, not a copy.
		return mEpisodeItems;
	}

	public ChannelLookupInfo getChannelLookupInfo() {
		return mChannelLookupInfo;
	}

	public void setChannelLookupInfo(ChannelLookupInfo channelLookupInfo) {
		mChannelLookupInfo = channelLookupInfo;
	}

	/** The channel's own fields of the feed. */
	public static class ChannelDescription {
		/**
		 * All fields are strings exactly as set, and null until set.
		 */
		private String title;
		private String author;
		private String description;
		private String language;
		private String subtitle;
		private String summary;
		private String copyright;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getLanguage() {
			return language;
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getCopyright() {
			return copyright;
		}

		public void setCopyright(String copyright) {
			this.copyright = copyright;
		}
	}

	/** A channel as the directory's lookup and search answer it; artwork URLs keyed by size. */
	public static class ChannelLookupInfo {
		/**
		 * String fields start null and numeric ones start at 0 until their setters run.
		 */
		private String feedUrl;
		private long artistId;
		private long collectionId;
		private String artistName;
		private String collectionName;
		private int genreId;
		/**
		 * Maps an int size to an artwork URL. SparseArray keeps its keys in ascending order, so
		 * index 0 holds the smallest size.
		 */
		private final SparseArray<String> images = new SparseArray<String>();

		public String getFeedUrl() {
			return feedUrl;
		}

		public void setFeedUrl(String feedUrl) {
			this.feedUrl = feedUrl;
		}

		public long getArtistId() {
			return artistId;
		}

		public void setArtistId(long artistId) {
			this.artistId = artistId;
		}

		public long getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(long collectionId) {
			this.collectionId = collectionId;
		}

		public String getArtistName() {
			return artistName;
		}

		public void setArtistName(String artistName) {
			this.artistName = artistName;
		}

		public String getCollectionName() {
			return collectionName;
		}

		public void setCollectionName(String collectionName) {
			this.collectionName = collectionName;
		}

		public int getGenreId() {
			return genreId;
		}

		public void setGenreId(int genreId) {
			this.genreId = genreId;
		}

		/**
		 * A second call with the same size replaces the URL. For example, setImage(100, a) then
		 * setImage(100, b) leaves only b.
		 */
		public void setImage(int size, String url) {
			images.put(size, url);
		}

		/**
		 * The live map, so entries added by the caller show up here as well.
		 */
		public SparseArray<String> getImages() {
			return images;
		}
	}

	/** One {@code <item>} of the feed; the enclosure is the episode's media file. */
	public static class EpisodeItem {
		/**
		 * Every field is kept as text and null until set. Duration, date and length are not parsed
		 * here.
		 */
		private String title;
		private String description;
		private String pub_date;
		private String author;
		private String guid;
		private String duration;
		private String subtitle;
		private String enclosure_url;
		private String enclosure_type;
		private String enclosure_length;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * Getter and setter names keep the underscore of their fields.
		 */
		public String getPub_date() {
			return pub_date;
		}

		public void setPub_date(String pub_date) {
			this.pub_date = pub_date;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getGuid() {
			return guid;
		}

		public void setGuid(String guid) {
			this.guid = guid;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getEnclosure_url() {
			return enclosure_url;
		}

		public void setEnclosure_url(String enclosure_url) {
			this.enclosure_url = enclosure_url;
		}

		public String getEnclosure_type() {
			return enclosure_type;
		}

		public void setEnclosure_type(String enclosure_type) {
			this.enclosure_type = enclosure_type;
		}

		public String getEnclosure_length() {
			return enclosure_length;
		}

		public void setEnclosure_length(String enclosure_length) {
			this.enclosure_length = enclosure_length;
		}
	}
}
