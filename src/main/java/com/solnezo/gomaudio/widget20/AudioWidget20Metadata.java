/*
 * Mutable widget-state holder; the album-art task reads its queue, album, art-type and quick-play
 * fields.
 */
package com.solnezo.gomaudio.widget20;

public class AudioWidget20Metadata {

	public String mTitle;
	public String mArtist;
	public boolean isPlaying;
	public int mQueueId;
	public long mAlbumId;
	public boolean isShuffle;
	public int mRepeatMode;
	public int[] mQuickPlayCount;
	public int mAlbumArtType;
}
