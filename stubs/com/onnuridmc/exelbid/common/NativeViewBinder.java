/*
 * Stand-in for the ExelBid ad SDK's view binder (com.onnuridmc.exelbid.common.NativeViewBinder),
 * an ad service that is not served here: it names the views a native ad fills.
 */
package com.onnuridmc.exelbid.common;

import android.view.View;

public class NativeViewBinder {
    public final View adView;
    public final int mainImageId;
    public final int textTextViewId;

    private NativeViewBinder(Builder builder) {
        adView = builder.mAdView;
        mainImageId = builder.mMainImageId;
        textTextViewId = builder.mTextTextViewId;
    }

    public static class Builder {
        private final View mAdView;
        private int mMainImageId;
        private int mTextTextViewId;

        public Builder(View adView) {
            mAdView = adView;
        }

        public Builder mainImageId(int id) {
            mMainImageId = id;
            return this;
        }

        public Builder textTextViewId(int id) {
            mTextTextViewId = id;
            return this;
        }

        public NativeViewBinder build() {
            return new NativeViewBinder(this);
        }
    }
}
