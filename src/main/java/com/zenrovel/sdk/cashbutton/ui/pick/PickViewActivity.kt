package com.zenrovel.sdk.cashbutton.ui.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

class PickViewActivity : AppBaseActivity(), View.OnClickListener {

    private lateinit var pickItemID: String
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var linearSmoothScroller: l_2
    private var millisPerInch = 150f
    private val spinnerItemCount = 50
    private var pickAmount = 0
    private var isWin = false
    internal var absolute = false
    private var pickStatusSelected = PickStatus.READY

    companion object {
        const val NAME = "PickViewActivity"
        const val CODE = "00000"

        fun start(activity: Activity, parcel: PickParcel, bundle: Bundle?) {
            val intent = Intent(activity, PickViewActivity::class.java)
            // Brings an existing instance to the top and clears the activities above it instead of
            // stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:pick-item", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false, bundle)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    enum class PickStatus { READY, ING, BOOM, WIN }

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pick_view_activity)

        // Each field falls back to a default when the parcel is absent. An empty pickItemID is
        // then caught below.
        absolute = extraParcel<PickParcel>("parcel:pick-item")?.absolute ?: false
        pickItemID = extraParcel<PickParcel>("parcel:pick-item")?.pickItemID ?: ""
        val title = extraParcel<PickParcel>("parcel:pick-item")?.title ?: ""
        val brandName = extraParcel<PickParcel>("parcel:pick-item")?.brandName ?: ""
        val amount = (extraParcel<PickParcel>("parcel:pick-item")?.amount ?: 0).toLocale
        val imageUrl = extraParcel<PickParcel>("parcel:pick-item")?.imageUrl ?: ""

        // Stops before the scroller, adapter and listeners are set up, so nothing here can start a
        // pick without an item ID.
        if (pickItemID.isEmpty()) {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_error_common) {
                finish()
            }.show()
            return
        }

        // Back navigation is ignored while a pick is in progress
        findViewById<HeaderSmallView>(R.id.avt_cp_pva_header).actionBack {
            if (pickStatusSelected != PickStatus.ING) {
                onBackPressed()
            }
        }

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        linearSmoothScroller = object : l_2(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Result is milliseconds per pixel, e.g. 150 / 480 dpi = 0.3125 ms per pixel.
                // Raising millisPerInch slows the spin.
                return millisPerInch / displayMetrics.densityDpi
            }
        }

        findViewById<TextView>(R.id.avt_cp_pva_tv_title).text = title
        findViewById<TextView>(R.id.avt_cp_pva_tv_amount).text = amount
        findViewById<TextView>(R.id.avt_cp_pva_tv_brand_name).text = brandName

        if (absolute) {
            findViewById<HeaderSmallView>(R.id.avt_cp_pva_header).updateTitleResource(R.string.zenrovel_string_purchase)
            glider.m(imageUrl).B0(findViewById<ImageView>(R.id.avt_cp_pva_iv_ready))
            findViewById<FrameLayout>(R.id.avt_cp_pva_ly_item).setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            findViewById<ImageView>(R.id.avt_cp_pva_iv_ready).setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            findViewById<Button>(R.id.avt_cp_pva_button_retry).setText(R.string.zenrovel_string_button_purchase_retry)
            findViewById<TextView>(R.id.avt_cp_pva_tv_win_description).setText(R.string.zenrovel_string_please_check_your_inventory_for_the_purchase)
        }

        with(findViewById<RecyclerView>(R.id.avt_cp_pva_rcv_lottery)) {
            setHasFixedSize(true)
            layoutManager = this@PickViewActivity.layoutManager
            adapter = PickLotteryAdapter(imageUrl)
            k(onScrollCallback)
            // Blocks manual scrolling of the spinner
            j(object : RecyclerView.y() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })
        }

        findViewById<Button>(R.id.avt_cp_pva_button_pick).setOnClickListener {
            requestPick()
        }

        // Retry repeats the same flow as the first pick, including account verification.
        findViewById<Button>(R.id.avt_cp_pva_button_retry).setOnClickListener {
            requestPick()
        }

        findViewById<Button>(R.id.avt_cp_pva_button_inventory).setOnClickListener(this)

        requestPickItem()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).release()
    }

    // Shows the pick result once the spinner has reached its end
    private val onScrollCallback = object : RecyclerView.t() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val findFirstCompletelyVisibleItemPosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()

            // Only true near the end of the list: with 50 items it needs first fully visible
            // position plus child count to reach 49. At the reset to position 0 it stays false, so
            // the result shows only after the spin.
            if (findFirstCompletelyVisibleItemPosition + visibleItemCount >= totalItemCount - 1) {
                if (isWin) {
                    viewBindPickStatus(PickStatus.WIN)
                } else {
                    if (!isWin) {
                        viewBindPickStatus(PickStatus.BOOM)
                    }
                }
            }
        }
    }

    private fun requestPickItem() {
        loadingDialog.show()
        ApiItemPick.getPickItem(
            pickItemID,
            object : IEnvelopeCallback<ResPickItem> {
                override fun onSuccess(item: ResPickItem) {
                    loadingDialog.dismiss()

                    // The server amount replaces the one from the parcel and is what the pick
                    // button text and balance checks use.
                    pickAmount = item.amount

                    findViewById<TextView>(R.id.avt_cp_pva_tv_amount).text = item.amount.toLocale
                    findViewById<TextView>(R.id.avt_cp_pva_tv_brand_name).text = item.brandName

                    // READY is first bound only after the item loads, so no pick button is shown
                    // before then.
                    viewBindPickStatus(PickStatus.READY)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()

                    showDialog(failure, this@PickViewActivity) {
                        finish()
                    }
                }
            })
    }

    private fun requestPick() {
        // Purchase mode verifies the account for a purchase instead of a pick; both paths go
        // through requestPick.
        val status = if (absolute) VerifyAccountActionType.PURCHASE else VerifyAccountActionType.PICK
        VerifyAccountLinkHelper.verifyAccount(this@PickViewActivity, status) {
            loadingDialog.show()
            // Runs executePick one second after the loading dialog appears. That dialog is
            // dismissed only in the pick callbacks.
            Handler().postDelayed(
                pickRequestRunnable@ {
                    executePick()
                }, 1000
            )
        }
    }

    private fun executePick() {
        ApiItemPick.postPick(
            pickItemID,
            object : IEnvelopeCallback<ResPick> {
                override fun onSuccess(pick: ResPick) {
                    loadingDialog.dismiss()
                    AppDataStore.Cash.updateValue(pick.balance)
                    findViewById<HeaderSmallView>(R.id.avt_cp_pva_header).refreshBalance()
                    // Must be set before the spin starts, since the scroll callback reads it to
                    // choose WIN or BOOM.
                    isWin = pick.isWin
                    with(AppConstants.Setting.App) {
                        // Only ever switched on here: a later loss does not clear a popup flag set
                        // by an earlier win.
                        if (!hasCommentPopup) {
                            hasCommentPopup = isWin
                        }
                    }
                    viewBindPickStatus(PickStatus.ING)
                    // In purchase mode the spinner never runs; the ING state itself moves on to
                    // WIN after 800 ms.
                    if (!absolute) {
                        executePickResult()
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    showDialog(failure, this@PickViewActivity) {
                        // A failed pick returns to READY once the dialog is dismissed, so the user
                        // can try again.
                        viewBindPickStatus(PickStatus.READY)
                    }
                }
            }
        )
    }

    private fun executePickResult() {
        findViewById<RecyclerView>(R.id.avt_cp_pva_rcv_lottery).i1(0)
        // Starts the smooth scroll in a later message, after the reset to position 0 has been
        // handled, so every spin covers the whole list.
        findViewById<RecyclerView>(R.id.avt_cp_pva_rcv_lottery).post {
            // Target parity decides the last frame: with 50 items a win stops on 48 (even, prize
            // image) and a loss on 49 (odd, boom image). Both must stay below spinnerItemCount.
            linearSmoothScroller.targetPosition = if (isWin) spinnerItemCount - 2 else spinnerItemCount - 1
            layoutManager.startSmoothScroll(linearSmoothScroller)
        }
    }

    private fun viewBindPickStatus(status: PickStatus) {
        // Every state starts from all of these hidden, so each branch only has to show its own
        // views.
        findViewById<ImageView>(R.id.avt_cp_pva_iv_ready).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.avt_cp_pva_iv_confetti).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.avt_cp_pva_ly_ready).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.avt_cp_pva_ly_boom).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.avt_cp_pva_ly_win).setVisibility(View.GONE)
        findViewById<Button>(R.id.avt_cp_pva_button_pick).setVisibility(View.GONE)
        findViewById<Button>(R.id.avt_cp_pva_button_inventory).setVisibility(View.GONE)
        findViewById<Button>(R.id.avt_cp_pva_button_retry).setVisibility(View.GONE)

        // Recorded before the views change; the header back action reads it to ignore presses
        // while ING.
        pickStatusSelected = status
        when (status) {
            PickStatus.READY -> {
                if (absolute) {
                    findViewById<Button>(R.id.avt_cp_pva_button_pick).text =
                        getString(R.string.zenrovel_string_button_purchase_confirm).format(pickAmount)
                    findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description).setText(R.string.zenrovel_string_touch_the_button_to_purchase_a_prize)
                } else {
                    findViewById<Button>(R.id.avt_cp_pva_button_pick).text =
                        getString(R.string.zenrovel_string_button_pick_confirm).format(pickAmount)
                    findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description).setText(R.string.zenrovel_string_touch_the_button_to_pick_a_prize)
                }

                findViewById<ImageView>(R.id.avt_cp_pva_iv_ready).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_ready).setVisibility(View.VISIBLE)
                findViewById<Button>(R.id.avt_cp_pva_button_pick).apply {
                    // pickAmount stays 0 until the item request succeeds. The button is enabled
                    // only when the stored balance covers the amount.
                    isEnabled = AppDataStore.Cash.balance >= pickAmount
                    setVisibility(View.VISIBLE)
                }
            }

            PickStatus.ING -> {
                if (absolute) {
                    findViewById<Button>(R.id.avt_cp_pva_button_pick).setText(R.string.zenrovel_string_button_purchase_ing)
                    findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description).setText(R.string.zenrovel_string_purchase_ing)
                    // Purchase mode has no spinner, so this delay alone ends the ING state.
                    findViewById<Button>(R.id.avt_cp_pva_button_pick).postDelayed(
                        {
                            viewBindPickStatus(PickStatus.WIN)
                        }, 800
                    )
                } else {
                    findViewById<Button>(R.id.avt_cp_pva_button_pick).setText(R.string.zenrovel_string_button_pick_ing)
                    findViewById<TextView>(R.id.avt_cp_pva_tv_ready_description).setText(R.string.zenrovel_string_doo_goo_doo_goo_doo_goo)
                }
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_ready).setVisibility(View.VISIBLE)
                findViewById<Button>(R.id.avt_cp_pva_button_pick).apply {
                    isEnabled = false
                    setVisibility(View.VISIBLE)
                }
            }

            PickStatus.WIN -> {
                if (absolute) {
                    findViewById<TextView>(R.id.avt_cp_pva_tv_win_result_text).setText(R.string.zenrovel_string_i_purchase)
                    // Purchases show no confetti; only a won pick does.
                    findViewById<ImageView>(R.id.avt_cp_pva_iv_confetti).toVisible(false)
                } else {
                    findViewById<TextView>(R.id.avt_cp_pva_tv_win_result_text).setText(R.string.zenrovel_string_i_won)
                    findViewById<ImageView>(R.id.avt_cp_pva_iv_confetti).toVisible(true)
                }
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_win).setVisibility(View.VISIBLE)
                findViewById<Button>(R.id.avt_cp_pva_button_inventory).setVisibility(View.VISIBLE)
                findViewById<Button>(R.id.avt_cp_pva_button_retry).apply {
                    isEnabled = AppDataStore.Cash.balance >= pickAmount
                    setVisibility(View.VISIBLE)
                }
            }

            PickStatus.BOOM -> {
                findViewById<LinearLayout>(R.id.avt_cp_pva_ly_boom).setVisibility(View.VISIBLE)
                // After a loss the pick button is reused as the retry control.
                findViewById<Button>(R.id.avt_cp_pva_button_pick).setText(R.string.zenrovel_string_button_pick_retry)
                findViewById<Button>(R.id.avt_cp_pva_button_pick).apply {
                    isEnabled = AppDataStore.Cash.balance >= pickAmount
                    setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the inventory button is routed through this listener; the other buttons have their
        // own lambdas.
        when (v?.id) {
            R.id.avt_cp_pva_button_inventory -> {
                MainActivity.start(
                    this,
                    MainParcel(BottomTabMenuType.INVENTORY),
                    true
                )
            }
        }
    }

    inner class PickLotteryAdapter(private val imageUrl: String) :
        RecyclerView.g_2<PickLotteryAdapter.ItemViewHolder>() {

        /**
         * A fixed length that the end-of-scroll check and the target positions both depend on.
         */
        override fun getItemCount(): Int = spinnerItemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_row_pick_spinning_layout, parent, false)
            return ItemViewHolder(view)
        }

        /**
         * Even positions show the prize image and odd positions show the boom image, e.g. position
         * 48 is prize and 49 is boom. The spinner's end targets rely on this parity.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView((position + 1) % 2 == 1)
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.d0(containerView) {
            fun bindView(isOk: Boolean) {
                with(this@PickViewActivity) {
                    if (isOk) {
                        glider.m(imageUrl).B0(itemView.findViewById<ImageView>(R.id.iv_spinning))
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_spinning).setImageResource(R.drawable.avtcb_vd_pick_boom)
                    }
                }
            }
        }
    }
}
