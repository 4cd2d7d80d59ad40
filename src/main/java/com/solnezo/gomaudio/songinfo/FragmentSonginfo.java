/*
 * Fetches one song's media-store row by id and fills a detail screen with its tags, file path,
 * size and album art. It then reads the file itself for bit rate, sample rate and channel count.
 * The song id comes from the arguments in onCreate. onActivityCreated starts a single cursor
 * loader whose query uses that id, and onLoadFinished fills the views, starts the album art loads
 * and destroys the loader, so the screen is filled once. The progress bar is shown when the loader
 * is created and hidden after the load, whether or not filling succeeded.
 */
package com.solnezo.gomaudio.songinfo;

import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.displayer.BlurTransformation;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.squareup.picasso.Picasso;

public class FragmentSonginfo extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	private static final String TAG = "FragmentSonginfo";

	private LinearLayout mLinSongInfoBody;
	private ImageButton mBtnClose;
	private ThemeProgressBar mProgressBarLoading;
	private ImageView mAlbumArt;
	private ImageView mAlbumArtDim;

	private TextView mSampleRate;					/** 샘플레이트 */
	private TextView mBitRate;						/** 비트레이트 */
	private TextView mChannel;						/** 채널 */
	private TextView mFileSize;						/** 파일 사이즈 */

	private TextView mTxtSongInfoTitle;				/** 제목 */
	private TextView mTxtSongInfoAlbum;				/** 앨범 */
	private TextView mTxtSongInfoArtist;			/** 가수 */
	private TextView mTxtSongInfoYear;				/** 발행 년도 */
	private TextView mTxtSongInfoTrack;				/** 트랙 */
	private TextView mTxtSongInfoDuration;			/** 재생시간 */
	private TextView mTxtSongInfoMimeType;			/** 파일 확장자 */
	private TextView mTxtSongInfoFilePath;			/** 파일 경로 */

	private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

	private long mAlbumId;
	/**
	 * Boxed so that onCreateLoader can call toString on it for the selection argument.
	 */
	private Long mSongId;
	private String mFilePath;

	private BlurTransformation mBlurTransformation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before onCreate, as ActivitySonginfo does. A missing key yields
		// -1.
		mSongId = getArguments().getLong(ActivitySonginfo.ARG_SONG_ID, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_songinfo, null);
		mLinSongInfoBody = rootView.findViewById(R.id.lin_fragment_songinfo_body);
		mBtnClose = rootView.findViewById(R.id.btn_fragment_songinfo_close);
		mProgressBarLoading = rootView.findViewById(R.id.progress_fragment_songinfo);
		mAlbumArt = rootView.findViewById(R.id.img_fragment_songinfo_albumart);
		mAlbumArtDim = rootView.findViewById(R.id.img_fragment_songinfo_albumart_dim);
		mSampleRate = rootView.findViewById(R.id.txt_fragment_songinfo_samplerate);
		mBitRate = rootView.findViewById(R.id.txt_fragment_songinfo_bitrate);
		mChannel = rootView.findViewById(R.id.txt_fragment_songinfo_channel);
		mFileSize = rootView.findViewById(R.id.txt_fragment_songinfo_filesize);
		mTxtSongInfoTitle = rootView.findViewById(R.id.txt_fragment_songinfo_title);
		mTxtSongInfoAlbum = rootView.findViewById(R.id.txt_fragment_songinfo_album);
		mTxtSongInfoArtist = rootView.findViewById(R.id.txt_fragment_songinfo_artist);
		mTxtSongInfoYear = rootView.findViewById(R.id.txt_fragment_songinfo_year);
		mTxtSongInfoTrack = rootView.findViewById(R.id.txt_fragment_songinfo_track);
		mTxtSongInfoDuration = rootView.findViewById(R.id.txt_fragment_songinfo_duration);
		mTxtSongInfoMimeType = rootView.findViewById(R.id.txt_fragment_songinfo_mime);
		mTxtSongInfoFilePath = rootView.findViewById(R.id.txt_fragment_songinfo_filepath);

		// Pads the body's top by the status bar height so its content starts below the status bar.
		mLinSongInfoBody.setPadding(0, Utils.getStatusBarHeight(getActivity(), false), 0, 0);

		mBtnClose.setOnClickListener(this);

		// Created once per view and shared by every blurred load in updateAlbumArt.
		mBlurTransformation = new BlurTransformation(getContext(), 25, 2);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		startLoader();
	}

	/**
	 * initLoader either reconnects to an existing loader with id 0 or creates one through
	 * onCreateLoader. Id 0 is the only loader this fragment uses, and finishLoader destroys that
	 * same id.
	 */
	private void startLoader() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Prepare the loader.  Either re-connect with an existing one,
				// or start a new one.
				getLoaderManager().initLoader(0, null, FragmentSonginfo.this);
			}
		});
	}

	private void finishLoader() {
		getLoaderManager().destroyLoader(0);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Stays visible from here until onLoadFinished hides it.
		mProgressBarLoading.setVisibility(View.VISIBLE);

		// This is called when a new Loader needs to be created.  This
		// sample only has one Loader, so we don't care about the ID.
		// Now create and return a CursorLoader that will take care of
		// creating a Cursor for the data being displayed.

		// Define the columns to return.
		String[] projection = new String[] {
			    BaseColumns._ID,
				MediaStore.Audio.AudioColumns.TITLE,
				MediaStore.Audio.AudioColumns.ARTIST,
				MediaStore.Audio.AudioColumns.ALBUM,
				MediaStore.Audio.AudioColumns.ALBUM_ID,
				MediaStore.Audio.AudioColumns.YEAR,
				MediaStore.Audio.AudioColumns.TRACK,
				MediaStore.Audio.AudioColumns.DURATION,
				MediaStore.Audio.AudioColumns.DATA,
				MediaStore.Audio.AudioColumns.MIME_TYPE,
				MediaStore.Audio.AudioColumns.SIZE
		};

		// The two placeholders bind in order: "1" to is_music and the song id to _ID. Since _ID is
		// the row key, at most one row comes back, and the title sort has no effect on it.
		String selection = "is_music = ? AND " + BaseColumns._ID + " = ?";
		String[] selectionArgs = new String[] {"1",
				mSongId.toString()
		};

		return new CursorLoader(getActivity(),
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, MediaStore.Audio.AudioColumns.TITLE + " COLLATE UNICODE ASC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		try {
			// If no row matched, moveToFirst returns false and the first getString throws. The
			// catch then leaves every view unfilled.
			cursor.moveToFirst();
			LogManager.i(TAG, "onLoadFinished count:" + cursor.getCount());
			String mTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
			String mArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
			String mAlbum = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
			mAlbumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));
			String mYear = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.YEAR));
			String mTrack = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TRACK));
			int mDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
			mFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
			String mMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.MIME_TYPE));
			long mSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));

			mTxtSongInfoTitle.setText(mTitle);
			mTxtSongInfoArtist.setText(mArtist);
			mTxtSongInfoAlbum.setText(mAlbum);
			mTxtSongInfoYear.setText(Utils.getAudioYear(mYear));
			mTxtSongInfoTrack.setText(Utils.getAudioTrackNumber(mTrack));
			mTxtSongInfoDuration.setText(Utils.milliSecondsToTimer(mDuration));
			mTxtSongInfoMimeType.setText(mMimeType);
			mTxtSongInfoFilePath.setText(mFilePath);

			// The art URI is built from mAlbumId, so mAlbumId must be read from the cursor before
			// this line.
			Uri uri = Utils.getAlbumartUri(mAlbumId);
			updateAlbumArt(uri);

			LogManager.d(TAG, "albumArtUri:" + uri.toString() + " SongId:" + mSongId + " AlbumId:" + mAlbumId);

			// 첫 번째 트랙의 포맷에서 비트레이트, 샘플레이트, 채널 수를 읽는다.
			MediaExtractor extractor = new MediaExtractor();

			extractor.setDataSource(mFilePath);
			int resolvedSampleRate = 0;
			int resolvedBitRate = 0;
			int resolvedChannel = 0;

			// Only track 0 is read. getInteger throws when the format lacks a key, and the catch
			// then skips the remaining text and the file size.
			MediaFormat format = extractor.getTrackFormat(0);
			// Converts bits per second to kilobits by integer division. For example, 320000 gives
			// 320, shown as "320kbps", and 128500 gives 128.
			resolvedBitRate = format.getInteger(MediaFormat.KEY_BIT_RATE) / 1000;
			resolvedSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			resolvedChannel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

			String resolvedChinnelStr = "";

			// Two channels show "Stereo" and one shows "Mono". Any other count leaves the channel
			// text empty.
			if( resolvedChannel == 2 )
				resolvedChinnelStr="Stereo";
			else if( resolvedChannel == 1 )
				resolvedChinnelStr="Mono";

			mChannel.setText(resolvedChinnelStr);
			mBitRate.setText(resolvedBitRate + "kbps");
			mSampleRate.setText(resolvedSampleRate + "HZ");
			mChannel.setVisibility(View.VISIBLE);
			mSampleRate.setVisibility(View.VISIBLE);

			mFileSize.setText(Utils.formatByte(mSize));

		} catch(Exception e) {
			e.printStackTrace();
		}
		// Runs after both success and a caught failure, so the spinner does not stay up.
		mProgressBarLoading.setVisibility(View.GONE);
		// Because the loader is destroyed after its first delivery, later media-store changes do
		// not re-fill the screen.
		finishLoader();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * Loads the same art twice. A sharp 250x250 copy goes into mAlbumArt, with a fallback image
	 * shown while loading and on error. A blurred copy goes into mAlbumArtDim, which stays empty
	 * until loaded and shows a transparent drawable on error. Picasso resizes before applying
	 * transformations, so the blur works on the 250x250 bitmap.
	 */
	private void updateAlbumArt(Uri uri) {
		LogManager.i(TAG, "updateAlbumArt:" + uri);

		mPicasso.load(uri.toString())
				.error(R.drawable.img_no_large1)
				.placeholder(R.drawable.img_no_large1)
				.noFade()
				.resize(250, 250)
				.into(mAlbumArt);

		mPicasso.load(uri.toString())
				.error(R.drawable.transparent)
				.noPlaceholder()
				.noFade()
				.resize(250, 250)
				.transform(mBlurTransformation)
				.into(mAlbumArtDim);
	}

	@Override
	public void onClick(View view) {
		// Only the close button is registered with this listener. Closing finishes the whole host
		// activity.
		switch (view.getId()){
			case R.id.btn_fragment_songinfo_close :
				getActivity().finish();
				break;
			default :
				break;
		}
	}
}
