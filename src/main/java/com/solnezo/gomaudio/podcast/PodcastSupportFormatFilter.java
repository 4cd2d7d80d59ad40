/*
 * Static checks that decide whether a podcast enclosure can be handled, based on its MIME type or
 * its URL. The audio and video checks lowercase the input and compare it exactly against fixed
 * lists. A separate check tests the URL's text after its last dot for mp3. isAvailableAudioType
 * applies the MIME and URL tests to a cursor row, and PodcastRecentlyAdapter applies the same pair
 * to list items. The remaining methods run a looser substring test and map a MIME type to a file
 * extension.
 */
package com.solnezo.gomaudio.podcast;

import android.database.Cursor;
import android.text.TextUtils;

public class PodcastSupportFormatFilter {
	private static final String MIMETYPE_AUDIO_MPEG = "audio/mpeg";
	private static final String MIMETYPE_AUDIO_MPEG3 = "audio/mpeg3";
	private static final String MIMETYPE_AUDIO_MP3 = "audio/mp3";
	/**
	 * A type given as the bare word mp3 is accepted as audio, as well as the full audio/... forms.
	 */
	private static final String MIMETYPE_MP3 = "mp3";
	private static final String MIMETYPE_AUDIO_MPG = "audio/mpg";
	private static final String MIMETYPE_AUDIO_X_MP3 = "audio/x-mp3";
	private static final String MIMETYPE_AUDIO_X_MPEG = "audio/x-mpeg";
	private static final String MIMETYPE_AUDIO_X_MPEG3 = "audio/x-mpeg3";
	private static final String MIMETYPE_AUDIO_X_MPG = "audio/x-mpg";
	private static final String MIMETYPE_AUDIO_X_M4A = "audio/x-m4a";
	/**
	 * The video entries are bare extensions, not type/subtype pairs. So "mp4" matches but
	 * "video/mp4" does not.
	 */
	private static final String MIMETYPE_VIDEO_AVI = "avi";
	private static final String MIMETYPE_VIDEO_ASF = "asf";
	private static final String MIMETYPE_VIDEO_ASX = "asx";
	private static final String MIMETYPE_VIDEO_WMV = "wmv";
	private static final String MIMETYPE_VIDEO_MPG = "mpg";
	private static final String MIMETYPE_VIDEO_MPE = "mpe";
	private static final String MIMETYPE_VIDEO_MPEG = "mpeg";
	private static final String MIMETYPE_VIDEO_MP4 = "mp4";
	private static final String MIMETYPE_VIDEO_M4V = "m4v";
	private static final String MIMETYPE_VIDEO_MOV = "mov";
	private static final String MIMETYPE_VIDEO_FLV = "flv";
	private static final String MIMETYPE_VIDEO_3GP = "3gp";
	private static final String MIMETYPE_VIDEO_MKV = "mkv";
	private static final String MIMETYPE_VIDEO_TP = "tp";
	private static final String MIMETYPE_VIDEO_TS = "ts";
	private static final String MIMETYPE_VIDEO_OGM = "ogm";
	private static final String MIMETYPE_VIDEO_SKM = "skm";
	private static final String MIMETYPE_VIDEO_WEBM = "webm";

	/**
	 * Null returns false. The match is exact after lowercasing, so "AUDIO/MPEG" passes but
	 * "audio/mpeg; charset=x" does not.
	 */
	public static boolean isAvailableAudioMimeType(String mimeType) {
		if (mimeType == null) return false;

		String tempMimeType = mimeType.toLowerCase();
		if (tempMimeType.equals(MIMETYPE_AUDIO_MPEG) ||
				tempMimeType.equals(MIMETYPE_AUDIO_MPEG3) ||
				tempMimeType.equals(MIMETYPE_AUDIO_MP3) ||
				tempMimeType.equals(MIMETYPE_MP3) ||
				tempMimeType.equals(MIMETYPE_AUDIO_MPG) ||
				tempMimeType.equals(MIMETYPE_AUDIO_X_MP3) ||
				tempMimeType.equals(MIMETYPE_AUDIO_X_MPEG) ||
				tempMimeType.equals(MIMETYPE_AUDIO_X_MPEG3) ||
				tempMimeType.equals(MIMETYPE_AUDIO_X_MPG) ||
				tempMimeType.equals(MIMETYPE_AUDIO_X_M4A)
				) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isAvailableAudioFileExtension(String url) {
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		// Takes the text after the last dot, or the whole string if there is no dot. For example,
		// "ep.MP3" gives "mp3", which is true, while "ep.mp3?t=1" gives "mp3?t=1", which is false.
		String extention = url.toLowerCase().substring(url.lastIndexOf(".") + 1);
		if (extention.toLowerCase().equals("mp3")) {
			return true;
		}
		return false;
	}

	public static boolean isAvailableAudioType(Cursor cursor) {
		// The cursor must already be positioned on a row that holds both enclosure columns. The
		// item passes if either test passes.
		String mimeType = cursor.getString(cursor.getColumnIndex("enclosure_type"));
		String url = cursor.getString(cursor.getColumnIndex("enclosure_url"));
		return isAvailableAudioMimeType(mimeType) || isAvailableAudioFileExtension(url);
	}

	public static boolean isAvailableVideoMimeType(String mimeType) {
		if (mimeType == null) return false;

		String tempMimeType = mimeType.toLowerCase();
		if (tempMimeType.equals(MIMETYPE_VIDEO_AVI)||
				tempMimeType.equals(MIMETYPE_VIDEO_ASF)||
				tempMimeType.equals(MIMETYPE_VIDEO_ASX)||
				tempMimeType.equals(MIMETYPE_VIDEO_WMV)||
				tempMimeType.equals(MIMETYPE_VIDEO_MPG)||
				tempMimeType.equals(MIMETYPE_VIDEO_MPE)||
				tempMimeType.equals(MIMETYPE_VIDEO_MPEG)||
				tempMimeType.equals(MIMETYPE_VIDEO_MP4)||
				tempMimeType.equals(MIMETYPE_VIDEO_M4V)||
				tempMimeType.equals(MIMETYPE_VIDEO_MOV)||
				tempMimeType.equals(MIMETYPE_VIDEO_FLV)||
				tempMimeType.equals(MIMETYPE_VIDEO_3GP)||
				tempMimeType.equals(MIMETYPE_VIDEO_MKV)||
				tempMimeType.equals(MIMETYPE_VIDEO_TP)||
				tempMimeType.equals(MIMETYPE_VIDEO_TS)||
				tempMimeType.equals(MIMETYPE_VIDEO_OGM)||
				tempMimeType.equals(MIMETYPE_VIDEO_SKM)||
				tempMimeType.equals(MIMETYPE_VIDEO_WEBM)
				) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Substring matching is looser than the exact lists. "audio/mpeg" and "video/mpeg" both pass
	 * through "mpeg". The argument must be non-null, because it is lowercased without a check.
	 */
	public static boolean isAvailableAudioMimeTypeForWebDev(String mimeType) {
		String tempMimeType = mimeType.toLowerCase();
		return tempMimeType.contains("x-m4a")
				|| tempMimeType.contains("mp3")
				|| tempMimeType.contains("x-mpg")
				|| tempMimeType.contains("x-mpeg3")
				|| tempMimeType.contains("x-mpeg")
				|| tempMimeType.contains("x-mp3")
				|| tempMimeType.contains("mpg")
				|| tempMimeType.contains("mpeg3")
				|| tempMimeType.contains("mpeg")
				;
	}

	public static String getFileExtensionFromMimeType(String mimeType) {
		// Only audio/x-m4a, in any letter case, maps to .m4a. Every other type, including video
		// types, maps to .mp3. A null argument throws.
		if("audio/x-m4a".equals(mimeType.toLowerCase())) {
			return ".m4a";
		} else {
			return ".mp3";
		}
	}

}
