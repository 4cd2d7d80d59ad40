// Stand-in for the rewards feed SDK's reward outcome (com.zenvitec.buzzad.benefit.presentation
// .reward, not served), handed to NativeAdEventListener.onRewarded.
package com.zenvitec.buzzad.benefit.presentation.reward;

public enum RewardResult {
    SUCCESS,
    ALREADY_PARTICIPATED
}
