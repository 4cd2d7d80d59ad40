/*
 * A full-screen, non-cancelable tutorial dialog that walks through three steps around a guide
 * floating button. Callers get an instance from create(), which also registers it with the host,
 * and then call show(), which shows the window and runs onPreDialogShow to wire the click
 * listeners and draw step one. Each floating-button click requests cash, refreshes the button and
 * moves tutorialStepType forward, redrawing the views for the new step. A click in the FINAL step
 * dismisses the dialog instead. A non-negative cash result starts the fly-coin animation with
 * GrantCashAction. dismiss() records the tutorial as seen and notifies the optional
 * DismissCallback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupTutorialGuideBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setInvisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.CoinFlyAnimator
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

class TutorialDialog : BaseCustomDialog<AvtcbLyComponentPopupTutorialGuideBinding> {

    /**
     * Order of the steps: the click handler moves FIRST to SECOND to FINAL, and a click while
     * FINAL schedules dismissal instead of advancing.
     */
    enum class TutorialStepType {
        FIRST, SECOND, FINAL
    }

    /**
     * The strong reference is used for cashAction and runOnUiThread. The weak copy is checked for
     * liveness before any UI work.
     */
    private val activity: Activity
    private val weakActivity: WeakReference<Activity>
    private val sourceName: String = "TutorialDialog"
    /**
     * Null until setDismissCallBack is called. dismiss() calls it only after super.dismiss() and
     * the preference write both succeed.
     */
    private var mDismissCallback: DismissCallback? = null
    /**
     * Null when the guide-click view's background is not an AnimationDrawable. The step methods
     * start it only when it is non-null and not already running.
     */
    private var fingerClickAnimator: AnimationDrawable? = null
    /**
     * Stays null unless both fly-coin views exist, in which case showFlyCoin does nothing.
     */
    private var coinFlyAnimator: CoinFlyAnimator? = null
    /**
     * Starts at FIRST and only the click handler changes it. It is never reset, so showing the
     * same instance again continues from the last step.
     */
    private var tutorialStepType = TutorialStepType.FIRST

    /**
     * Private, so instances come only from create(), which also registers the dialog with its
     * host.
     */
    private constructor(activity: Activity) : super(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
        this.activity = activity
        this.weakActivity = WeakReference(activity)
        // Copying the current attributes first keeps every field not overridden here. The window
        // then gets full-screen size, 0.8 dim and its own animations. If window is null, this
        // block is skipped.
        this.window?.apply {
            val params = WindowManager.LayoutParams()
            params.copyFrom(attributes)
            params.dimAmount = 0.8F
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = params
        }
        PlatformExtension.apply {
            val flyCoinTextView = leakView?.avtCpAlcigTvFlyCoin
            val flyCoinImageView = leakView?.avtCpBaseIvFlyCoin
            // the coin animation needs both fly-coin views
            if (flyCoinTextView != null && flyCoinImageView != null) {
                coinFlyAnimator = CoinFlyAnimator(
                    activity, flyCoinTextView, flyCoinImageView, leakView?.avtCpAlcigIvGuideFloatingButton?.cashButtonCoinView
                )
            }
            // `as?` yields null rather than throwing when the background is some other drawable
            // type.
            fingerClickAnimator = leakView?.avtCpAlcigIvGuideClick?.background as? AnimationDrawable
            leakView?.avtCpBaseIvFlyCoin?.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.3F)
            leakView?.avtCpAlcigTvFlyCoin?.text = context.getString(R.string.zenrovel_string_plus_1_cash).getInAppPointName()
        }
        // Back and outside touches do not close the dialog, so only the skip button or the
        // final-step click dismisses it.
        this.setCancelable(false)
    }

    /**
     * The floating button's cashAction receives the activity and reports its integer result to
     * onCashResult.
     */
    private fun acquireCash() {
        leakView?.avtCpAlcigIvGuideFloatingButton?.cashAction(activity) { this.onCashResult(it) }
    }

    /**
     * Negative results are ignored. Any result of 0 or more, for example 0 or 1, triggers the
     * fly-coin animation.
     */
    private fun onCashResult(action: Int) {
        if (action >= 0) {
            // Posting to the UI thread makes the animation start there, whichever thread delivered
            // the result.
            activity.runOnUiThread { this.showFlyCoin(this) }
        }
    }

    /**
     * This runs later than the cash request, so the activity's liveness is checked again through
     * the weak reference first.
     */
    private fun showFlyCoin(dialog: TutorialDialog) {
        val activity = dialog.weakActivity.get()
        if (activity != null && activity.isAlive()) {
            coinFlyAnimator?.requestFlyCoin(GrantCashAction)
        }
    }

    /**
     * Must run after super.show(), so the listeners and step-one views are set up on the dialog
     * being shown.
     */
    private fun onPreDialogShow() {
        //Click listener: FloatingButton
        leakView?.avtCpAlcigIvGuideFloatingButton?.let { floatingButton ->
            with(ViewExtension) {
                floatingButton.setOnClickWithDebounce {
                    LogTracer.i { "$sourceName@onPreDialogShow { tutorialStepType : $tutorialStepType }" }
                    // Cash is requested and the button refreshed before the step changes, so every
                    // click does this, including the one in FINAL.
                    this@TutorialDialog.acquireCash()
                    leakView?.avtCpAlcigIvGuideFloatingButton?.requestRefresh()
                    // Trace: the first click moves FIRST to SECOND and draws step two. The second
                    // moves to FINAL and draws step three. The third schedules dismissal after 500
                    // ms.
                    when (tutorialStepType) {
                        TutorialStepType.FIRST -> {
                            tutorialStepType = TutorialStepType.SECOND
                            this@TutorialDialog.setTwoStep()
                        }

                        TutorialStepType.SECOND -> {
                            tutorialStepType = TutorialStepType.FINAL
                            this@TutorialDialog.setThreeStep()
                        }

                        TutorialStepType.FINAL -> {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // More clicks in FINAL post more delayed dismissals. The isShowing
                                // check makes only the first of them dismiss.
                                if (this@TutorialDialog.isShowing) this@TutorialDialog.dismiss()
                            }, 500)
                        }
                    }
                }
            }
        }
        //Click listener : skip
        leakView?.avtCpAlcigTvSkip?.setOnClickListener { this.dismiss() }
        // Drawing step one also requests cash once on show, before any click.
        this.setOneStep()
    }

    /**
     * Fades the view from transparent to opaque over the given number of milliseconds. Nothing
     * happens if the activity is gone or the view is null. For example, a duration of 500 gives a
     * half-second fade.
     */
    private fun setObjectAnimation(view: View?, duration: Long) {
        val activity = weakActivity.get()
        if (activity != null && activity.isAlive()) {
            if (view == null) return
            // "alpha" is the property name that ObjectAnimator animates on the view.
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F)
            animator.duration = duration
            animator.start()
        }
    }

    /**
     * Step one shows only description 1, hides descriptions 2 to 4 and keeps skip visible. Unlike
     * the other steps, it refreshes the button and requests cash itself.
     */
    private fun setOneStep() {
        weakActivity.get()?.let { activity ->
            if (activity.isAlive()) {
                leakView?.avtCpAlcigIvGuideFloatingButton?.requestRefresh()
                this.acquireCash()
                // Starting only when not running avoids calling start() on an animation already in
                // progress.
                if (fingerClickAnimator != null && fingerClickAnimator?.isRunning == false) {
                    fingerClickAnimator?.start()
                }
                this.setObjectAnimation(leakView?.avtCpAlctgStepIvTitle, 500)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription1, 1500)
                this.setObjectAnimation(leakView?.avtCpAlcigIvGuideClick, 2000)
                leakView?.avtCpAlctgStepIvTitle?.setImageResource(R.drawable.avtcb_ic_tutorial_step_one_title)
                leakView?.avtCpAlctgStepIvIcon1?.setImageResource(R.drawable.avtcb_ic_tutorial_step_one_description)
                with(ViewExtension) {
                    leakView?.avtCpAlctgLyTutorialGuide?.toVisible(true)
                    leakView?.avtCpAlcigIvGuideFloatingButton?.toVisible(true)
                    leakView?.avtCpAlcigIvGuideClick?.toVisible(true)
                    leakView?.avtCpAlcigTvSkip?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription1?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription2?.toVisible(false)
                    leakView?.avtCpAlctgStepLyDescription3?.toVisible(false)
                    leakView?.avtCpAlctgStepLyDescription4?.toVisible(false)
                }
            }
        }
    }

    /**
     * Step three hides skip and shows all four descriptions. Their fades are staggered at 1500,
     * 1700, 1900 and 2100 ms, and the guide-click fade takes 2000 ms.
     */
    private fun setThreeStep() {
        weakActivity.get()?.let { activity ->
            if (activity.isAlive()) {
                if (fingerClickAnimator != null && fingerClickAnimator?.isRunning == false) {
                    fingerClickAnimator?.start()
                }
                this.setObjectAnimation(leakView?.avtCpAlctgStepIvTitle, 500)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription1, 1500)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription2, 1700)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription3, 1900)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription4, 2100)
                this.setObjectAnimation(leakView?.avtCpAlcigIvGuideClick, 2000)
                leakView?.avtCpAlctgStepIvTitle?.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_title)
                leakView?.avtCpAlctgStepIvIcon1?.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description1)
                leakView?.avtCpAlctgStepIvIcon2?.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description2)
                leakView?.avtCpAlctgStepIvIcon3?.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description3)
                leakView?.avtCpAlctgStepIvIcon4?.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description4)
                with(ViewExtension) {
                    leakView?.avtCpAlcigTvSkip?.toVisible(false)
                    leakView?.avtCpAlctgStepLyDescription1?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription2?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription3?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription4?.toVisible(true)
                    leakView?.avtCpAlctgLyTutorialGuide?.toVisible(true)
                    leakView?.avtCpAlcigIvGuideFloatingButton?.toVisible(true)
                    leakView?.avtCpAlcigIvGuideClick?.toVisible(true)
                }
            }
        }
    }

    /**
     * Step two uses the same fades and layouts as step three, but skip stays visible. When invites
     * are off, the fourth icon is hidden.
     */
    private fun setTwoStep() {
        weakActivity.get()?.let { activity ->
            if (activity.isAlive()) {
                if (fingerClickAnimator != null && fingerClickAnimator?.isRunning == false) {
                    fingerClickAnimator?.start()
                }
                this.setObjectAnimation(leakView?.avtCpAlctgStepIvTitle, 500)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription1, 1500)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription2, 1700)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription3, 1900)
                this.setObjectAnimation(leakView?.avtCpAlctgStepLyDescription4, 2100)
                this.setObjectAnimation(leakView?.avtCpAlcigIvGuideClick, 2000)
                leakView?.avtCpAlctgStepIvTitle?.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_title)
                leakView?.avtCpAlctgStepIvIcon1?.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description1)
                leakView?.avtCpAlctgStepIvIcon2?.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description2)
                leakView?.avtCpAlctgStepIvIcon3?.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description3)
                leakView?.avtCpAlctgStepIvIcon4?.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description4)
                with(ViewExtension) {
                    // Only icon 4 is hidden. Description layout 4 is still set visible below, so
                    // the rest of its content stays visible.
                    if (!AppConstants.Setting.App.invite.useInvite) {
                        leakView?.avtCpAlctgStepIvIcon4?.setInvisible()
                    }
                    leakView?.avtCpAlcigTvSkip?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription1?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription2?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription3?.toVisible(true)
                    leakView?.avtCpAlctgStepLyDescription4?.toVisible(true)
                    leakView?.avtCpAlctgLyTutorialGuide?.toVisible(true)
                    leakView?.avtCpAlcigIvGuideFloatingButton?.toVisible(true)
                    leakView?.avtCpAlcigIvGuideClick?.toVisible(true)
                }
            }
        }
    }

    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * runCatching swallows any exception. If super.dismiss() throws, isFirst is not written and
     * the callback is not called.
     */
    override fun dismiss() {
        runCatching {
            super.dismiss()
            // Cleared only after a successful dismiss, which marks the tutorial as done.
            PrefRepository.Tutorial.isFirst = false
            mDismissCallback?.onDismiss()
        }
    }

    /**
     * Replaces any earlier callback, so only the last one set is notified.
     */
    fun setDismissCallBack(dismissCallback: DismissCallback) {
        mDismissCallback = dismissCallback
    }

    /**
     * The dialog is shown only while the activity is alive. Exceptions are swallowed, so a failed
     * show leaves nothing displayed and onPreDialogShow unrun.
     */
    override fun show() {
        runCatching {
            val activity = weakActivity.get()
            if (activity != null && activity.isAlive()) {
                super.show()
                onPreDialogShow()
            }
        }
    }

    companion object {
        /**
         * An AppRootActivity keeps the dialog through addDialogView. Any other activity has it
         * added to AppConstants.DialogSet. The caller must still call show().
         */
        fun create(activity: Activity): TutorialDialog {
            val dialog = TutorialDialog(activity)
            (activity as? AppRootActivity)?.addDialogView(dialog)
                ?: AppConstants.DialogSet.add(activity, dialog)
            return dialog
        }

        /**
         * Returns null, and creates nothing, when the fragment or its activity is null.
         */
        fun create(fragment: AppRootFragment?): TutorialDialog? {
            var dialog: TutorialDialog? = null
            if (fragment != null && fragment.activity != null) {
                // The activity is read a second time after the null check, so the dialog is built
                // on that second read.
                dialog = TutorialDialog(fragment.activity!!)
                fragment.addDialogView(dialog)
            }
            return dialog
        }
    }
}
