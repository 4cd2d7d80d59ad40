/*
 * Provides the helpers the synced-lyrics feature builds on: a device key and a per-file content
 * hash, a cache of SyncLyrics objects in the app's private files directory, parsing of the
 * server's XML reply into a LyricsReply of Song and Lyrics entries, URL and XML text conversion,
 * and MediaStore lookups. The string and stream parsers both funnel into one DOM walk that reads
 * root attributes first, then songs, then lyrics. Cache writes and reads are synchronized on the
 * class, so a load never sees a half-written file. Most failures are caught and turned into null,
 * 0 or the unchanged input instead of being thrown.
 */
package com.solnezo.gomaudio.synclyrics;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import com.github.kevinsawicki.http.DomParser;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stateless holder of static helpers; its only shared state is the cache files on disk and the
 * cookie value saved to preferences.
 */
public class SyncLyricsUtils {

	/**
	 * Fixed ids 0 and 1, kept distinct so callers can run the synced-lyrics load and the ID3
	 * lyrics load as separate loaders.
	 */
	public static final int LOADER_FOR_SYNCLYRICS = 0;
	public static final int LOADER_FOR_ID3_LYRICS = 1;
	
	private static final String TAG = "SyncLyricsUtils";

	/**
	 * 디바이스 ID 생성
	 * @param context
	 * @return
	 */
	public static String getHardwareKey(Context context) {
		// Builds the key from ANDROID_ID when the platform gives one, so the same device normally
		// yields the same key.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		LogManager.d(TAG, "android_id Secure.ANDROID_ID:" + id);
		// With no ANDROID_ID a random UUID is hashed, so the key then differs on every call unless
		// the caller stores it.
		if(TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			LogManager.d(TAG, "android_id UUID.randomUUID:" + id);
		}
		String uuidStr = Utils.MD5Str(id.getBytes());
		String first = uuidStr.substring(0, 6);
		String second = uuidStr.substring(uuidStr.length()-6, uuidStr.length());
		// Returns the last six characters of the digest string followed by its first six, e.g. a
		// digest "abcdef…uvwxyz" gives "uvwxyzabcdef".
		return second+first;
	}

	/**
	 * 파일의 Hash값을 가져온다.
	 * @param path
	 * @return
	 */
	public static String getFileHash(String path) {
		FileInputStream fis = null;
		try {
			// 1. offset 구하기
			int start_offset = 0;

			// media_path에 파일들의 확장자를 검사해서 offset을 적용하는 파일만 획득한다.
			String extension = path.substring(path.lastIndexOf(".") + 1);

			// The extension is everything after the last '.', compared case-insensitively; WMA and
			// OGG get their header positions from format-specific readers, and every other
			// extension is treated as MP3.
			if(extension.equalsIgnoreCase("wma"))
				start_offset = AsfDataObjectHeader.getHeaderStartPosition(new File(path));
			else if(extension.equalsIgnoreCase("ogg"))
				start_offset = OggSetupHeader.getHeaderStartPosition(new File(path));
			else {
				Mp3File mp3 = null;
				try {
					// For MP3 the skipped region is the ID3v2 tag, so editing tags does not change
					// the hash; if the file cannot be read as MP3 the offset stays 0 and hashing
					// starts at byte 0.
					mp3 = new Mp3File(path, 65536, false);
					if (mp3.hasId3v2Tag()) {
						start_offset += mp3.getId3v2Tag().getLength();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogManager.i(TAG, ("start_offset:" + start_offset));

			// 2. file 읽기
			File file = new File(path);
			long fileLength = file.length();
			// Hashes at most 100 KiB after the offset: a 5,000,000-byte file with a 4,096-byte tag
			// hashes 102,400 bytes, a 50,000-byte file with the same tag hashes 45,904.
			byte[] fileBuff = new byte[(int) Math.min(102400L, fileLength - start_offset)];
			fis = new FileInputStream(file);
			// Skipping moves past the header so only audio data is hashed.
			fis.skip(start_offset); // offset 지정하기.
			fis.read(fileBuff);
			fis.close();

			return Utils.MD5Str(fileBuff);
		} catch (Exception e) {
		} finally {
			if(fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when any step throws, for example when the offset is larger than the file and
		// the buffer size is negative.
		return null;
	}
	

	/**
	 * SyncLyrics 캐시 파일 유무 체크
	 * @param fileName
	 * @return
	 */
	public static boolean isExist(String fileName) {
		// Looks only in the app's private files directory, the same place the cache writer uses.
		File path = GomAudioApplication.getInstance().getFilesDir();
		if (path.isDirectory() == false) {
			return false;
		}

		// Matches the exact file name; false when the directory cannot be listed.
		File[] files = path.listFiles();
		if( files != null ) {
			for (File f : files) {
				if (f.getName().equals(fileName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * SyncLyrics 캐시 파일 저장
	 * @param fileName
	 * @param synclyrics
	 */
	public synchronized static void updateSyncLyricsCacheFile(String fileName, SyncLyrics synclyrics) {
		FileOutputStream outputStream = null;
		try {
			File path = GomAudioApplication.getInstance().getFilesDir();
			// Removes any file of the same name before writing, so the cache holds only the latest
			// object.
			File[] files = path.listFiles();
			if( files != null ) {
				for (File f : files) {
					if( f.getName().equals(fileName) ) {
						f.delete();
					}
				}
			}
			
			// 가사 정보
			outputStream = GomAudioApplication.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE);
			// Stored with Java serialization, so SyncLyrics and every object it refers to must be
			// Serializable; any failure is swallowed and leaves no file or a partial one.
			ObjectOutputStream out = new ObjectOutputStream(outputStream);
			out.writeObject(synclyrics);
			out.flush();
			out.close();
			outputStream.close();
			
		} catch (Exception e) {
		} finally {
			if(outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * SyncLyrics 캐시 파일 로딩
	 * @param fileName
	 * @return
	 */
	public synchronized static SyncLyrics loadSyncLyricsCacheFile(String fileName) {
		FileInputStream inputStream = null;
		try {
			// Reads back what the cache writer stored under the same name; a missing file,
			// unreadable data or a class that no longer matches all end in null.
			inputStream = GomAudioApplication.getInstance().openFileInput(fileName);

			ObjectInputStream in = new ObjectInputStream(inputStream);
			SyncLyrics synclyrics = (SyncLyrics) in.readObject();
			in.close();
			inputStream.close();
			return synclyrics;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * SyncLyrics Parsing
	 * @param xmlStr
	 * @return
	 */
	public static LyricsReply parsingSyncLyrics(String xmlStr) {
		LogManager.d(TAG, "parsingSyncLyrics ");
		try {

			// Xml Header를 여기서 제거한다.
			LogManager.d(TAG, xmlStr + ":" + xmlStr.length());
			// Strips processing instructions such as the "<?xml ... ?>" declaration before the
			// text is handed to the DOM parser.
			xmlStr = xmlStr.replaceAll("<[?]+?[^>]*+[?]?+>", "");

			// Every '&' is escaped, including one that already starts an entity. An input "&lt;"
			// therefore reaches the parser as "&amp;lt;" and is read back as the literal text
			// "&lt;".
			xmlStr = xmlStr.replaceAll("&", "&amp;").trim();
			LogManager.i(TAG, "---------------------------");
			LogManager.i(TAG, xmlStr + ":" + xmlStr.length());

			// DomParser
			DomParser parser = new DomParser(xmlStr);
			// A null input or malformed XML throws here and is caught, giving null instead of a
			// reply.
			return parseXmlDom(parser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * SyncLyrics Parsing
	 * @param headerMap
	 * @param xmlStr
	 * @return
	 */
	public static LyricsReply parsingSyncLyrics(Map<String, List<String>> headerMap, String xmlStr) {
		LogManager.d(TAG, "parsingSyncLyrics header --------- START");
		try {
			// Cookie handling comes first and is independent: whatever happens in it, the body is
			// still parsed at the end.
			if(headerMap != null) {
				for (Iterator<String> iterator = headerMap.keySet().iterator(); iterator.hasNext();) {
					String key = iterator.next();
					if(!TextUtils.isEmpty(key)) {
						// cookie 검사
						if(key.equals("Set-Cookie")) {
							// Only the header key spelled exactly "Set-Cookie" is examined; each
							// of its values is a separate cookie line.
							List<String> value = headerMap.get(key);
							if(value != null) {
								for(int i=0; i<value.size(); i++) {
									// cookie 에 sphinx_flag값이 있으면 preference에 업데이트 한다.
									String cookieValue = value.get(i);
									if(!TextUtils.isEmpty(cookieValue) && cookieValue.contains("sphinx_flag")) {
										// A line such as "sphinx_flag=abc; path=/" splits into
										// "sphinx_flag=abc" and "path=/", and the first pair saves
										// "abc" to preferences.
										String[] cookieValues = cookieValue.split("; ");
										for(int j=0; j<cookieValues.length; j++) {
											String[] fidx = cookieValues[j].split("=");
											if(fidx[0].equals("sphinx_flag")) {
												if(!TextUtils.isEmpty(fidx[1])) {
													LogManager.i(TAG, "sphinx_flag:" + fidx[1]);
													GomAudioPreferences.setSyncLyricsRegisteredCookie(GomAudioApplication.getInstance(), fidx[1]);
												}
												// Stops at the first sphinx_flag pair in a line,
												// even when its value is empty and nothing is saved.
												break;
											}
										}
									}
									
									LogManager.d(TAG, key + "=" + value.get(i));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogManager.d(TAG, "parsingSyncLyrics header --------- END");

		// Delegates to the string parser, so the reply is built the same way whether or not
		// headers were given.
		return parsingSyncLyrics(xmlStr);
	}

	/**
	 * SyncLyrics Parsing
	 * @param instream
	 * @return
	 */
	public static LyricsReply parsingSyncLyrics(InputStream instream) {
		try {
			// DomParser
			DomParser parser = new DomParser(instream);
			return parseXmlDom(parser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * DOM 파서를 이용한 Parsing
	 * @param parser
	 * @return
	 */
	private static LyricsReply parseXmlDom(DomParser parser) {
		// result
		String root_result = parser.getElement().getAttribute("result");
		// The root result attribute becomes 0 when it is missing or not plain digits, as do the
		// other numeric attributes below.
		int root_result_int = SyncLyricsUtils.parseInt(root_result);
		
		// lyrics_key
		String lyrics_key = parser.getElement().getAttribute("lyrics_key");
		
		LyricsReply lyricsReply =  new LyricsReply();
		lyricsReply.mResult = root_result_int;
		lyricsReply.mLyricsKey = lyrics_key;

		// Song Tag Parsing
		List<DomParser> songTags = parser.children("song");
		// Each song element yields one Song, added in document order; the lyrics step below relies
		// on the first of them.
		for (DomParser songTag : songTags) {
			String song_key = songTag.attr("song_key");
			String title = SyncLyricsUtils.decodingUTF8(songTag.attr("title"));
			// Only the artist also gets HTML entities converted after URL decoding; the other text
			// attributes are URL-decoded only.
			String artist = SyncLyricsUtils.decodingUTF8(songTag.attr("artist"), true);
			String album = SyncLyricsUtils.decodingUTF8(songTag.attr("album"));
			String album_key = songTag.attr("album_key");
			int album_key_int = SyncLyricsUtils.parseInt(album_key);
			
			String service_lyrics_key = songTag.attr("lyrics_key");
			String title_eng = SyncLyricsUtils.decodingUTF8(songTag.attr("alias"));
			String serverFlag = songTag.attr("serverflag");
			String sortFlag = songTag.attr("sortflag");
			String hkey = songTag.attr("hkey");
			String email = SyncLyricsUtils.decodingUTF8(songTag.attr("email"));
			String lyrics_fft_no = songTag.attr("fft_no");
			String lyrics_cnt = songTag.attr("lyrics_cnt");
			String file_key = songTag.attr("file_key");
			String file_path = SyncLyricsUtils.decodingUTF8(songTag.attr("file_path"));
			String step = songTag.attr("step");
			String default_lang = songTag.attr("lyrics_lang");
			String read_lang = songTag.attr("read_lang");
			String trans_lang = songTag.attr("trans_lang");
			String registflag = songTag.attr("registflag");
			String selected_lyrics_no = songTag.attr("lyrics_no");
			
			Song song = new Song(
					song_key, // song_key
					title, // title
					artist, // artist
					album,  // album
					album_key_int, // album_key
					service_lyrics_key, // lyrics_key(service)
					title_eng, // alias
					serverFlag, // serverflag
					sortFlag, // sortFlag
					hkey, // hkey
					email, // email
					lyrics_fft_no, // lyrics_fft_no
					SyncLyricsUtils.parseInt(lyrics_cnt), // lyrics_cnt
					file_key, // file_key
					file_path, // file_path
					SyncLyricsUtils.parseInt(step), // step
					default_lang, // lyrics_lang
					read_lang, // read_lang
					trans_lang, // trans_lang
					registflag, // registFlag
					selected_lyrics_no // selected_lyrics_no
				);
			lyricsReply.mSongs.add(song);
		}
		
		// Lyrics Tag Parsing
		List<DomParser> lyricsTags = parser.tags("lyrics");
		for (DomParser lyricsTag : lyricsTags) {
			String file_key = lyricsTag.attr("file_key");
			// Reuses the variable that held the root lyrics_key; the root value is already stored
			// in the reply, so overwriting it here is harmless.
			lyrics_key = lyricsTag.attr("lyrics_key");
			String title_eng = SyncLyricsUtils.decodingUTF8(lyricsTag.attr("alias"));
			
			Lyrics lyrics = new Lyrics(file_key, lyrics_key, title_eng);
			String registflag = null;
			try {
				// With no song in the reply, get(0) throws and registflag stays null, so the
				// lyrics are then set up without a register flag.
				Song song = lyricsReply.mSongs.get(0);
				if(song != null) {
					registflag = song.mRegistFlag;
				}
			} catch (Exception e) {
			}
			// Each lyrics element is handed its own DOM node and becomes one Lyrics entry, in
			// document order.
			lyrics.setLyric(lyricsTag, registflag);
			lyricsReply.mLyrics.add(lyrics);
		}
		
		return lyricsReply;
	}

	/**
	 * EUC-KR decoding
	 * @param str
	 * @return
	 */
	public static String decodingEucKr(String str) {
		try {
			if(!TextUtils.isEmpty(str)) {
				// URL decoding also turns '+' into a space; null, empty or undecodable input comes
				// back unchanged.
				return URLDecoder.decode(str, "EUC-KR");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * EUC-KR encoding
	 * @param str
	 * @return
	 */
	public static String encodingEucKr(String str) {
		try {
			if(!TextUtils.isEmpty(str)) {
				// Null or empty input is returned as is; otherwise the text is URL-encoded as
				// EUC-KR bytes.
				return URLEncoder.encode(str, "EUC-KR");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * UTF-8 decoding
	 * @param str
	 * @return
	 */
	public static String decodingUTF8(String str) {
		try {
			if(!TextUtils.isEmpty(str)) {
				// Same rules as the EUC-KR decoder but with UTF-8 bytes, e.g. "%EC%95%88" decodes
				// to one Korean syllable.
				return URLDecoder.decode(str, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * UTF-8 decoding, isArtist이면 HTML 엔티티도 변환한다.
	 * @param str
	 * @return
	 */
	public static String decodingUTF8(String str, boolean isArtist) {
		// For artists, HTML entities are converted after URL decoding, so "%26amp%3B" becomes
		// "&amp;" and then "&". If that conversion throws, the URL-decoded string is returned.
		try {
			// Null or empty input skips both steps and is returned unchanged.
			if(!TextUtils.isEmpty(str)) {
				str = URLDecoder.decode(str, "UTF-8");
				if(isArtist)
					str = Html.fromHtml(str).toString();
				return str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * UTF-8 encoding
	 * @param str
	 * @return
	 */
	public static String encodingUTF8(String str) {
		try {
			if(!TextUtils.isEmpty(str)) {
				// Spaces become '+' and non-ASCII characters become %XX escapes of their UTF-8
				// bytes.
				return URLEncoder.encode(str, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 숫자로 변환: 숫자외의 문자가 있을때 크래쉬를 방지함.
	 * @param str
	 * @return
	 */
	public static int parseInt(String str) {
		// Only plain digit strings are parsed, so "12" gives 12 while "-5", " 7" and null all give
		// 0.
		if(!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			return Integer.parseInt(str);
		}
		return 0;
	}

	/**
	 * 숫자로 변환: 숫자외의 문자가 있을때 크래쉬를 방지함.
	 * @param str
	 * @return
	 */
	public static long parseLong(String str) {
		// Same rules as parseInt, for values wider than an int, such as sizes or times.
		if(!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
			return Long.parseLong(str);
		}
		return 0;
	}

	/**
	 * 경로에 해당하는 미디어 정보를 구한다.
	 * @param context
	 * @param mediaPath
	 * @return String[8]={title,artist,duration,album,album_id,_size,_display_name,_id};
	 */
	public static String[] getMediaInfos(Context context, String mediaPath) {
		if (TextUtils.isEmpty(mediaPath)) {
			return null;
		}
		LogManager.d(TAG, "getMediaInfos mMediaPath:" + mediaPath);
		
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] {
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media._ID
		};
		// LIKE with the path itself as the pattern matches that exact path, though '_' and '%' in
		// the path act as wildcards.
		String selectionString = MediaStore.Audio.Media.DATA + " LIKE ? ";
		String selectionParameters[] = new String[] {
				mediaPath
		};
		Cursor cursor = context.getContentResolver().query(uri, projection, selectionString, selectionParameters, null);
		String[] infos = null;
		if (cursor != null) {
			if(cursor.getCount() > 0) {
				// [title,artist,duration,album,album_id,_size,_display_name,_id]
				infos = new String[8];
				// Only the first matching row is used; numeric columns are stored as decimal
				// strings in the order given in the doc comment.
				cursor.moveToFirst();
				infos[0] = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				infos[1] = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				infos[2] = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
				infos[3] = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				infos[4] = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
				infos[5] = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
				infos[6] = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
				infos[7] = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
			}
			cursor.close();
		}
		// Null when the path is empty, the query gives no cursor, or no row matches.
		return infos;
	}
	
	/**
	 * 미디어 ID에 해당하는 genre를 구한다.
	 * @param context
	 * @param mediaId
	 * @return
	 */
	public static String getMediaGenre(Context context, int mediaId) {
		// An id of 0 is treated as no media and skips the query.
		if( mediaId == 0 ) {
			LogManager.d(TAG, "genreName:" + null);
			return null;
		}
		LogManager.d(TAG, "getMediaGenre:" + mediaId);

		// Queries the genres linked to this audio id on external storage and keeps the first genre
		// name, or null when there is none.
		Uri uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", mediaId);
		String[] projection = new String[] {
				MediaStore.Audio.Genres.NAME
		};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		String genre = null;
		if (cursor != null) {
			if(cursor.getCount() > 0) {
				cursor.moveToFirst();
				genre = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME));
			}
			cursor.close();
		}
		LogManager.d(TAG, "genreName:" + genre);
		return genre;
	}

	/**
	 * 에러코드 별 메세지 반환
	 * @param error : errorCode
	 * @return errorMessage
	 */
	public static String getErrorString(Context context, int error, int code) {
		String errorMessage = "";
		// Maps server error codes to localized dialog text; code only matters for 201.
		if (error == 200) { // empty nickname
			errorMessage = context.getString(R.string.synclyrics_dialog_error_nickname_empty);
		} else if (error == 201) { // invalid nickname or email
			// For 201, code 0 picks the nickname-length message and any other value picks the
			// invalid-email message.
			if (code == 0) {
				// nickname
				errorMessage = context.getString(R.string.synclyrics_dialog_error_nickname_length);
			} else {
				// email
				errorMessage = context.getString(R.string.synclyrics_dialog_error_email_invalid);
			}
		} else if (error == 403) { // report my synclyrics
			errorMessage = context.getString(R.string.synclyrics_dialog_error_report_my_synclyrics);
		} else if (error == 503) { // duplicate register
			errorMessage = context.getString(R.string.synclyrics_dialog_error_duplicate_register);
		} else if (error == 504) { // already report
			errorMessage = context.getString(R.string.synclyrics_dialog_error_report_already);
		} else if (error == 300 || error == 301 || error == 302 || error == 303) {
			errorMessage = context.getString(R.string.player_synclyrics_not_exists);
		} else if( (error == 350) || (error == 351) || (error == 352) ||(error == 353) || 
				(error == 354) || (error == 355) || (error == 356) || (error == 357) || 
				(error == 501) || (error == 502)) {
			// These listed codes and every unlisted one share the generic message with the number
			// filled in, e.g. 999 shows the unknown-error text containing 999.
			errorMessage = String.format(context.getString(R.string.synclyrics_dialog_error_unknown), error);
		} else {
			errorMessage = String.format(context.getString(R.string.synclyrics_dialog_error_unknown), error);
		}
		return errorMessage;
	}
	
	/**
	 * String문자를 XML문자로 변환 < > & ' " -> &lt; &gt; &amp; &apos; &quot;
	 * @param str
	 * @return 
	 */
	public static String stringToXml(String str) {
		// Null or empty input is returned unchanged; otherwise "a<b & 'c'" becomes "a&lt;b &amp;
		// &apos;c&apos;".
		if (!TextUtils.isEmpty(str)) {
			// '&'를 먼저 변환해야 뒤에서 만든 엔티티가 다시 변환되지 않는다.
			str = str.replaceAll("&", "&amp;");
			str = str.replaceAll("<", "&lt;");
			str = str.replaceAll(">", "&gt;");
			str = str.replaceAll("'", "&apos;");
			str = str.replaceAll("\"", "&quot;");
		}
		return str;
	}
}
