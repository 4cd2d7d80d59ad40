/*
 * Gates and shows the tutorial dialog: check reads hasTutorial and either reports false at once or
 * shows a TutorialDialog and reports true when it is dismissed.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TutorialDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal object TutorialHelper {

    const val NAME = "TutorialHelper"
    fun check(activity: Activity, callback: (Boolean) -> Unit) {
        if (!hasTutorial) {
            callback(false)
            return
        }

        val tutorialDialog = TutorialDialog.create(activity)
        tutorialDialog.setDismissCallBack(object : TutorialDialog.DismissCallback {
            override fun onDismiss() {
                callback(true)
            }
        })
        tutorialDialog.show()
    }

    /**
     * Checks, in order, the tutorial setting, a positive coin balance and the stored first-run
     * flag; reading it can write to preferences.
     */
    val hasTutorial: Boolean
        get() {
            if (!AppConstants.Setting.Tutorial.use) {
                LogTracer.i {
                    "$NAME -> !hasTutorial -> !AppConstants.Setting.Tutorial.use"
                }
                return false
            }

            if (AppDataStore.Coin.balance <= 0) {
                LogTracer.i {
                    "$NAME -> !hasTutorial -> AppDataStore.Coin.balance(${AppDataStore.Coin.balance})<= 0"
                }
                // With a balance of 0 or less the first-run flag is cleared, so later reads stop
                // at the third check even after the balance rises, unless the flag is set again.
                PrefRepository.Tutorial.isFirst = false
                return false
            }

            if (!PrefRepository.Tutorial.isFirst) {
                LogTracer.i {
                    "$NAME -> !hasTutorial -> !PrefRepository.Tutorial.isFirst"
                }
                return false
            }

            return true
        }
}
