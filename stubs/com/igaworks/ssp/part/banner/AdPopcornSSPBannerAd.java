// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.SSPAccess;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

import java.util.HashMap;
import java.util.Map;

/** A banner slot: when filled it shows a plain placeholder labelled "AD". */
public class AdPopcornSSPBannerAd extends FrameLayout {
    private String placementId;
    private AdSize adSize = AdSize.BANNER_320x50;
    private int networkScheduleTimeout;
    private IBannerEventCallbackListener listener;
    private final Map<String, Object> mediationExtras = new HashMap<String, Object>();
    private int currentNetwork;
    private boolean displayed;

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public AdPopcornSSPBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    private String placementAppKey;

    public void setPlacementAppKey(String appKey) {
        this.placementAppKey = appKey;
    }

    public String getPlacementAppKey() {
        return placementAppKey;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Refresh time, automatic background colour and animation type are ignored by this stub, so a
     * filled banner stays a static placeholder; the SSP SDK applies these settings to the banners
     * it shows.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setNetworkScheduleTimeout(int seconds) {
        this.networkScheduleTimeout = seconds;
    }

    public int getNetworkScheduleTimeout() {
        return networkScheduleTimeout;
    }

    public void setAutoBgColor(boolean auto) {
    }

    public void setBannerAnimType(BannerAnimType type) {
    }

    public void setMediationExtras(Map<String, Object> extras) {
        mediationExtras.clear();
        if (extras != null) {
            mediationExtras.putAll(extras);
        }
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public int getCurrentNetwork() {
        return currentNetwork;
    }

    public void loadAd() {
        final boolean filled = SSPAccess.request(placementId);
        SSPAccess.post(() -> {
            IBannerEventCallbackListener target = listener;
            if (filled) {
                currentNetwork = SSPAccess.network();
                displayed = true;
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("AD");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.parseColor("#FFE082"));
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (target != null) {
                    target.OnBannerAdReceiveSuccess();
                }
            } else if (target != null) {
                target.OnBannerAdReceiveFailed(SSPAccess.noAd());
            }
        });
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void stopAd() {
        displayed = false;
        removeAllViews();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
