/*
 * Stand-in for the Exelbid ad SDK's banner view (com.onnuridmc.exelbid.ExelBidAdView), which no
 * registry serves. There is no ad server here: a unit id set by the app shows one plain ad (a
 * labelled view) and reports it loaded; no unit id fails with NO_FILL, as the SDK would.
 */
package com.onnuridmc.exelbid;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnBannerAdListener;

public class ExelBidAdView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private OnBannerAdListener mAdListener;
    private boolean mDestroyed;

    public ExelBidAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(OnBannerAdListener listener) {
        mAdListener = listener;
    }

    public void loadAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mAdListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(mAdUnitId)) {
                    mAdListener.onAdFailed(ExelBidError.NO_FILL, 204);
                    return;
                }
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("AD");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.DKGRAY);
                ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdListener != null) mAdListener.onAdClicked();
                    }
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                mAdListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
