/*
 * Stands in for at.huber.youtubeExtractor.Format of the YouTube stream extractor (a JitPack-only
 * library no registry serves): what the stream server says of one stream (itag, container,
 * codecs, DASH or HLS).
 */
package at.huber.youtubeExtractor;

public class Format {

	private final int itag;
	private final String ext;
	private final String videoCodec;
	private final String audioCodec;
	private final boolean isDashContainer;
	private final boolean isHlsContent;

	Format(int itag, String ext, String videoCodec, String audioCodec, boolean isDashContainer, boolean isHlsContent) {
		this.itag = itag;
		this.ext = ext;
		this.videoCodec = videoCodec;
		this.audioCodec = audioCodec;
		this.isDashContainer = isDashContainer;
		this.isHlsContent = isHlsContent;
	}

	public int getItag() {
		return itag;
	}

	public String getExt() {
		return ext;
	}

	/** Null for an audio-only stream. */
	public String getVideoCodec() {
		return videoCodec;
	}

	/** Null for a video-only stream. */
	public String getAudioCodec() {
		return audioCodec;
	}

	public boolean isDashContainer() {
		return isDashContainer;
	}

	public boolean isHlsContent() {
		return isHlsContent;
	}
}
