/*
 * Loads recently played podcast episodes from the app's content provider and groups them into time
 * buckets relative to the current moment. getRecentlyPodcast maps each cursor row into a
 * PodcastRecentlyItem, newest _id first. getRecentlyPodcastSort then walks that list once and
 * files each item into at most one bucket, tested in order: today, yesterday, same calendar week
 * by weekday, this month, then within 3, 6 and 12 months. The result map always holds all thirteen
 * keys, with empty lists for empty buckets, and items within a bucket keep the input order.
 */
package com.solnezo.gomaudio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.podcast.PodcastRecentlyItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PodcastRecentlyManager {
	private static final String TAG = "PodcastRecentlyManager";
	/**
	 * Keys of the map built by getRecentlyPodcastSort; each key always maps to a list, possibly
	 * empty.
	 */
	public static final String LAST3MONTH = "LAST3MONTH";
	public static final String LAST6MONTH = "LAST6MONTH";
	public static final String LAST1YEAR = "LAST1YEAR";
	public static final String TODAY = "TODAY";
	public static final String YESTERDAY = "YESTERDAY";
	public static final String SAMEWEEKSUNDAY = "SAMEWEEKSUNDAY";
	public static final String SAMEWEEKMONDAY = "SAMEWEEKMONDAY";
	public static final String SAMEWEEKTUESDAY = "SAMEWEEKTUESDAY";
	public static final String SAMEWEEKWEDNESDAY = "SAMEWEEKWEDNESDAY";
	public static final String SAMEWEEKTHURSDAY = "SAMEWEEKTHURSDAY";
	public static final String SAMEWEEKFRIDAY = "SAMEWEEKFRIDAY";
	public static final String SAMEWEEKSATURDAY = "SAMEWEEKSATURDAY";
	public static final String THISMONTH = "THISMONTH";

	public static ArrayList<PodcastRecentlyItem> getRecentlyPodcast(ContentResolver contentResolver) {
		ArrayList<PodcastRecentlyItem> list = new ArrayList<>();
		// With no projection or selection, every column of every row is returned, sorted by _id
		// descending.
		Cursor c = contentResolver.query(GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, null, null, null, "_id DESC");

		// A null or empty cursor yields an empty list. getColumnIndexOrThrow throws
		// IllegalArgumentException if any named column is absent.
		if(c != null && c.getCount() > 0) {
			while(c.moveToNext()) {
				int id = c.getInt(c.getColumnIndexOrThrow("_id"));
				int episode_id = c.getInt(c.getColumnIndexOrThrow("episode_id"));
				String last_play_time = c.getString(c.getColumnIndexOrThrow("last_play_time"));
				String author = c.getString(c.getColumnIndexOrThrow("author"));
				long bookmark = c.getLong(c.getColumnIndexOrThrow("bookmark"));
				String channel_artist = c.getString(c.getColumnIndexOrThrow("channel_artist"));
				int channel_id = c.getInt(c.getColumnIndexOrThrow("channel_id"));
				String channel_name = c.getString(c.getColumnIndexOrThrow("channel_name"));
				String description = c.getString(c.getColumnIndexOrThrow("description"));
				String duration = c.getString(c.getColumnIndexOrThrow("duration"));
				String enclosure_length = c.getString(c.getColumnIndexOrThrow("enclosure_length"));
				String enclosure_type = c.getString(c.getColumnIndexOrThrow("enclosure_type"));
				String enclosure_url = c.getString(c.getColumnIndexOrThrow("enclosure_url"));
				String guid = c.getString(c.getColumnIndexOrThrow("guid"));
				int is_library = c.getInt(c.getColumnIndexOrThrow("is_library"));
				String local_path = c.getString(c.getColumnIndexOrThrow("local_path"));
				String pub_date = c.getString(c.getColumnIndexOrThrow("pub_date"));
				String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
				String title = c.getString(c.getColumnIndexOrThrow("title"));

				PodcastRecentlyItem item = new PodcastRecentlyItem(id, episode_id, last_play_time, author, bookmark, channel_artist, channel_id,
						channel_name, description, duration, enclosure_length, enclosure_type, enclosure_url,
						guid, is_library, local_path, pub_date, subtitle, title);

				list.add(item);
			}
		}
		if(c != null) {
			c.close();
		}
		return list;
	}

	/**
	 * Works in the device's default time zone and locale, since both Calendars come from
	 * getInstance. Each last_play_time must be a decimal epoch-millisecond string; otherwise
	 * Long.parseLong throws NumberFormatException.
	 */
	public static HashMap<String, ArrayList<PodcastRecentlyItem>> getRecentlyPodcastSort(Context context, ArrayList<PodcastRecentlyItem> list) {
		HashMap<String, ArrayList<PodcastRecentlyItem>> recentlyList = new HashMap<>();
		ArrayList<PodcastRecentlyItem> today = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> yesterday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_sunday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_monday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_tuesday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_wednesday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_thursday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_friday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> sameweek_saturday = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> thismonth = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> last3month = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> last6month = new ArrayList<>();
		ArrayList<PodcastRecentlyItem> last1year = new ArrayList<>();

		Calendar cal = Calendar.getInstance();
		// oCalendar holds the fixed reference moment, while cal is reset from each item's play
		// time at the start of every loop pass.
		Calendar oCalendar = Calendar.getInstance();

		int count = list.size();

		oCalendar.setTimeInMillis(System.currentTimeMillis());

		int currentYear = oCalendar.get(Calendar.YEAR);
		int currentMonth = oCalendar.get(Calendar.MONTH);
		int currentDay = oCalendar.get(Calendar.DAY_OF_MONTH);
		int currentWeekOfYear = oCalendar.get(Calendar.WEEK_OF_YEAR);

		for(int i = 0 ; i < count ; i++) {
			PodcastRecentlyItem item = list.get(i);
			cal.setTimeInMillis(Long.parseLong(item.getLast_play_time()));
			if(cal.get(Calendar.YEAR) == currentYear && cal.get(Calendar.MONTH) == currentMonth && cal.get(Calendar.DAY_OF_MONTH) == currentDay) {
				//today
				today.add(item);
			}else {
				// Yesterday test: shift the play time forward one day and check whether it lands
				// on today's date. This crosses month and year edges, so a play on the last day of
				// the previous month becomes the first of this month.
				cal.add(Calendar.DAY_OF_MONTH, 1);
				if(cal.get(Calendar.YEAR) == currentYear && cal.get(Calendar.MONTH) == currentMonth && cal.get(Calendar.DAY_OF_MONTH) == currentDay) {
					//yesterday
					yesterday.add(item);
					cal.add(Calendar.DAY_OF_MONTH, -1);
				}else {
					cal.add(Calendar.DAY_OF_MONTH, -1);
					// The week test compares WEEK_OF_YEAR, whose boundaries follow the locale's
					// first day of the week. Today and yesterday were already taken, so this
					// mostly collects the earlier days of the current week.
					if(cal.get(Calendar.YEAR) == currentYear && cal.get(Calendar.WEEK_OF_YEAR) == currentWeekOfYear) {
						//same week

						switch(cal.get(Calendar.DAY_OF_WEEK)) {
							case Calendar.SUNDAY:
								sameweek_sunday.add(item);
								break;
							case Calendar.MONDAY:
								sameweek_monday.add(item);
								break;
							case Calendar.TUESDAY:
								sameweek_tuesday.add(item);
								break;
							case Calendar.WEDNESDAY:
								sameweek_wednesday.add(item);
								break;
							case Calendar.THURSDAY:
								sameweek_thursday.add(item);
								break;
							case Calendar.FRIDAY:
								sameweek_friday.add(item);
								break;
							case Calendar.SATURDAY:
								sameweek_saturday.add(item);
								break;
						}
					}else {
						//month
						if(cal.get(Calendar.YEAR) == currentYear && cal.get(Calendar.MONTH) == currentMonth) {
							//this month
							thismonth.add(item);
						}else {
							//last 3 month
							cal.add(Calendar.MONTH, 3);
							// Relative windows: an item counts as last3month when its time plus 3
							// months is still after now. For example, a play 2 months 10 days ago
							// falls 20 days ahead once shifted, so it is last3month; a play 4
							// months ago is one month past after +3 but two months ahead after +6,
							// so it is last6month.
							if(cal.after(oCalendar)) {
								last3month.add(item);
								cal.add(Calendar.MONTH, -3);
							}else {
								cal.add(Calendar.MONTH, -3);
								cal.add(Calendar.MONTH, 6);
								if(cal.after(oCalendar)) {
									last6month.add(item);
									cal.add(Calendar.MONTH, -6);
								}else {
									cal.add(Calendar.MONTH, -6);
									cal.add(Calendar.YEAR, 1);
									// Items whose time plus one year is not after now fall into no
									// bucket and are dropped from the result.
									if(cal.after(oCalendar)) {
										last1year.add(item);
										cal.add(Calendar.YEAR, -1);
									}else {
										cal.add(Calendar.YEAR, -1);
									}
								}
							}
						}
					}
				}
			}
		}
		// Every key is inserted, even when its list is empty, so callers can read any bucket
		// without a null check.
		recentlyList.put(TODAY, today);
		recentlyList.put(YESTERDAY, yesterday);
		recentlyList.put(SAMEWEEKSUNDAY, sameweek_sunday);
		recentlyList.put(SAMEWEEKMONDAY, sameweek_monday);
		recentlyList.put(SAMEWEEKTUESDAY, sameweek_tuesday);
		recentlyList.put(SAMEWEEKWEDNESDAY, sameweek_wednesday);
		recentlyList.put(SAMEWEEKTHURSDAY, sameweek_thursday);
		recentlyList.put(SAMEWEEKFRIDAY, sameweek_friday);
		recentlyList.put(SAMEWEEKSATURDAY, sameweek_saturday);
		recentlyList.put(THISMONTH, thismonth);
		recentlyList.put(LAST3MONTH, last3month);
		recentlyList.put(LAST6MONTH, last6month);
		recentlyList.put(LAST1YEAR, last1year);

		return recentlyList;
	}
}
