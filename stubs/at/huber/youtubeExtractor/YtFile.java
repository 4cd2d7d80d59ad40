/*
 * Stands in for at.huber.youtubeExtractor.YtFile of the YouTube stream extractor (a JitPack-only
 * library no registry serves): one stream of a video, its URL and its format.
 */
package at.huber.youtubeExtractor;

public class YtFile {

	private final Format format;
	private final String url;

	YtFile(Format format, String url) {
		this.format = format;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Format getFormat() {
		return format;
	}
}
