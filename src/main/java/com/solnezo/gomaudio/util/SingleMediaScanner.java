/*
 * Scans one file into the media store and passes the scanner callbacks on to an optional client.
 * The constructor connects at once; scanning starts only in onMediaScannerConnected, and the
 * connection is closed after onScanCompleted has been forwarded.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

import java.io.File;

public class SingleMediaScanner implements MediaScannerConnectionClient {

	private MediaScannerConnection mScannerConnection;
	private File mFile;
	private MediaScannerConnectionClient mMediaScannerConnectionClient;

	public SingleMediaScanner(Context context, File f, MediaScannerConnectionClient mediaScannerConnectionClient) {
		mFile = f;
		mMediaScannerConnectionClient = mediaScannerConnectionClient;
		mScannerConnection = new MediaScannerConnection(context, this);
		mScannerConnection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		// A null MIME type leaves the file type for the scanner to determine.
		mScannerConnection.scanFile(mFile.getAbsolutePath(), null);
		if (mMediaScannerConnectionClient != null) {
			mMediaScannerConnectionClient.onMediaScannerConnected();
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (mMediaScannerConnectionClient != null) {
			mMediaScannerConnectionClient.onScanCompleted(path, uri);
		}
		// Disconnecting after forwarding means the client hears of the result before the
		// connection closes.
		mScannerConnection.disconnect();
	}
}
