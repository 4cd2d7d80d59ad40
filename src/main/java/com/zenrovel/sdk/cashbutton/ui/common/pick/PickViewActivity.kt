/*
 * Runs a one-item prize screen in two modes chosen by the parcel's absolute flag: a pick mode that
 * spins a horizontal strip of images to reveal a win or a loss, and a purchase mode that skips the
 * spin and always ends in a win. onCreate reads the parcel and wires the views, then
 * requestPickItem loads the price and shows READY. A button tap goes through account verification
 * and then executePick, which posts the pick, stores the new balance and isWin, and moves to ING.
 * The scroll listener or, in purchase mode, a delayed post then moves the screen to WIN or BOOM,
 * all through viewBindPickStatus.
 */
package com.zenrovel.sdk.cashbutton.ui.common.pick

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
import androidx.recyclerview.widget.LinearSmoothScroller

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
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.databinding.PickViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

class PickViewActivity : AppBaseActivity<PickViewActivityBinding>(), View.OnClickListener {

    /**
     * Id of the item to pick; if it is empty, onCreate shows an error and returns before any other
     * setup.
     */
    private lateinit var pickItemID: String
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var linearSmoothScroller: LinearSmoothScroller
    /**
     * Smooth-scroll time per inch of travel; calculateSpeedPerPixel divides it by the screen
     * density, so at 480 dpi each pixel takes 150 / 480 = 0.3125 ms.
     */
    private var millisPerInch = 150f
    /**
     * Length of the spinner list; the win and loss targets in executePickResult are counted back
     * from this value.
     */
    private val spinnerItemCount = 50
    /**
     * Price of one pick, taken from the server in requestPickItem; it stays 0 until then, so the
     * buttons are enabled whatever the balance.
     */
    private var pickAmount = 0
    private var isWin = false
    /**
     * True for purchase mode, which changes the labels, skips the spinner animation and always
     * ends in WIN.
     */
    internal var absolute = false
    /**
     * Current screen state, written only by viewBindPickStatus; the header back action reads it.
     */
    private var pickStatusSelected = PickStatus.READY

    companion object {
        const val NAME = "PickViewActivity"
        const val CODE = "00000"

        /**
         * Sends the parcel under the same "parcel:pick-item" key that onCreate reads back.
         * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task instead of stacking a
         * second one.
         */
        fun start(activity: Activity, parcel: PickParcel, bundle: Bundle?) {
            val intent = Intent(activity, PickViewActivity::class.java)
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

        // Each field is read from the same intent extra, and a missing parcel gives false, an
        // empty string or 0.
        absolute = extraParcel<PickParcel>("parcel:pick-item")?.absolute ?: false
        pickItemID = extraParcel<PickParcel>("parcel:pick-item")?.pickItemID ?: ""
        val title = extraParcel<PickParcel>("parcel:pick-item")?.name ?: ""
        val brandName = extraParcel<PickParcel>("parcel:pick-item")?.brandName ?: ""
        val amount = (extraParcel<PickParcel>("parcel:pick-item")?.amount ?: 0).toLocale
        val imageUrl = extraParcel<PickParcel>("parcel:pick-item")?.imageUrl ?: ""

        // With no item id, nothing can be requested, so the user only sees a dialog that closes
        // the screen. The rest of onCreate is skipped, which leaves layoutManager and
        // linearSmoothScroller uninitialized.
        if (pickItemID.isEmpty()) {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_error_common) {
                finish()
            }.show()
            return
        }

        // Back navigation is ignored while a pick is in progress
        binding!!.avtCpPvaHeader.actionBack {
            if (pickStatusSelected != PickStatus.ING) {
                onBackPressed()
            }
        }

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // A custom scroller sets the spin speed from millisPerInch. This one instance is reused
        // for every spin.
        linearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return millisPerInch / displayMetrics.densityDpi
            }
        }

        // The parcel's values are shown first, and requestPickItem later replaces the amount and
        // brand name with the server's values.
        binding!!.avtCpPvaTvTitle.text = title
        binding!!.avtCpPvaTvAmount.text = amount
        binding!!.avtCpPvaTvBrandName.text = brandName

        // Purchase mode swaps the header title, labels and backgrounds, and shows the item image
        // in the ready view.
        if (absolute) {
            binding!!.avtCpPvaHeader.updateTitleResource(R.string.zenrovel_string_purchase)
            glider?.load(imageUrl)?.into(binding!!.avtCpPvaIvReady)
            binding!!.avtCpPvaLyItem.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            binding!!.avtCpPvaIvReady.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            binding!!.avtCpPvaButtonRetry.setText(R.string.zenrovel_string_button_purchase_retry)
            binding!!.avtCpPvaTvWinDescription.setText(R.string.zenrovel_string_please_check_your_inventory_for_the_purchase)
        }

        with(binding!!.avtCpPvaRcvLottery) {
            setHasFixedSize(true)
            layoutManager = this@PickViewActivity.layoutManager
            // Every row shows either the item image or a loss image, so the row where the spin
            // stops decides what the user sees.
            adapter = PickLotteryAdapter(imageUrl)
            addOnScrollListener(onScrollCallback)
            // Blocks manual scrolling of the spinner
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })
        }

        binding!!.avtCpPvaButtonPick.setOnClickListener {
            requestPick()
        }

        binding!!.avtCpPvaButtonRetry.setOnClickListener {
            requestPick()
        }

        binding!!.avtCpPvaButtonInventory.setOnClickListener(this)

        // Loads the price before the pick button is shown; READY is first bound in its success
        // callback.
        requestPickItem()
    }

    /**
     * The banner is told about each lifecycle event and is released in onDestroy.
     */
    override fun onResume() {
        super.onResume()
        binding!!.avtCpFmfLinearBannerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding!!.avtCpFmfLinearBannerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding!!.avtCpFmfLinearBannerView.release()
    }

    // Shows the pick result once the spinner has reached its end
    private val onScrollCallback = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Runs on every scroll state change. The end test passes once the last rows are on
            // screen: with 50 rows, a first fully visible position of 47 and 3 children gives 50 ≥
            // 49. It can pass on more than one state change, and each repeat binds the same state
            // again.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val findFirstCompletelyVisibleItemPosition =
                layoutManager.findFirstCompletelyVisibleItemPosition()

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

    /**
     * Shows the loading dialog until the item request returns. On failure, the error dialog closes
     * the screen, because there is no price to pick with.
     */
    private fun requestPickItem() {
        loadingDialog?.show()
        ApiItemPick.getPickItem(
            pickItemID,
            object : IEnvelopeCallback<ResPickItem> {
                override fun onSuccess(item: ResPickItem) {
                    loadingDialog?.dismiss()

                    // The server's amount becomes the price used for the button text and for the
                    // balance checks in viewBindPickStatus.
                    pickAmount = item.amount

                    binding!!.avtCpPvaTvAmount.text = item.amount.toLocale
                    binding!!.avtCpPvaTvBrandName.text = item.brandName

                    viewBindPickStatus(PickStatus.READY)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog?.dismiss()

                    failure.showDialog(this@PickViewActivity) {
                        finish()
                    }
                }
            })
    }

    /**
     * The action type given to account verification follows the mode. Only after verification
     * passes does the loading dialog appear, and the pick is sent 1000 ms later from a new
     * main-thread Handler.
     */
    private fun requestPick() {
        val status = if (absolute) VerifyAccountActionType.PURCHASE else VerifyAccountActionType.PICK
        VerifyAccountLinkHelper.verifyAccount(this@PickViewActivity, status) {
            loadingDialog?.show()
            Handler().postDelayed(
                pickRequestRunnable@ {
                    executePick()
                }, 1000
            )
        }
    }

    /**
     * The server decides the outcome. The balance and isWin are stored before the screen moves to
     * ING, so that the scroll listener and later balance checks see the new values.
     */
    private fun executePick() {
        ApiItemPick.postPick(
            pickItemID,
            object : IEnvelopeCallback<ResPick> {
                override fun onSuccess(pick: ResPick) {
                    loadingDialog?.dismiss()
                    AppDataStore.Cash.updateValue(pick.balance)
                    binding!!.avtCpPvaHeader.refreshBalance()
                    isWin = pick.isWin
                    // This flag can only change from false to true here: a win sets it, and a
                    // later loss never clears it.
                    with(AppConstants.Setting.App) {
                        if (!hasCommentPopup) {
                            hasCommentPopup = isWin
                        }
                    }
                    viewBindPickStatus(PickStatus.ING)
                    // Only pick mode runs the spinner. Purchase mode reaches WIN through the
                    // delayed post in the ING branch of viewBindPickStatus.
                    if (!absolute) {
                        executePickResult()
                    }
                }

                // After a failed pick, dismissing the error dialog returns the screen to READY so
                // the user can try again.
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog?.dismiss()
                    failure.showDialog(this@PickViewActivity) {
                        viewBindPickStatus(PickStatus.READY)
                    }
                }
            }
        )
    }

    /**
     * Jumps back to the first row, then starts the smooth scroll in a post, so the jump is laid
     * out before the scroller measures its distance.
     */
    private fun executePickResult() {
        binding!!.avtCpPvaRcvLottery.scrollToPosition(0)
        binding!!.avtCpPvaRcvLottery.post {
            // A win stops at row 48, where (48 + 1) % 2 == 1 shows the item image. A loss stops at
            // row 49, where (49 + 1) % 2 == 0 shows the loss image.
            linearSmoothScroller.targetPosition = if (isWin) spinnerItemCount - 2 else spinnerItemCount - 1
            layoutManager.startSmoothScroll(linearSmoothScroller)
        }
    }

    /**
     * Every state view and button is hidden first, so each branch only has to show its own views,
     * and calling it again with the same state gives the same result.
     */
    private fun viewBindPickStatus(status: PickStatus) {
        binding!!.avtCpPvaIvReady.setVisibility(View.GONE)
        binding!!.avtCpPvaIvConfetti.setVisibility(View.GONE)
        binding!!.avtCpPvaLyReady.setVisibility(View.GONE)
        binding!!.avtCpPvaLyBoom.setVisibility(View.GONE)
        binding!!.avtCpPvaLyWin.setVisibility(View.GONE)
        binding!!.avtCpPvaButtonPick.setVisibility(View.GONE)
        binding!!.avtCpPvaButtonInventory.setVisibility(View.GONE)
        binding!!.avtCpPvaButtonRetry.setVisibility(View.GONE)

        pickStatusSelected = status
        when (status) {
            PickStatus.READY -> {
                // The button label is a format string filled with pickAmount, for example 100 in
                // "%d"-style text.
                if (absolute) {
                    binding!!.avtCpPvaButtonPick.text =
                        getString(R.string.zenrovel_string_button_purchase_confirm).format(pickAmount)
                    binding!!.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_touch_the_button_to_purchase_a_prize)
                } else {
                    binding!!.avtCpPvaButtonPick.text =
                        getString(R.string.zenrovel_string_button_pick_confirm).format(pickAmount)
                    binding!!.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_touch_the_button_to_pick_a_prize)
                }

                binding!!.avtCpPvaIvReady.setVisibility(View.VISIBLE)
                binding!!.avtCpPvaLyReady.setVisibility(View.VISIBLE)
                binding!!.avtCpPvaButtonPick.apply {
                    // The pick button is disabled when the stored balance is below the price; with
                    // a balance of 80 and a price of 100, it stays visible but disabled.
                    isEnabled = AppDataStore.Cash.balance >= pickAmount
                    setVisibility(View.VISIBLE)
                }
            }

            PickStatus.ING -> {
                if (absolute) {
                    binding!!.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_purchase_ing)
                    binding!!.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_purchase_ing)
                    // In purchase mode there is no spin, so this post moves to WIN after 800 ms,
                    // whatever isWin holds.
                    binding!!.avtCpPvaButtonPick.postDelayed(
                        {
                            viewBindPickStatus(PickStatus.WIN)
                        }, 800
                    )
                } else {
                    binding!!.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_pick_ing)
                    binding!!.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_doo_goo_doo_goo_doo_goo)
                }
                binding!!.avtCpPvaLyReady.setVisibility(View.VISIBLE)
                binding!!.avtCpPvaButtonPick.apply {
                    // The button stays visible but disabled while the pick runs, so it cannot be
                    // tapped twice.
                    isEnabled = false
                    setVisibility(View.VISIBLE)
                }
            }

            PickStatus.WIN -> {
                if (absolute) {
                    binding!!.avtCpPvaTvWinResultText.setText(R.string.zenrovel_string_i_purchase)
                    binding!!.avtCpPvaIvConfetti.toVisible(false)
                } else {
                    binding!!.avtCpPvaTvWinResultText.setText(R.string.zenrovel_string_i_won)
                    binding!!.avtCpPvaIvConfetti.toVisible(true)
                }
                binding!!.avtCpPvaLyWin.setVisibility(View.VISIBLE)
                binding!!.avtCpPvaButtonInventory.setVisibility(View.VISIBLE)
                // After a win, the retry button starts a new pick through requestPick, using the
                // same balance check as the pick button.
                binding!!.avtCpPvaButtonRetry.apply {
                    isEnabled = AppDataStore.Cash.balance >= pickAmount
                    setVisibility(View.VISIBLE)
                }
            }

            PickStatus.BOOM -> {
                binding!!.avtCpPvaLyBoom.setVisibility(View.VISIBLE)
                // After a loss, the pick button is shown again with a retry label, and it still
                // calls requestPick.
                binding!!.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_pick_retry)
                binding!!.avtCpPvaButtonPick.apply {
                    isEnabled = AppDataStore.Cash.balance >= pickAmount
                    setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Only the inventory button uses this listener; it opens the dashboard on its inventory tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pva_button_inventory -> {
                AvtDashBoardMainActivity.start(
                    this,
                    MainParcel(BottomTabMenuType.INVENTORY),
                    true
                )
            }
        }
    }

    /**
     * A fixed strip of spinnerItemCount rows. Even positions show the item image, odd positions
     * show the loss image, so position 0 shows the image and position 1 the loss image.
     */
    inner class PickLotteryAdapter(private val imageUrl: String) :
        RecyclerView.Adapter<PickLotteryAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = spinnerItemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_row_pick_spinning_layout, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView((position + 1) % 2 == 1)
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
            fun bindView(isOk: Boolean) {
                // Runs in the activity's scope so that the row can use its image loader, which may
                // be null, in which case the row is left as inflated.
                with(this@PickViewActivity) {
                    if (isOk) {
                        glider?.load(imageUrl)?.into(containerView.findViewById<ImageView>(R.id.iv_spinning)!!)
                    } else {
                        containerView.findViewById<ImageView>(R.id.iv_spinning)?.setImageResource(R.drawable.avtcb_vd_pick_boom)
                    }
                }
            }
        }
    }
}
