/*
 * Process-wide ticker that, while running, wakes about once a second and calls every listener
 * registered under a string key. start and stop manage a single static thread, while register and
 * each tick share the listener map under the class lock.
 */
package com.solnezo.gomaudio.widget20;

import com.solnezo.gomaudio.util.LogManager;

import java.util.HashMap;
import java.util.Iterator;

public class AudioWidget20LyricsUpdateThread {

	private final static String TAG = "AudioWidget20LyricsUpdateThread";

	private static UpdateThread mUpdateThread = null;
	public static HashMap<String, OnUpdateLyricsListener> mOnUpdateLyricsListeners = null;

	public interface OnUpdateLyricsListener {
		public void onUpdateLyrics();
	}

	private static class UpdateThread extends Thread {

		/**
		 * The loop runs while this is true; stopFlag ends it only after the current sleep and
		 * tick, and an interrupt is logged without stopping it.
		 */
		private boolean isStopFlag = true;

		public void stopFlag() {
			isStopFlag = false;
		}

		@Override
		public void run() {

			while (isStopFlag) {

				try {
					Thread.sleep(1000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				sendUpdateMessage();
			}
		}
	}

	public static void start() {

		// Calling start again while a thread is held does nothing.
		if (mUpdateThread == null) {
			mUpdateThread = new UpdateThread();
			mUpdateThread.start();
		}

		LogManager.d(TAG, "start");
	}

	public static void stop() {

		if (mUpdateThread != null) {
			mUpdateThread.stopFlag();
		}

		// Dropping the reference lets a later start create a fresh thread while the old one
		// finishes its last tick.
		mUpdateThread = null;

		LogManager.e(TAG, "stop");
	}

	public static synchronized void register(String key, OnUpdateLyricsListener l) {

		if (l != null) {

			if (mOnUpdateLyricsListeners == null) {
				mOnUpdateLyricsListeners = new HashMap<String, OnUpdateLyricsListener>();
			}

			OnUpdateLyricsListener onUpdateLyricsListener = mOnUpdateLyricsListeners.get(key);

			// The first listener for a key wins; a later one under the same key, or a null one, is
			// ignored.
			if (onUpdateLyricsListener == null) {
				mOnUpdateLyricsListeners.put(key, l);
			}
		}
	}

	public static synchronized void unregister(String key) {

		if (mOnUpdateLyricsListeners == null) {
			mOnUpdateLyricsListeners = new HashMap<String, OnUpdateLyricsListener>();
		}

	}

	private static void sendUpdateMessage() {

		OnUpdateLyricsListener onUpdateLyricsListener = null;

		HashMap<String, OnUpdateLyricsListener> listeners;

		synchronized (AudioWidget20LyricsUpdateThread.class) {
			if (mOnUpdateLyricsListeners == null) {
				mOnUpdateLyricsListeners = new HashMap<String, OnUpdateLyricsListener>();
			}
			// Callbacks run on a copy, so they execute outside the lock and registrations made
			// during a tick cannot disturb iteration.
			listeners = new HashMap<String, OnUpdateLyricsListener>(mOnUpdateLyricsListeners);
		}

		try {
			Iterator<String> iterator = listeners.keySet().iterator();

			if (iterator != null) {
				while (iterator.hasNext()) {

					String key = iterator.next();

					if (key != null) {

						onUpdateLyricsListener = listeners.get(key);

						if (onUpdateLyricsListener != null) {
							onUpdateLyricsListener.onUpdateLyrics();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			// One failing callback clears every registered listener.
			synchronized (AudioWidget20LyricsUpdateThread.class) {
				mOnUpdateLyricsListeners.clear();
			}
		}
	}

}
