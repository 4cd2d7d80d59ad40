/*
 * Shows one roulette game. It looks up the roulette ID from the launching intent in a static info
 * table, fills in the plate images and ticket counts, and finishes with an error toast if the ID
 * is missing or unknown. After a ticket sync it loads the game's ticket cost, its title and the
 * winner ranking. Pressing play sends a participation request, and the server's result sets the
 * final angle of a five-second decelerating spin. When the spin ends, PlateAnimationListener
 * clears isPlaying and calls showResult. The playable state is worked out again whenever either
 * ticket count changes.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RouletteParcel
import com.zenrovel.sdk.cashbutton.core.entity.roulette.RouletteInfoEntity
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocaleOver
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlin.random.Random

class RouletteViewActivity : AppBaseActivity() {
    companion object {
        const val CODE = "00000"
        const val NAME = "RouletteViewActivity"
        /**
         * Wraps the roulette ID in a RouletteParcel under the same extra key that onCreate reads.
         * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance in the task,
         * and tutorial is passed on to the start extension.
         */
        fun start(activity: Activity, rouletteID: String, tutorial: Boolean = false) {
            activity.start(
                Intent(activity, RouletteViewActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("parcel:roulette-view", RouletteParcel(rouletteID))
                },
                ActivityTransitionType.NONE.value,
                tutorial
            )
        }
    }

    /**
     * Set only in onCreate, after the ID is found in the info table. Every request method reads
     * it, so none of them may run before that check.
     */
    private lateinit var rouletteID: String
    /**
     * Static settings for this roulette: plate images, default ticket cost, win and lose angles
     * and result icons.
     */
    lateinit var rouletteInfo: RouletteInfoEntity
    /**
     * Mirrors playView.isEnabled. setPlayable recomputes it whenever either ticket count changes,
     * and animateRoulettePlate forces it false for a spin.
     */
    private var isPlayable = false
    /**
     * Tickets one play costs. It starts from the info table and may be replaced by the server
     * value in requestRouletteGame.
     */
    private var needTicketQuantity: Int = 0
    private var ticketQuantity: Int = 0

    /**
     * True from the start of a spin until the post-spin ticket sync finishes. It is public so
     * PlateAnimationListener can clear it, and both the header close action and onBackPressed
     * check it.
     */
    var isPlaying: Boolean = false
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Each view getter calls findViewById on every access, so none of them may be read before
     * setContentView.
     */
    private val header: HeaderBaseView get() = findViewById(R.id.avt_cp_rva_header)
    private val winnerListView: RecyclerView get() = findViewById(R.id.avt_cp_rva_rcv_winner_list)
    private val winnerNullView: TextView get() = findViewById(R.id.avt_cp_rva_tv_winner_list_null)
    private val plateView: ImageView get() = findViewById(R.id.avt_cp_rva_iv_roulette_plate)
    private val plateBetView: ImageView get() = findViewById(R.id.avt_cp_rva_iv_roulette_bet)
    private val resultCloseView: TextView get() = findViewById(R.id.avt_cp_rva_tv_roulette_result_close)
    private val resultContainerView: FrameLayout get() = findViewById(R.id.avt_cp_rva_ly_roulette_result_container)
    private val resultTextView: TextView get() = findViewById(R.id.avt_cp_rva_iv_roulette_result_text)
    private val resultIconView: ImageView get() = findViewById(R.id.avt_cp_rva_iv_roulette_result_icon)
    private val playView: RelativeLayout get() = findViewById(R.id.avt_cp_rva_ly_roulette_play)
    private val ticketPlayView: AppCompatTextView get() = findViewById(R.id.avt_cp_rva_tv_roulette_play)
    private val ticketNeedCountView: TextView get() = findViewById(R.id.avt_cp_rva_tv_cash_ticket_need_count)
    private val ticketCountView: TextView get() = findViewById(R.id.avt_cp_rva_tv_cash_ticket_count)
    private val bannerView: LinearBannerView get() = findViewById(R.id.avt_cp_fmf_linearBannerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roulette_view_activity)

        // Both failure branches show a toast, finish from the toast callback and return at once,
        // so no view setup or network call runs without a rouletteID.
        extraParcel<RouletteParcel>("parcel:roulette-view")?.apply {
            when (AppConstants.Setting.CashRoulette.infoTable.containsKey(rouletteID)) {
                true -> {
                    this@RouletteViewActivity.rouletteID = rouletteID
                    // The containsKey check above ensures this lookup finds an entry.
                    rouletteInfo = AppConstants.Setting.CashRoulette.infoTable[rouletteID] as RouletteInfoEntity
                }

                false -> {
                    showToast(resID = R.string.zenrovel_string_message_error_common) {
                        finish()
                    }
                    return
                }
            }
        } ?: run {
            showToast(resID = R.string.zenrovel_string_message_error_common) {
                finish()
            }
            return
        }

        // Closing is ignored during a spin, so the screen stays open until the result is shown.
        header.actionClose {
            if (isPlaying) {
                return@actionClose
            }
            finish()
        }

        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        winnerListView.setHasFixedSize(true)
        winnerListView.layoutManager = layoutManager
        // disable touch event
        winnerListView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // The ticket count is set before the cost. At this point needTicketQuantity is still 0, so
        // the button is briefly playable until setNeedTicketQuantity recomputes it; for example, 3
        // tickets against a cost of 5 ends up disabled.
        setTicketQuantity(AppDataStore.Ticket.quantity)
        setNeedTicketQuantity(rouletteInfo.ticketCount)
        plateView.setImageResource(rouletteInfo.plateResId)
        plateBetView.setImageResource(rouletteInfo.plateBetResId)

        resultCloseView.setOnClickListener {
            resultContainerView.toVisible(false)
        }
        // Goes through setOnClickWithDebounce rather than a plain listener, so fast repeated taps
        // are filtered before a participation request is sent.
        playView.setOnClickWithDebounce {
            requestPlayRoulette()
        }

        // The game and ranking requests start only inside the ticket sync callback.
        AppDataStore.Ticket.synchronization {
            requestRouletteGame()
            requestRouletteWinnerList()
        }
    }

    override fun onResume() {
        super.onResume()
        bannerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        bannerView.onPause()
    }

    /**
     * Stores the cost, compares it again with the current ticket count and renders it into an
     * HTML-formatted label. It is called from onCreate with the table value and again with the
     * server value.
     */
    fun setNeedTicketQuantity(quantity: Int) {
        needTicketQuantity = quantity
        setPlayable(needTicketQuantity <= ticketQuantity)
        ticketNeedCountView.text = getString(R.string.zenrovel_string_cash_roulette_ticket_need_count).format(needTicketQuantity).toHtml
    }

    /**
     * The only place playView is enabled or disabled; the ticket button icon switches between the
     * on and off drawables to match.
     */
    private fun setPlayable(isPlayable: Boolean) {
        this.isPlayable = isPlayable
        playView.isEnabled = this.isPlayable
        ticketPlayView.compoundDrawablesWithIntrinsicBounds(
            when (this.isPlayable) {
                true -> R.drawable.avtcb_vd_ticket_button_on
                false -> R.drawable.avtcb_vd_ticket_button_off
            }
        )
    }

    /**
     * Makes the same comparison as setNeedTicketQuantity from the other side: 5 tickets with a
     * cost of 5 is playable, 4 is not.
     */
    private fun setTicketQuantity(quantity: Int) {
        ticketQuantity = quantity
        setPlayable(ticketQuantity >= needTicketQuantity)
        ticketCountView.text = ticketQuantity.toLocaleOver(9999)
    }

    /**
     * Back is ignored during a spin. Otherwise it first dismisses an open result panel and only
     * finishes on a later press.
     */
    override fun onBackPressed() {
        if (isPlaying) {
            return
        }
        if (resultContainerView.visibility == View.VISIBLE) {
            resultContainerView.toVisible(false)
            return
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup errors are logged rather than thrown. The adapter exists only if a ranking
        // loaded with entries.
        try {
            bannerView.release()
            winnerDisplayAdapter?.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "RouletteViewActivity -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                // Posting defers the update to a later pass of the current thread's looper instead
                // of running it inside this callback.
                Handler().post {
                    header.refreshBalance()
                }
            }

            Flower.ACTION_NAME_TICKET_QUANTITY -> {
                Handler().post {
                    setTicketQuantity(AppDataStore.Ticket.quantity)
                }
            }

            else -> {}
        }
    }

    /**
     * A successful participation goes straight to the spin. On failure a dialog is shown whose
     * dismissal does nothing, so the activity stays open.
     */
    private fun requestPlayRoulette() {
        ApiRoulette.postParticipate(rouletteID, object : IEnvelopeCallback<ResParticipateRoulette> {
            override fun onSuccess(envelope: ResParticipateRoulette) {
                animateRoulettePlate(envelope)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showDialog(this@RouletteViewActivity) {
                }
            }
        })
    }

    private fun requestRouletteGame() {
        ApiRoulette.getGame(rouletteID, object : IEnvelopeCallback<ResRouletteGame> {
            override fun onSuccess(envelope: ResRouletteGame) {
                // Looks for the participation item with this fixed ID. Its amount becomes the
                // ticket cost, and rouletteInfo.ticketCount is used when no item matches.
                val participateItem = envelope.participateItems.firstOrNull { it.itemID == "e1af96f44db641a2b718bfb1d558eba4" }
                setNeedTicketQuantity(participateItem?.amount ?: rouletteInfo.ticketCount)
                header.updateTitleText(envelope.title)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // Without game data the screen cannot run, so dismissing the dialog finishes the
                // activity.
                failure.showDialog(this@RouletteViewActivity) {
                    finish()
                }
            }
        })
    }

    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(envelope: ResRanking) {
                // Responses that arrive while the activity is finishing are dropped, so torn-down
                // views are not touched.
                if (currentActivity.isFinishing) {
                    return
                }
                try {
                    if (envelope.rankingList.isNullOrEmpty()) {
                        winnerListView.toVisible(false)
                        winnerNullView.toVisible(true)
                    } else {
                        // A new adapter is created on each non-empty response and kept in the
                        // field so onDestroy can call destroyed on it.
                        winnerDisplayAdapter = WinnerDisplayAdapter(this@RouletteViewActivity, layoutManager)
                        winnerDisplayAdapter?.let {
                            winnerListView.adapter = it
                            it.setWinners(envelope.rankingList)
                            it.startAutoScroll()
                            winnerListView.toVisible(true)
                            winnerNullView.toVisible(false)
                        } ?: kotlin.run {
                            winnerListView.toVisible(false)
                            winnerNullView.toVisible(true)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while binding falls back to the empty-list message, the same
                    // as an empty or failed response.
                    winnerListView.toVisible(false)
                    winnerNullView.toVisible(true)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (currentActivity.isFinishing) {
                    return
                }
                winnerListView.toVisible(false)
                winnerNullView.toVisible(true)
            }
        })
    }

    /**
     * Locks the screen before the spin. Nothing in the spin flow sets playable back to true; only
     * a later setTicketQuantity or setNeedTicketQuantity call does.
     */
    private fun animateRoulettePlate(rouletteResult: ResParticipateRoulette) {
        isPlaying = true
        setPlayable(false)
        // Ten full turns plus the target angle; for example, a winAngle of 45 gives 3645 degrees.
        // The plate stops at the target because 3600 is a multiple of 360.
        val angle = 360f * 10 + when (rouletteResult.isWin) {
            true -> rouletteInfo.winAngle
            else -> rouletteInfo.loseAngle[Random.nextInt(rouletteInfo.loseAngle.size - 1)]
        }
        // Every spin animates from 0, so the rotation left by the previous spin is reset at the
        // start.
        ObjectAnimator.ofFloat(plateView, "rotation", 0.0f, angle).apply {
            interpolator = DecelerateInterpolator()
            duration = 5000L
            // Once the rotation ends, the listener carries on to the ticket sync and showResult.
            addListener(PlateAnimationListener(this@RouletteViewActivity, rouletteResult))
        }.start()
    }

    /**
     * Public because PlateAnimationListener calls it after the spin. Posting defers the UI changes
     * to the current thread's looper.
     */
    @SuppressLint("SetTextI18n")
    fun showResult(rouletteResult: ResParticipateRoulette) {
        Handler().post {
            LogTracer.i { "RESULT -> $rouletteResult" }
            // The marker word is appended only when the server's reward text lacks it, so it
            // appears no more than once.
            if (rouletteResult.rewardText.contains("당첨")) {
                resultTextView.text = rouletteResult.rewardText
            } else {
                resultTextView.text = "${rouletteResult.rewardText} 당첨"
            }
            resultIconView.setImageResource(
                when (rouletteResult.isWin) {
                    true -> rouletteInfo.winIconResId
                    else -> rouletteInfo.loseIconResId
                }
            )
            resultContainerView.toVisible(true)
            // comment-popup
            if (AppConstants.Setting.App.hasCommentPopup.not()) {
                AppConstants.Setting.App.hasCommentPopup = rouletteResult.isWin
            }
        }
    }
}
