/*
 * Callbacks a reward-CPC BannerView makes into its host board. isShow is a writable flag kept by
 * the host, and onSuccess passes the loaded BannerView itself back.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common

import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView

/**
 * What a reward-CPC banner tells the board that shows it (RewardCpcBannerView): that it loaded,
 * its size, whether it pays and how much, and when the next banner is wanted.
 */
internal interface RewardCpcListener {
    var isShow: Boolean
    fun setSize(width: Int, height: Int)
    fun onSuccess(bannerView: BannerView)
    fun requestNextCpc()
    fun setRewardText(rewardPoint: Int)
    fun showBannerPointText(isShow: Boolean)
}
