/*
 * Recursively collects media and playlist files under a directory, keeping files whose extension,
 * upper-cased, is in a fixed set of audio, ringtone, video, playlist and lossless formats. find
 * lists each directory through ExtensionFilter, which passes directories and matching files. It
 * adds the files to one shared list and then recurses into each subdirectory. That list persists
 * across calls, so results accumulate until clear is called, and find returns the same list object
 * each time.
 */
package com.solnezo.gomaudio.settings;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashSet;

public class FileScanner
{
	private static final String TAG = "FileScanner";

	/**
	 * Every entry is upper-case, so the filter upper-cases each extension before lookup; for
	 * example, song.Mp3 becomes MP3 and matches.
	 */
	private HashSet<String> mExtensionSet;
	private ExtensionFilter mExtensionFilter;
	private ArrayList<File> mFindFiles;

	public FileScanner() {
		mFindFiles = new ArrayList<File>();

		// 확장자 필터
		mExtensionSet = new HashSet<String>();
		// 음악파일
		mExtensionSet.add("MP3");
		mExtensionSet.add("MPGA");
		mExtensionSet.add("M4A");
		mExtensionSet.add("WAV");
		mExtensionSet.add("AMR");
		mExtensionSet.add("AWB");
		mExtensionSet.add("WMA");
		mExtensionSet.add("OGG");
		mExtensionSet.add("AAC");
		mExtensionSet.add("MKA");
		// 벨소리 파일
		mExtensionSet.add("MID");
		mExtensionSet.add("MIDI");
		mExtensionSet.add("XMF");
		mExtensionSet.add("RTTTL");
		mExtensionSet.add("SMF");
		mExtensionSet.add("IMY");
		mExtensionSet.add("RTX");
		mExtensionSet.add("OTA");
		mExtensionSet.add("MXMF");
		//동영상 파일
		mExtensionSet.add("MPEG");
		mExtensionSet.add("MPG");
		mExtensionSet.add("MP4");
		mExtensionSet.add("M4V");
		mExtensionSet.add("3GP");
		mExtensionSet.add("3GPP");
		mExtensionSet.add("3G2");
		mExtensionSet.add("3GPP2");
		mExtensionSet.add("MKV");
		mExtensionSet.add("WEBM");
		mExtensionSet.add("TS");
		mExtensionSet.add("AVI");
		mExtensionSet.add("WMV");
		mExtensionSet.add("ASF");

		//  재생목록
		mExtensionSet.add("M3U");
		mExtensionSet.add("M3U8");

		//  Flac
		mExtensionSet.add("FLAC");
		mExtensionSet.add("MQS");

		mExtensionFilter = new ExtensionFilter();
	}

	public final ArrayList<File> find(String path) {
		ArrayList<File> subFolderList = new ArrayList<File>();
		File dir = new File(path);
		// listFiles returns null when the path is not a readable directory, and the check below
		// turns that into a pass that adds nothing.
		File[] fileList = dir.listFiles(mExtensionFilter);
		if (fileList != null) {
			int size = fileList.length;
			for (int i = 0; i < size; i++) {
				if (fileList[i].isDirectory()) {
					subFolderList.add(fileList[i]);
				} else {
					// 파일 추가
					mFindFiles.add(fileList[i]);
				}

			}
		}

		// 서브폴더가 있으면 재귀호출
		int subFolderSize = subFolderList.size();
		if (subFolderSize > 0) {
			for (int j = 0; j < subFolderSize; j++) {
				// Subfolders are scanned only after all files at this level are added, so a
				// folder's own files come before its children's files.
				find(subFolderList.get(j).getAbsolutePath());
			}
		}
		return mFindFiles;
	}

	public final void clear() {
		mFindFiles.clear();
	}

	public class ExtensionFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			if (pathname.isFile()) {
				String path = pathname.getAbsolutePath();
				// Without a dot, dotIndex is -1 and the whole absolute path is looked up; it
				// starts with a slash, so it matches no entry. A dot in a folder name, as in
				// /a.b/song, yields B/SONG, which also matches nothing.
				int dotIndex = path.lastIndexOf(".");
				String extension = path.substring(dotIndex + 1);
				if (mExtensionSet.contains(extension.toUpperCase())) {
					return true;
				}
			} else if (pathname.isDirectory()) {
				return true;
			}
			return false;
		}

	}
}
