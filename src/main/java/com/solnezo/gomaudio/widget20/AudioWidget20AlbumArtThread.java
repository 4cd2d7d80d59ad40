/*
 * Background task that loads a widget's album art and quick-play thumbnails, then hands both to a
 * completion listener on the main thread. The constructor copies queue, album, art type and
 * quick-play counts from the metadata object and prepares a shared static memory cache and display
 * size. doInBackground picks the art source by queue id, decodes it, shapes it round or square and
 * caches it, then fills one circular thumbnail slot per quick-play position. onPostExecute
 * delivers results only when the background step finished without an exception.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.mcache.ImageCache;
import com.solnezo.mcache.ImageCacheFactory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 위젯 앨범아트를 가져기 위한 클래스 생성자를 만든 후 실행하면 된다. AsyncTask!! 를 사용해 백그라운드로 실행.
 */
public class AudioWidget20AlbumArtThread extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = AudioWidget20AlbumArtThread.class.getSimpleName();

	/**
	 * Art-type values: NOT_USED skips album art entirely, CIRCLE crops it round, SQUARE keeps the
	 * decoded image (squared first for music-cast art).
	 */
	public static final int TYPE_NOT_USED = -1;;
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_SQUARE = 1;

	private OnCompletionListener mCompletionListener;

	private Context mContext;
	private RemoteViews[] mRemoteViews;
	private int mQueueId;
	private long mAlbumId;

	private int mAlbumArtType = TYPE_CIRCLE;
	private int[] mQuickPlayCount;

	private Bitmap mBitmapAlbumArt;
	private List<Bitmap> mBitmapQuickPlayList;

	/**
	 * Static, so the screen size is measured by the first task and reused by every later one.
	 */
	private static int mDisplayWidth = 0;
	private static int mDisplayHeight = 0;
	private boolean isLowResolution = false;

	/**
	 * One memory cache shared by all tasks; album-art and quick-play keys end in different
	 * suffixes, so the two kinds stay apart.
	 */
	private static ImageCache gImageCache = null;

	public AudioWidget20AlbumArtThread(Context context, RemoteViews[] rv, AudioWidget20Metadata gomStuff) {

		mContext = context;
		mRemoteViews = rv;

		mQueueId = gomStuff.mQueueId;
		mAlbumId = gomStuff.mAlbumId;
		mAlbumArtType = gomStuff.mAlbumArtType;

		mQuickPlayCount = gomStuff.mQuickPlayCount;
		mBitmapQuickPlayList = new ArrayList<Bitmap>();

		if (mDisplayWidth == 0)
			mDisplayWidth = DisplayUtil.getDisplayWidth(context);

		if (mDisplayHeight == 0)
			mDisplayHeight = DisplayUtil.getDisplayHeight(context);

		// At most 960x540 pixels in total counts as low resolution: 800x480 is, 1280x720 is not;
		// it turns on extra downscaling in decodeSampledBitmap.
		isLowResolution = (mDisplayWidth * mDisplayHeight) <= (960 * 540);

		try {
			// Created on first use only; a failure is just logged, leaving the cache null so later
			// cache calls fail inside their own try blocks.
			if (gImageCache == null) {
				ImageCacheFactory.getInstance().createMemoryCache("audioWidget", 10);
				gImageCache = ImageCacheFactory.getInstance().get("audioWidget");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static interface OnCompletionListener {
		public void onCompletion(Context context, RemoteViews[] rv, Bitmap bitmapAlbumArt, List<Bitmap> bitmapQuickPlayList,
								 int albumArtType);
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mCompletionListener = l;
	}

	/**
	 * Includes the art type so round and square versions of the same image are cached separately.
	 */
	private String createKey(String path) {
		return path + "_type_" + mAlbumArtType;
	}

	private String createQuickPlayKey(String path) {
		return path + "_quickplay";
	}

	private Bitmap getAlbumArt(int albumArtType) {

		Uri uri = null;
		String path = null;
		Bitmap decodeBitmap = null;


		// Local queues use the album-art content URI; podcast and music-cast queues resolve a path
		// or URL and leave uri null, so decoding goes by path.
		if (mQueueId == Constants.PLAYQUEUE_ID_LOCAL) {
			// local songs
			Uri albumuri = Utils.getAlbumartUri(mAlbumId);
			uri = albumuri;
			path = uri.toString();
		} else if (mQueueId == Constants.PLAYQUEUE_ID_PODCAST) {
			// podcast
			path = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(mContext.getContentResolver(), mAlbumId, getAlbumArtSize());
		} else if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
			// music cast
			path = MusicCastUtils.getPlayListThumbnailUrl(mContext, mAlbumId);

		}

		/**
		 * 서버와 로컬에서 가져온 url를 가지고 bitmap을 만든다.
		 */
		Bitmap bitmap = null;

		// An unknown queue id or missing artwork returns null before the cache is touched.
		if (TextUtils.isEmpty(path)) {
			return bitmap;
		}

		try {
			bitmap = gImageCache.getBitmap(createKey(path));

			LogManager.i(TAG, "gImageCache getBitmap:" + bitmap);
		} catch (Exception e) { }

		if (bitmap == null) {
			decodeBitmap = decodeSampledBitmap(uri, path, getAlbumArtSize());

			LogManager.i(TAG, "getAlbumArt uri:" + uri + " path:" + path + " AlbumId:" + mAlbumId + " bitmap:" + decodeBitmap
					+ " AlbumArtType:" + mAlbumArtType);

			if (decodeBitmap != null) {

				// Circle art and music-cast square art are new bitmaps, so the decoded source is
				// recycled; other cases return the decoded bitmap itself.
				switch (albumArtType) {
					case TYPE_SQUARE:
						bitmap = decodeBitmap;

						if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
							bitmap = Utils.convertToSquareBitmap(decodeBitmap);
							decodeBitmap.recycle();
						}

						break;
					case TYPE_CIRCLE:
						bitmap = Utils.convertToCircleBitmap(decodeBitmap);
						decodeBitmap.recycle();
						break;
					default:
						bitmap = decodeBitmap;
						break;
				}
			}

			try {
				gImageCache.addBitmap(createKey(path), bitmap);
			} catch (Exception e) { }

		}

		return bitmap;
	}

	/**
	 * Adds one entry per position to mBitmapQuickPlayList, starting at the widget's saved
	 * quick-play index, with null where no item, path or image exists.
	 */
	private void getQuickPlayArt(int maxPlayCount) {

		LogManager.i(TAG, "getQuickPlayArt quickPlayMaxCount:" + maxPlayCount);

		QuickPlay quickPlay = null;
		String path = null;

		if (maxPlayCount > 0) {

			int quickPlayIndex = GomAudioPreferences.getQuickPlayListIndexWidget(mContext);
			quickPlay = QuickPlayUtils.getQuickPlayList(mContext);

			LogManager.i(TAG, "getQuickPlayArt widgetQuickPlayIndex:" + quickPlayIndex + " quickPlay.size:" + quickPlay.size());
			Picasso picasso = GomAudioApplication.getInstance().getPicasso();

			for (int i = 0; i < maxPlayCount; i++) {

				Bitmap bitmap = null;

				// E.g. index 3, list size 5, max 4: positions 3 and 4 get art and the last two
				// slots stay null.
				if (quickPlay.size() > quickPlayIndex + i) {

					path = quickPlay.get(quickPlayIndex + i).getImagePath(mContext);

					LogManager.i(TAG, "getQuickPlayArt path:" + path);

					if (TextUtils.isEmpty(path)) {
						bitmap = null;
					} else {
						try {
							bitmap = gImageCache.getBitmap(createQuickPlayKey(path));
						} catch (Exception e) { }

						// On a cache miss, fetch at the quick-play size, crop to a circle, recycle
						// the square source and cache the circle.
						if (bitmap == null) {
							try {
								bitmap = picasso.load(path).resize(getQuickPlayArtSize(), getQuickPlayArtSize()).get();
								Bitmap circleBitmap = Utils.convertToCircleBitmap(bitmap);
								bitmap.recycle();

								try {
									gImageCache.addBitmap(createQuickPlayKey(path), circleBitmap);
								} catch (Exception e) { }

								bitmap = circleBitmap;
							} catch (Exception e) {
							}
						}
						LogManager.i(TAG, "getQuickPlayArt bitmap:" + bitmap);

					}
				}

				mBitmapQuickPlayList.add(bitmap);
			}
		}
	}

	/**
	 * Decodes a content URI when given, else a remote URL or any music-cast path through Picasso
	 * at the quick-play size, else a local file; an exception returns whatever was decoded so far,
	 * possibly null.
	 */
	private Bitmap decodeSampledBitmap(Uri uri, String filePath, int reqWidth) {
		Bitmap decodeBitmap = null;

		try {
			if (uri != null) {
				decodeBitmap = Utils.decodeSampledBitmapFromUri(mContext.getContentResolver(), uri, reqWidth, reqWidth);
			} else {
				if (!TextUtils.isEmpty(filePath)) {

					if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST
							|| filePath.toLowerCase().contains("http://")
							|| filePath.toLowerCase().contains("https://")) {
						decodeBitmap = GomAudioApplication.getInstance().getPicasso().load(filePath).resize(getQuickPlayArtSize(), getQuickPlayArtSize()).get();
					} else {
						decodeBitmap = Utils.decodeSampledBitmapFromPath(mContext.getContentResolver(), filePath, reqWidth, reqWidth);
					}
				}
			}


			// Scale so the side exceeding reqWidth fits it, keeping the aspect ratio: 700x500 with
			// reqWidth 350 gives ratio 350/700 = 0.5 and becomes 350x250.
			if (isLowResolution) {
				if (decodeBitmap != null) {
					float matchRatio = 0;

					float width = decodeBitmap.getWidth();
					float height = decodeBitmap.getHeight();

					float reqDestSize = reqWidth;

					if (width > reqDestSize) {
						//reqWidth기준을 1%로 변형함. 가로기준.
						matchRatio = reqDestSize / (width / 100) / 100;

						width *= matchRatio;
						height *= matchRatio;
					} else if (height > reqDestSize) {
						matchRatio = reqDestSize / (height / 100) / 100;

						width *= matchRatio;
						height *= matchRatio;
					}

					// If still larger than the screen in either direction, halve both sides once
					// more.
					if (width > mDisplayWidth || height > mDisplayHeight) {
						width *= 0.5f;
						height *= 0.5f;
					}

					Bitmap destBitmap = Bitmap.createScaledBitmap(decodeBitmap, (int) width, (int) height, true);
					decodeBitmap.recycle();

					return destBitmap;
				}
			}


		} catch (Exception e) { }

		return decodeBitmap;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		boolean isThreadEnd = true;

		try {

			if (mAlbumArtType != TYPE_NOT_USED) {
				mBitmapAlbumArt = getAlbumArt(mAlbumArtType);
			}

			int maxQuickPLayCount = 0;

			// The largest count over all entries sizes the quick-play list; an empty array gives 0
			// and no thumbnails.
			for (int i = 0; i < mQuickPlayCount.length; i++) {
				if (mQuickPlayCount[i] > maxQuickPLayCount)
					maxQuickPLayCount = mQuickPlayCount[i];
			}

			getQuickPlayArt(maxQuickPLayCount);

		} catch (Exception e) {
			// Any exception, a null count array included, reports failure so no listener is
			// called.
			e.printStackTrace();
			isThreadEnd = false;
		}

		return isThreadEnd;

	}

	@Override
	protected void onPostExecute(Boolean isThreadEnd) {
		super.onPostExecute(isThreadEnd);

		// Runs on the main thread; results are dropped when the background step failed.
		if (mCompletionListener != null && isThreadEnd) {
			mCompletionListener.onCompletion(mContext, mRemoteViews, mBitmapAlbumArt, mBitmapQuickPlayList, mAlbumArtType);
		}

	}

	private int getAlbumArtSize() {
		return 350;
	}

	private int getQuickPlayArtSize() {
		return 80;
	}
}
