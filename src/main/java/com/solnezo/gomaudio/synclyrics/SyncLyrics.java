/*
 * Maps a timestamp to every lyric line given for that time, so several lines can share one time.
 * timeKeySet returns the timestamps in ascending order, and both addSyncLyrics overloads append
 * lines; the String form parses the time first.
 */
package com.solnezo.gomaudio.synclyrics;

import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SyncLyrics extends HashMap<Integer, ArrayList<String>> {
	
	static final long serialVersionUID = 555L;
	
	private static final String TAG = "SyncLyrics";

	/**
	 * Returns a new sorted copy of the keys, so callers can walk times in order without changing
	 * the map.
	 */
	public ArrayList<Integer> timeKeySet() {
		ArrayList<Integer> keySet = new ArrayList<Integer>(keySet());
		
	    Collections.sort(keySet, new Comparator<Integer>() {
	        public int compare(Integer n1, Integer n2) {
	            return new Integer(n1).compareTo(n2);
	        }
	    });
	    
	    return keySet;
	}

	/**
	 * A time that is not a decimal integer is logged and the line is dropped.
	 */
	public void addSyncLyrics(String time, String line) {
		try {
			addSyncLyrics(Integer.valueOf(time), line);
		} catch (NumberFormatException e) {
			LogManager.d(TAG, "SyncLyrics - addSyncLyrics() exception: " + e.getMessage());
		}
	}

	public void addSyncLyrics(Integer time, String line) {
		ArrayList<String> lineList = this.get(time);
		
		// The first line at a time creates its list; later lines append, keeping insertion order.
		if(lineList == null) {
			lineList = new ArrayList<String>();
			lineList.add(line);
			
			this.put(time, lineList);
		} else {
			lineList.add(line);
		}
	}
}
