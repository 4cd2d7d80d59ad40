/*
 * Stand-in for the ExelBid ad SDK's native ad (com.onnuridmc.exelbid.ExelBidNative), an ad service
 * that is not served here. With no ad network to ask, loadAd() reports no fill to the listener, so
 * the caller keeps its default content.
 */
package com.onnuridmc.exelbid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

public class ExelBidNative {
    private final Context mContext;
    private final String mUnitId;
    private final OnAdNativeListener mListener;
    private NativeViewBinder mViewBinder;
    private NativeAsset[] mRequiredAssets = new NativeAsset[0];
    private NativeAdData mNativeAdData;

    public ExelBidNative(Context context, String unitId, OnAdNativeListener listener) {
        mContext = context;
        mUnitId = unitId;
        mListener = listener;
    }

    public void setNativeViewBinder(NativeViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    public void setRequiredAsset(NativeAsset[] assets) {
        mRequiredAssets = assets;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailed(ExelBidError.NO_FILL, 204);
                }
            }
        });
    }

    /** Shows a loaded ad; without one there is nothing to show. */
    public void show() {
        if (mNativeAdData != null && mListener != null) {
            mListener.onShow();
        }
    }

    public NativeAdData getNativeAdData() {
        return mNativeAdData;
    }

    /** The loaded ad's content. */
    public static class NativeAdData {
        private final String mText;

        public NativeAdData(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }
}
