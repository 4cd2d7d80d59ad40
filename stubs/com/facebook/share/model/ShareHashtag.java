/*
 * Stand-in for the Facebook SDK's ShareHashtag (com.facebook.android:facebook-share, a social
 * sign-in/sharing SDK not used here): holds the hashtag of a shared link.
 */
package com.facebook.share.model;

public final class ShareHashtag {

    private final String mHashtag;

    private ShareHashtag(Builder builder) {
        mHashtag = builder.mHashtag;
    }

    public String getHashtag() {
        return mHashtag;
    }

    public static final class Builder {
        private String mHashtag;

        public Builder setHashtag(String hashtag) {
            mHashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(this);
        }
    }
}
