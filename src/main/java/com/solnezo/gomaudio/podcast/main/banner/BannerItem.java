/*
 * Holds the channel id, title, artist and optional summary of one podcast banner; the adapter
 * copies these fields into the arguments that each banner page reads.
 */
package com.solnezo.gomaudio.podcast.main.banner;

public class BannerItem {
    public long mChannelId;
    public String mTitle;
    public String mArtist;
    public String mSummary;

    public BannerItem(long channelId, String title, String artist) {
        this.mChannelId = channelId;
        this.mTitle = title;
        this.mArtist = artist;
    }

    public BannerItem(long channelId, String title, String artist, String summary) {
        this.mChannelId = channelId;
        this.mTitle = title;
        this.mArtist = artist;
        this.mSummary = summary;
    }
}
