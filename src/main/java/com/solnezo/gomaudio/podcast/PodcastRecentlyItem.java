/*
 * Carries one recently played episode as fields that are fixed by the constructor, plus two
 * mutable values, state and progress, which start at 0 and are set afterwards. The getters return
 * the stored values unchanged. Nothing is parsed here, so the duration, enclosure length and date
 * strings keep whatever form the source row had.
 */
package com.solnezo.gomaudio.podcast;

/**
 * One row of the recently played podcast episodes (util/PodcastRecentlyManager reads them), with
 * the download state and progress that the recent list shows for the episode.
 */
public class PodcastRecentlyItem {

	/**
	 * id is returned by get_id and is held apart from episode_id. The two are separate constructor
	 * arguments and need not be equal.
	 */
	private final int id;
	private final int episode_id;
	private final String last_play_time;
	private final String author;
	private final long bookmark;
	private final String channel_artist;
	private final int channel_id;
	private final String channel_name;
	private final String description;
	private final String duration;
	private final String enclosure_length;
	private final String enclosure_type;
	private final String enclosure_url;
	private final String guid;
	/**
	 * Kept as the int that was passed in, not as a boolean.
	 */
	private final int is_library;
	private final String local_path;
	private final String pub_date;
	private final String subtitle;
	private final String title;
	/**
	 * state and progress are the only fields left out of the constructor. They stay 0 until
	 * setState or setProgress is called, and nothing here limits their range.
	 */
	private int state;
	private int progress;

	/**
	 * Arguments are assigned by position in field order, and most of them are Strings. Swapping
	 * two String arguments at a call site therefore still compiles, but stores each value under
	 * the wrong getter.
	 */
	public PodcastRecentlyItem(int id, int episode_id, String last_play_time, String author, long bookmark, String channel_artist, int channel_id, String channel_name, String description, String duration, String enclosure_length, String enclosure_type, String enclosure_url, String guid, int is_library, String local_path, String pub_date, String subtitle, String title) {
		this.id = id;
		this.episode_id = episode_id;
		this.last_play_time = last_play_time;
		this.author = author;
		this.bookmark = bookmark;
		this.channel_artist = channel_artist;
		this.channel_id = channel_id;
		this.channel_name = channel_name;
		this.description = description;
		this.duration = duration;
		this.enclosure_length = enclosure_length;
		this.enclosure_type = enclosure_type;
		this.enclosure_url = enclosure_url;
		this.guid = guid;
		this.is_library = is_library;
		this.local_path = local_path;
		this.pub_date = pub_date;
		this.subtitle = subtitle;
		this.title = title;
	}

	public int get_id() {
		return id;
	}

	public int getEpisode_id() {
		return episode_id;
	}

	public String getLast_play_time() {
		return last_play_time;
	}

	public String getAuthor() {
		return author;
	}

	public long getBookmark() {
		return bookmark;
	}

	public String getChannel_artist() {
		return channel_artist;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getDescription() {
		return description;
	}

	public String getDuration() {
		return duration;
	}

	public String getEnclosure_length() {
		return enclosure_length;
	}

	public String getEnclosure_type() {
		return enclosure_type;
	}

	public String getEnclosure_url() {
		return enclosure_url;
	}

	public String getGuid() {
		return guid;
	}

	public int getIs_library() {
		return is_library;
	}

	public String getLocal_path() {
		return local_path;
	}

	public String getPub_date() {
		return pub_date;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
