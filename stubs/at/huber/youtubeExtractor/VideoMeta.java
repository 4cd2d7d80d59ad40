/*
 * Stands in for at.huber.youtubeExtractor.VideoMeta of the YouTube stream extractor (a JitPack-only
 * library no registry serves): the video's details as the stream server gives them. The app only
 * hands it on, so it keeps them without accessors.
 */
package at.huber.youtubeExtractor;

public class VideoMeta {

	final String videoId;
	final String title;
	final String author;
	final long videoLength;

	VideoMeta(String videoId, String title, String author, long videoLength) {
		this.videoId = videoId;
		this.title = title;
		this.author = author;
		this.videoLength = videoLength;
	}
}
