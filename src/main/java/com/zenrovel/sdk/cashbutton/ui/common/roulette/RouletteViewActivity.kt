/*
 * Hosts the cash roulette game: the companion preloads the wheel image and then opens the screen,
 * and onCreate reads the parcel and hands off to setView. setView wires the UI and, once the
 * ticket store has synchronized, loads the game definition and the winner ranking. Playability is
 * derived from two shared fields, the held ticket count and the ticket count needed, which both
 * setters compare whenever either changes. A spin disables play, asks the server for a result,
 * rotates the wheel towards an angle chosen from that result, then waits for the cash and ticket
 * stores to synchronize before showing the reward. While the spin runs, isPlaying blocks both back
 * navigation and the header close button.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RouletteParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRouletteViewActivityBinding
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toHtml
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.ViewExtension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.support.ViewExtension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.random.Random

internal class RouletteViewActivity : AppBaseActivity<AvtcbLyRouletteViewActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "RouletteViewActivity"

        /**
         * Builds the launch intent; the extra key must match the one read in onCreate, and close
         * is passed on as isFinish so the caller can be finished in the same step.
         */
        private fun startActivity(
            activity: Activity,
            rouletteID: String,
            headerTitle: String,
            imageUrl: String,
            close: Boolean = false
        ) {
            val intent = Intent(activity, RouletteViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(
                "parcel:roulette-view",
                RouletteParcel(
                    rouletteID = rouletteID,
                    headerTitle = headerTitle,
                    imageUrl = imageUrl
                )
            )
            activity.start(
                intent = intent,
                animType = ActivityTransitionType.NONE.value,
                isFinish = close
            )
        }

        /**
         * With a non-empty image URL the wheel image is first preloaded through Glide with
         * DiskCacheStrategy.ALL, and the screen opens only from onResourceReady, so the later load
         * in the activity can be served from cache; an empty URL opens the screen immediately.
         */
        fun start(activity: Activity, rouletteID: String, headerTitle: String, imageUrl: String, close: Boolean = false) {
            if (imageUrl.isEmpty()) {
                startActivity(activity, rouletteID, headerTitle, imageUrl, close)
            } else {
                Glide.with(activity)
                    .load(imageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            // A preload failure shows the retry toast and finishes the calling
                            // activity; the roulette screen is never opened.
                            Toast.makeText(CashButtonSetting.appContext, activity.getString(R.string.zenrovel_string_roulette_game_failed_try_again_in_a_few_minute), Toast.LENGTH_SHORT).show()
                            activity.finish()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            startActivity(activity, rouletteID, headerTitle, imageUrl, close)
                            return false
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload()
            }
        }
    }

    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null
    /**
     * Lazily created once and handed to both the WinnerDisplayAdapter and the RecyclerView in
     * setView, so both work with the same instance.
     */
    private val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) }

    /**
     * Assigned in onCreate only when the parcel is present, and every request that reads it is
     * started from setView after that assignment.
     */
    private lateinit var rouletteID: String

    private var isPlayable = false

    /**
     * Held ticket count and required ticket count; both start at 0, so until the game response
     * sets the requirement, any count of zero or more counts as playable.
     */
    private var ticketQuantity = 0
    private var needTicketQuantity = 0

    /**
     * True from the start of a spin until both post-spin syncs have called back; onBackPressed and
     * the header close action refuse to leave while it is set.
     */
    var isPlaying = false

    /**
     * Overrides the base activity's observer; the cash event only refreshes the header balance,
     * while the three ticket actions all carry the new count in the same parcel extra.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i(message = { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" })
                    if (available) {
                        binding?.avtCpRvaHeader?.refreshBalance()
                    }
                }

                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    LogTracer.i(message = { "$activityName -> Flower.TICKET_CONDITION : $action" })
                    if (available) {
                        // A missing parcel or quantity falls back to 0, which disables play unless
                        // the requirement is also 0.
                        val ticketQuantity = extras.extraParcel<FlowRvTicketConditionParcel>("parcel:flow-rv-ticket-condition-parcel")?.quantity ?: 0
                        onTicketUpdate(ticketQuantity = ticketQuantity)
                    }
                }

                else -> {
                    LogTracer.i(message = { "$activityName -> Flower::${action.name}" })
                }
            }
        }
    }

    private fun onTicketUpdate(ticketQuantity: Int) {
        setTicketQuantity(ticketQuantity)
    }

    /**
     * Play is disabled before the request is sent, so further taps cannot start a second
     * participation while one is pending. On failure it is re-enabled only after the error
     * dialog's callback runs; on success nothing here re-enables it, so it stays off until a later
     * ticket or requirement update calls setPlayable again.
     */
    private fun requestPlayRoulette() {
        setPlayable(false)
        ApiRoulette.postParticipate(rouletteID = rouletteID, callback = object : IEnvelopeCallback<ResParticipateRoulette> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    // The dialog is shown only on a still-alive activity from the weak reference;
                    // if that activity is gone, play stays disabled.
                    weakActivity?.get()?.let { rootActivity ->
                        if (rootActivity.isAlive()) {
                            failure.showDialog(activity = rootActivity) {
                                setPlayable(true)
                            }
                        }
                    }
                }
            }

            override fun onSuccess(success: ResParticipateRoulette) {
                if (available) {
                    animateRoulettePlate(rouletteResult = success)
                }
            }
        })
    }

    /**
     * Loads the game definition. A request failure or an empty server image closes the screen
     * after a message. Otherwise it loads the wheel image, takes the required ticket amount from
     * the matching participate item, and sets the title.
     */
    private fun requestRouletteGame(headerTitle: String, imageUrl:String) {
        ApiRoulette.getGame(rouletteID = rouletteID, callback = object : IEnvelopeCallback<ResRouletteGame> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    failure.showDialog(this@RouletteViewActivity) { finish() }
                }
            }

            override fun onSuccess(success: ResRouletteGame) {
                if (available) {
                    // An empty server image closes the screen even when the caller supplied its
                    // own image URL.
                    if (success.imageUrl.isEmpty()) {
                        Toast.makeText(CashButtonSetting.appContext, getString(R.string.zenrovel_string_roulette_game_failed_try_again_in_a_few_minute), Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        binding?.avtCpRvaIvRoulette?.let { roulette ->
                            Glide.with(CashButtonSetting.appContext ?: return@let)
                                .load(imageUrl.ifEmpty { success.imageUrl })
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>, isFirstResource: Boolean
                                    ): Boolean {
                                        Toast.makeText(CashButtonSetting.appContext, getString(R.string.zenrovel_string_roulette_game_failed_try_again_in_a_few_minute), Toast.LENGTH_SHORT).show()
                                        finish()
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable?,
                                        model: Any?,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        onRouletteImageReady()
                                        return false
                                    }
                                })
                                .into(roulette)
                        }

                        // The response must describe the roulette that was requested; on a
                        // mismatch a snackbar is shown and the screen finishes once it is handled.
                        if (rouletteID == success.rouletteID) {
                            val participateItem = success.participateItems.find {
                                it.itemID == "e1af96f44db641a2b718bfb1d558eba4"
                            }
                            // If no participate item matches, the requirement becomes 0, so play
                            // is enabled whenever the ticket count is 0 or more.
                            setNeedTicketQuantity(needTicketQuantity = participateItem?.amount ?: 0)
                            // The launch title wins; the server display title is used only when
                            // the launch title is empty.
                            binding?.avtCpRvaHeader?.updateTitleText(headerTitle.ifEmpty { success.displayTitle.getInAppPointName() })
                        } else {
                            showSnackBar(resId = R.string.zenrovel_string_message_error_common) {
                                finish()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Any outcome other than a non-empty ranking that the adapter accepts falls back to the
     * empty-state view, including request failure and exceptions thrown inside runCatching.
     */
    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(callback = object : IEnvelopeCallback<ResRanking> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    showEmptyWinnerList()
                }
            }

            override fun onSuccess(success: ResRanking) {
                if (available) {
                    runCatching {
                        if (success.rankingList.isEmpty()) {
                            showEmptyWinnerList()
                        } else {
                            // The elvis branch also runs when the adapter is null or setWinners
                            // yields null, so the list is never left visible without data.
                            winnerDisplayAdapter?.setWinners(winners = success.rankingList)?.let {
                                binding?.avtCpRvaRcvWinnerList?.toVisible(true)
                                binding?.avtCpRvaTvWinnerListNull?.toVisible(false)
                            } ?: showEmptyWinnerList()
                        }
                    }.onFailure {
                        showEmptyWinnerList()
                    }
                }
            }
        })
    }

    private fun showEmptyWinnerList() {
        binding?.avtCpRvaRcvWinnerList?.toVisible(false)
        binding?.avtCpRvaTvWinnerListNull?.toVisible(true)
    }

    /**
     * Stores the requirement and recomputes playability against the current ticket count; for
     * example a requirement of 3 with 2 tickets disables play, and with 3 tickets enables it.
     */
    private fun setNeedTicketQuantity(needTicketQuantity: Int) {
        this.needTicketQuantity = needTicketQuantity
        if (available) {
            setPlayable(needTicketQuantity <= ticketQuantity)
            binding?.avtCpRvaTvCashTicketNeedCount?.let { tv ->
                tv.text = getString(R.string.zenrovel_string_cash_roulette_ticket_need_count).format(needTicketQuantity).getInAppPointName().toHtml
            }
        }
    }

    /**
     * Updates only the flag when the activity is not available, so the view may lag behind
     * isPlayable until the next call.
     */
    internal fun setPlayable(playable: Boolean) {
        isPlayable = playable
        if (available) {
            binding?.avtCpRvaLyRoulettePlay?.setEnabled(isPlayable)
            binding?.avtCpRvaTvRoulettePlay?.let { tv ->
                tv.text = (binding?.avtCpRvaTvRoulettePlay?.text?.toString() ?: "").getInAppPointName()
                tv.compoundDrawablesWithIntrinsicBounds(if (isPlayable) R.drawable.avtcb_vd_ticket_button_on else R.drawable.avtcb_vd_ticket_button_off)
            }
        }
    }

    /**
     * Uses the same comparison as setNeedTicketQuantity, written the other way round, so whichever
     * value changes last decides the button state.
     */
    private fun setTicketQuantity(ticketQuantity:Int) {
        this.ticketQuantity = ticketQuantity
        if (available) {
            setPlayable(ticketQuantity >= needTicketQuantity)
            binding?.avtCpRvaTvCashTicketCount?.let { tv ->
                tv.text = this.ticketQuantity.toLocale
            }
        }
    }

    /**
     * Wires the header, wheel image, winner list, ticket count, result panel and play button; the
     * network requests start only from the ticket sync callback at the end.
     */
    private fun setView(headerTitle:String, imageUrl:String) {
        // headerview
        binding?.avtCpRvaHeader?.actionClose {
            // Closing is ignored while a spin is running, matching onBackPressed.
            if (!isPlaying) finish()
        }
        binding?.avtCpRvaHeader?.updateTitleText(title = headerTitle)

        if (imageUrl.isNotEmpty()) {
            // Glide for image
            binding?.avtCpRvaIvRoulette?.let { roulette ->
                Glide.with(CashButtonSetting.appContext ?:return@let)
                    .load(imageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            // A load failure is ignored here; requestRouletteGame loads the image
                            // again and closes the screen if that load fails.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            onRouletteImageReady()
                            return false
                        }
                    })
                    .into(roulette)
            }
        }

        // winner-display-adapter
        winnerDisplayAdapter = WinnerDisplayAdapter(context = this@RouletteViewActivity, layoutManager = layoutManager).also { adapter ->
            binding?.avtCpRvaRcvWinnerList?.setAdapter(adapter)
        }
        binding?.avtCpRvaRcvWinnerList?.layoutManager = layoutManager
        binding?.avtCpRvaRcvWinnerList?.setHasFixedSize(true)
        // consume all touches so the winner list cannot be scrolled by the user
        binding?.avtCpRvaRcvWinnerList?.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning true sends every gesture to this listener's onTouchEvent, which
                // SimpleOnItemTouchListener leaves empty, so the rows never receive the touches.
                return true
            }
        })

        // ticket-quantity
        setTicketQuantity(ticketQuantity = AppDataStore.Ticket.quantity)

        // result-close
        binding?.avtCpRvaTvRouletteResultClose?.setOnClickListener {
            // Only hides the result panel; it does not touch playability or isPlaying.
            binding?.avtCpRvaLyRouletteResultContainer?.toVisible(false)
        }

        // play-btn
        binding?.avtCpRvaLyRoulettePlay?.let { play ->
            play.setOnClickWithDebounce {
                if (available) {
                    requestPlayRoulette()
                }
            }
        }

        // 동기화 처리
        AppDataStore.Ticket.synchronization {
            if (available) {
                requestRouletteGame(headerTitle, imageUrl)
                requestRouletteWinnerList()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun showResult(roulette: ResParticipateRoulette) {
        leakHandler.post {
            if (available) {
                LogTracer.i {
                    "RESULT -> ${roulette.toString()}"
                }
                // If the reward text already contains the marker word it is shown unchanged;
                // otherwise the word is appended and the result goes through getInAppPointName.
                if (roulette.rewardText.contains("당첨")) {
                    binding?.avtCpRvaIvRouletteResultText?.text = roulette.rewardText
                } else {
                    binding?.avtCpRvaIvRouletteResultText?.text = "${roulette.rewardText} 당첨".getInAppPointName()
                }
                binding?.avtCpRvaLyRouletteResultContainer?.toVisible(true)

                // 댓글 PopUP 여부
                AppConstants.Setting.App.let { app ->
                    if (!app.hasCommentPopup) {
                        app.hasCommentPopup = roulette.isWin
                    }
                }
            }
        }
    }

    /**
     * The rotation target is the angle picked for the result plus ten full turns, for example 90
     * plus 3600 gives 3690 degrees for a win. DecelerateInterpolator makes the wheel slow down
     * over 5000 ms and come to rest at that angle.
     */
    private fun animateRoulettePlate(rouletteResult: ResParticipateRoulette) {
        isPlaying = true

        // 회전 각도 설정
        val angle = when (rouletteResult.isWin) {
            true -> 90F
            // Picks one entry uniformly by index; the loseAngle list must be non-empty, because
            // Random.nextInt needs a positive bound.
            false -> AppConstants.Setting.CashRoulette.loseAngle[Random.nextInt(AppConstants.Setting.CashRoulette.loseAngle.size)]
        }
        val degree = angle + 360F * 10
        // Resets the view so a second spin starts from 0 degrees, the same start value the
        // animator uses.
        binding?.avtCpRvaIvRoulette?.rotation = 0F
        binding?.avtCpRvaIvRoulette?.let { roulette ->
            ObjectAnimator.ofFloat(roulette, "rotation", 0F, degree).apply {
                this.interpolator = DecelerateInterpolator()
                this.duration = 5000L
                this.addListener(object : AnimatorEventCallback() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (available) {
                            // Cash and then tickets are synchronized in sequence. isPlaying is
                            // cleared and the result is shown only after both have called back, so
                            // back navigation stays blocked until then.
                            AppDataStore.Cash.synchronization { _, _ ->
                                AppDataStore.Ticket.synchronization {
                                    if (available) {
                                        isPlaying = false
                                        showResult(roulette = rouletteResult)
                                    }
                                }
                            }
                        }
                    }
                })
            }.start()
        }
    }

    /**
     * The background plate and pin appear only after a wheel image has loaded. The method can run
     * twice, once from setView and once from requestRouletteGame, which is harmless because it
     * only sets resources.
     */
    private fun onRouletteImageReady() {
        if (available) {
            binding?.avtCpRvaIvRouletteBackground?.adjustViewBounds = true
            binding?.avtCpRvaIvRouletteBackground?.setImageResource(R.drawable.avtcb_ir_cash_roulette_common_back_plate)
            binding?.avtCpRvaIvRouletteBackgroundPin?.setImageResource(R.drawable.avtcb_ir_cash_roulette_common_pin)
        }
    }

    /**
     * Back is ignored during a spin; otherwise it first dismisses a visible result panel and only
     * closes the screen when no panel is showing.
     */
    override fun onBackPressed() {
        if (isPlaying) {
            return
        }
        if ((binding?.avtCpRvaLyRouletteResultContainer?.isVisible == true)) {
            binding?.avtCpRvaLyRouletteResultContainer?.toVisible(false)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key matches the one written by the companion's startActivity; without the parcel,
        // rouletteID stays unassigned and setView is never called.
        val parcel = extraParcel<RouletteParcel>("parcel:roulette-view")
        if (parcel == null) {
            showSnackBar(resId = R.string.zenrovel_string_message_error_common) {
                finish()
            }
        } else {
            LogTracer.i(message = {
                "$activityName -> onCreate -> [ " +
                        "rouletteID: ${parcel.rouletteID}, " +
                        "headerTitle: ${parcel.headerTitle}, " +
                        "imageUrl: ${parcel.imageUrl}" +
                        " ]"
            })
            rouletteID = parcel.rouletteID // SET ROULETTE ID
            setView(headerTitle = parcel.headerTitle, imageUrl = parcel.imageUrl)
        }
    }

    /**
     * Releases the banner view and the adapter; any exception is logged so that teardown does not
     * crash.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding?.avtCpFmfLinearBannerView?.release()
            winnerDisplayAdapter?.destroyed()
        } catch (ex: Throwable) {
            LogTracer.e { "$activityName -> onDestroy -> Exception { ${ex.message} }" }
        }
    }

    /**
     * Forwards the pause to the banner view and ignores any exception it throws.
     */
    override fun onPause() {
        super.onPause()
        try {
            binding?.avtCpFmfLinearBannerView?.onPause()
        } catch (ignore: Throwable) {}
    }

    /**
     * Forwards the resume to the banner view and ignores any exception it throws.
     */
    override fun onResume() {
        super.onResume()
        try {
            binding?.avtCpFmfLinearBannerView?.onResume()
        } catch (ignore: Throwable) {}

    }
}
