/*
 * Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.android:facebook-share, a social
 * sign-in/sharing SDK not used here): a link with its quote and hashtag.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private final String mQuote;
    private final Uri mContentUrl;
    private final ShareHashtag mShareHashtag;

    private ShareLinkContent(Builder builder) {
        mQuote = builder.mQuote;
        mContentUrl = builder.mContentUrl;
        mShareHashtag = builder.mShareHashtag;
    }

    public String getQuote() {
        return mQuote;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return mShareHashtag;
    }

    public static final class Builder {
        private String mQuote;
        private Uri mContentUrl;
        private ShareHashtag mShareHashtag;

        public Builder setQuote(String quote) {
            mQuote = quote;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            mShareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
