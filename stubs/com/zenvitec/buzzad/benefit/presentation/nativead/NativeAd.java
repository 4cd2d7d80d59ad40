// Stand-in for the rewards feed SDK's native ad (com.zenvitec.buzzad.benefit.presentation
// .nativead, not served). There is no ad network here: an ad is made from plain texts, and it is
// clicked, participated in and rewarded only when the stand-in is told to (click, reward), which
// reports to its listeners as the SDK would.
package com.zenvitec.buzzad.benefit.presentation.nativead;

import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final Ad ad;
    private final List<NativeAdEventListener> listeners = new ArrayList<>();
    private boolean participated;
    private boolean impressed;

    public NativeAd(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void addNativeAdEventListener(NativeAdEventListener listener) {
        listeners.add(listener);
    }

    /** The ad was shown; reported once. */
    public void impress() {
        if (impressed) {
            return;
        }
        impressed = true;
        for (NativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onImpressed(this);
        }
    }

    /** A tap on the ad: reported as a click, and the first one as participation. */
    public void click() {
        for (NativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onClicked(this);
        }
        if (!participated) {
            participated = true;
            for (NativeAdEventListener listener : new ArrayList<>(listeners)) {
                listener.onParticipated(this);
            }
        }
    }

    /** The reward for this ad is asked for and paid with the given outcome. */
    public void reward(RewardResult rewardResult) {
        for (NativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onRewardRequested(this);
        }
        for (NativeAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onRewarded(this, rewardResult);
        }
    }
}
