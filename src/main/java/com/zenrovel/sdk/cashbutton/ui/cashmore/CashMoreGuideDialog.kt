/*
 * Shows a full-screen, non-cancelable guide as a pager whose pages come only from the CashMore
 * features switched on in AppDataStore and AppConstants. create registers the dialog with its
 * activity, and show builds the page list before it wires the pager and indicator. The page list
 * must be filled before initView runs, because the adapter and the indicator both read guidePages
 * when they are called. The Next button gets a new listener on every page change. On the last page
 * it becomes Start, which stores the shown flag in PrefRepository and dismisses the dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmGuideDialogBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity

class CashMoreGuideDialog private constructor(
    private val activity: AppCompatActivity,
) : BaseCustomDialog<AvtCmGuideDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    /**
     * The attributes are copied before the size is set so the window keeps its other settings
     * while growing to fill the screen; because the dialog is not cancelable, the Start button is
     * the only way this class closes it.
     */
    init {
        window?.let { dialogWindow ->
            WindowManager.LayoutParams().also { params ->
                params.copyFrom(dialogWindow.attributes)
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                dialogWindow.attributes = params
            }
        }

        setCancelable(false)
    }

    private fun initIndicatorView() {
        // Adds one indicator view per guide page, 30 units wide after toPX, so the number of dots
        // always matches the adapter's item count.
        guidePages.forEach {
            View(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    with(PlatformExtension) { 30F.toPX.toInt() },
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }.run {
                this@CashMoreGuideDialog.leakView?.avtCmGdIndicator?.addView(this)
            }
        }
    }

    private fun initView() {
        val pagerAdapter = GuidePagerAdapter(activity)
        leakView?.avtCmGdVpContent?.adapter = pagerAdapter
        leakView?.avtCmGdVpContent?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The click listener is replaced on each selection so it captures the current
            // position. With three pages, positions 0 and 1 move to position + 1, and position 2
            // shows Start.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == pagerAdapter.itemCount - 1) {
                    this@CashMoreGuideDialog.leakView?.avtCmGdBtNext?.setText(R.string.zenrovel_string_button_start)
                    this@CashMoreGuideDialog.leakView?.avtCmGdBtNext?.setOnClickListener {
                        PrefRepository.CashMore.isShowedGuidePopup = true
                        this@CashMoreGuideDialog.dismiss()
                    }
                } else {
                    this@CashMoreGuideDialog.leakView?.avtCmGdBtNext?.setText(R.string.zenrovel_string_button_next)
                    this@CashMoreGuideDialog.leakView?.avtCmGdBtNext?.setOnClickListener {
                        this@CashMoreGuideDialog.leakView?.avtCmGdVpContent?.setCurrentItem(position + 1)
                    }
                }

                this@CashMoreGuideDialog.updateIndicator(position)
            }
        })
        this.initIndicatorView()
    }

    /**
     * Pages are added in a fixed order: ACCUMULATE, BOX, ROULETTE, CASH_USE. BOX is added only
     * when useBox has filled boxMessage, and the suffix is appended only when boxMessage is not
     * empty.
     */
    private fun makeGuidePages(): ArrayList<CashMoreGuidePageType> {
        val useAccumulate = AppDataStore.CashMore.useAccumulate
        val useRoulette = AppDataStore.CashMore.useRoulette
        val useCashUse = AppDataStore.CashMore.useCashUse
        val useBox: Boolean = AppConstants.Setting.AttendanceBox.useAttendanceBox
        var boxMessage = ""

        if (useBox) {
            if (boxMessage.isNotEmpty()) boxMessage += ", "
            boxMessage += "출첵박스"
        }

        if (boxMessage.isNotEmpty()) {
            boxMessage += " 등"
        }

        return arrayListOf<CashMoreGuidePageType>().apply {
            if (useAccumulate) this.add(CashMoreGuidePageType.ACCUMULATE)
            if (boxMessage.isNotEmpty()) {
                // BOX is a single shared enum constant, so writing customMessage here changes its
                // value everywhere BOX is read, including in the fragment created for it.
                this.add(CashMoreGuidePageType.BOX.apply {
                    this.customMessage = boxMessage
                })
            }
            if (useRoulette) this.add(CashMoreGuidePageType.ROULETTE)
            if (useCashUse) this.add(CashMoreGuidePageType.CASH_USE)
        }
    }

    internal var guidePages: List<CashMoreGuidePageType> = emptyList()

    /**
     * Marks every dot up to and including the selected one. With four dots and selected = 1, dots
     * 0 and 1 get the first drawable and dots 2 and 3 get the other.
     */
    internal fun updateIndicator(selected: Int) {
        this.leakView?.avtCmGdIndicator?.let { parent ->
            (0 until parent.childCount).forEach { index ->
                parent.getChildAt(index).also { item ->
                    if (index < selected + 1) {
                        item.setBackgroundResource(R.drawable.avt_cm_shp_circle_637181)
                    } else {
                        item.setBackgroundResource(R.drawable.avt_cm_shp_circle_dfe4e9)
                    }
                }
            }
        }
    }

    /**
     * Each early return logs its reason and leaves the dialog unshown. A finishing activity or a
     * guide already marked as shown stops the method before any page is built.
     */
    override fun show() {
        if (activity.isFinishing) LogTracer.i {
            "CashMoreGuideDialog -> show -> break { reason 'activity wea isFinished' }"
        }.also { return }
        if (PrefRepository.CashMore.isShowedGuidePopup) LogTracer.i {
            "CashMoreGuideDialog -> show -> break { reason 'is show guide popup' }"
        }.also { return }
        this.guidePages = this@CashMoreGuideDialog.makeGuidePages()
        // An empty list returns before super.show, so a pager with zero items is never displayed.
        if (this.guidePages.isEmpty()) return
        this.initView()
        super.show()
    }

    /**
     * customMessage starts empty for every constant, and only BOX is given a message in this
     * class.
     */
    enum class CashMoreGuidePageType(
        var customMessage: String,
    ) {
        ACCUMULATE(""), BOX(""), ROULETTE(""), CASH_USE("")
    }

    /**
     * Reads guidePages from the dialog on each call, so the item count and the fragment for each
     * position follow the list built in show.
     */
    inner class GuidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            return CashMoreGuideContentFragment.createInstance(this@CashMoreGuideDialog.guidePages[position])
        }

        override fun getItemCount(): Int {
            return this@CashMoreGuideDialog.guidePages.size
        }
    }

    companion object {
        const val NAME = "CashMoreGuideDialog"

        /**
         * The constructor is private, so this is the only way to get an instance. The dialog goes
         * to addDialogView when the activity is an AppRootActivity, and to AppConstants.DialogSet
         * otherwise.
         */
        fun create(activity: AppCompatActivity): CashMoreGuideDialog {
            return CashMoreGuideDialog(activity).also { guideDialog ->
                val rootActivity = activity as? AppRootActivity
                if (rootActivity != null) {
                    rootActivity.addDialogView(guideDialog)
                } else {
                    AppConstants.DialogSet.add(activity, guideDialog)
                }
            }
        }
    }
}
