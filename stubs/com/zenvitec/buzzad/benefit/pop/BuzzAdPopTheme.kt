// Stand-in for the rewards pop SDK's look (com.zenvitec.buzzad.benefit.pop, not served): the pop
// icon, reward icons, feed close icon and primary colour resources; each setter gives a new theme.
package com.zenvitec.buzzad.benefit.pop

data class BuzzAdPopTheme(
    val iconResId: Int = 0,
    val rewardIcon: Int = 0,
    val popFeedCloseIconResId: Int = 0,
    val rewardReadyIconResId: Int = 0,
    val colorPrimary: Int = 0
) {
    fun iconResId(resId: Int) = copy(iconResId = resId)

    fun rewardIcon(resId: Int) = copy(rewardIcon = resId)

    fun popFeedCloseIconResId(resId: Int) = copy(popFeedCloseIconResId = resId)

    fun rewardReadyIconResId(resId: Int) = copy(rewardReadyIconResId = resId)

    fun colorPrimary(resId: Int) = copy(colorPrimary = resId)

    companion object {
        val default = BuzzAdPopTheme()
    }
}
