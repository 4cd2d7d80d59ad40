/*
 * Shows a list of roulette games, an auto-scrolling list of winners, and the user's ticket counts,
 * and can jump straight to a ticket or roulette page on open. onCreate sets up both RecyclerViews
 * and the two ticket buttons, fills the ticket fields from AppDataStore, and handles the landing
 * extra. It then fires the games and ranking requests, whose callbacks update the views only while
 * available is true. Afterwards, events from eventObserver refresh the balance, or re-read all
 * three ticket values from AppDataStore through onTicketUpdate.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraBoolean
import com.zenrovel.sdk.cashbutton.core.extension.extraString
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowRouletteBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRouletteListActivityBinding
import com.zenrovel.sdk.cashbutton.support.CommonExtension.getVerifyHexColor
import com.zenrovel.sdk.cashbutton.support.CommonExtension.toLocale
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Screen binding comes from AppBaseActivity, which also supplies binding, weakActivity,
 * loadingDialog, glider and available used below.
 */
class RouletteListActivity : AppBaseActivity<AvtcbLyRouletteListActivityBinding>() {
    companion object {
        const val NAME = "RouletteListActivity"
        const val CODE = "00000"
        /**
         * Landing values that onCreate matches against the sub-page extra; any other non-empty
         * value is passed on as the roulette ID argument of RouletteViewActivity.start.
         */
        const val LANDING_CASH_TICKET = "0"
        const val LANDING_RV_TICKET = "1"

        /**
         * Despite its name, this key carries the showTicketAcquire boolean, while extraKeySubName
         * carries the landing sub-page string.
         */
        const val extraKeyName = "bundle:show-ticket-acquire"
        const val extraKeySubName = "bundle:show-acquire-ticket"

        fun start(activity: Activity, showTicketAcquire: Boolean = false, LandingSubPage: String = "", showAnimation: Boolean = false) {
            val intent = Intent(activity, RouletteListActivity::class.java)
            // With CLEAR_TOP, an existing instance of this activity in the task has the activities
            // above it cleared instead of a second instance stacking on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(extraKeyName, showTicketAcquire)
            intent.putExtra(extraKeySubName, LandingSubPage)
            activity.start(intent, ActivityTransitionType.NONE.value)
        }
    }

    /**
     * Created in onCreate and told to release itself through destroyed() in onDestroy.
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    private var showTicketAcquire: Boolean = false
    /**
     * These cache the last value each setter wrote; the visible text is updated from them only
     * while available is true.
     */
    private var ticketQuantity: Int = 0
    private var ticketReceivableCount: Int = 0
    private var rvTicketReceivableCount: Int = 0
    /**
     * Assigned before the adapter is built, because the same instance is handed to
     * WinnerDisplayAdapter and attached to the RecyclerView.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to false.
        showTicketAcquire = this.extraBoolean(key = extraKeyName) ?: false
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        winnerDisplayAdapter = WinnerDisplayAdapter(this, layoutManager)
        binding?.avtCpRlaRcvWinnerList?.adapter = winnerDisplayAdapter
        binding?.avtCpRlaRcvWinnerList?.layoutManager = layoutManager
        binding?.avtCpRlaRcvWinnerList?.setHasFixedSize(true)
        // the winner list only scrolls on its own, so touches are swallowed
        binding?.avtCpRlaRcvWinnerList?.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean = true
        })
        binding?.avtCpRlaWrapList?.setListLayoutManager(LinearLayoutManager(this))
        binding?.avtCpRlaWrapList?.setListHasFixedSize(true)
        binding?.avtCpRlaWrapList?.setListAddItemDecoration(VerticalDividerItemDecoration(this, R.drawable.avtcb_d_v_l_dfe4e9_s24_e24, 1, false))
        // The list stays in LOADING until requestRouletteList's callback either sets ERROR or
        // installs an adapter.
        binding?.avtCpRlaWrapList?.status = ComplexListView.ComplexStatus.LOADING

        // Retry simply reissues the games request, which shows the loading dialog again.
        binding?.avtCpRlaWrapList?.actionRetry { this.requestRouletteList() }
        binding?.avtCpRlaHeader?.actionClose { finish() }
        // Initial values come from AppDataStore; later changes arrive through onTicketUpdate.
        this.setTicketQuantity(AppDataStore.Ticket.quantity)
        this.setTicketReceivableCount(AppDataStore.TicketCondition.receivableCount)
        this.setRvTicketReceivableCount(AppDataStore.RvTicketCondition.receivableCount)
        // Inside apply, this is the activity held by weakActivity, so the buttons are initialised
        // only if that reference still resolves to a live activity.
        weakActivity?.get()?.apply {
            if (isAlive) {
                binding?.avtCpRlaButtonCashTicketAcquire?.initialize(this, 1)
                binding?.avtCpRlaButtonCashTicketRvAcquire?.initialize(this, 2)
            }
        }
        val landingSubPage = this.extraString(key = extraKeySubName) ?: ""
        LogTracer.i { "$activityName -> onCreate -> $landingSubPage" }
        // An empty landing value keeps the user on this list; "0" and "1" open the matching ticket
        // button's page.
        if (landingSubPage.isNotEmpty()) {
            if (landingSubPage == LANDING_CASH_TICKET) {
                binding?.avtCpRlaButtonCashTicketAcquire?.landingActivity()
            } else if (landingSubPage == LANDING_RV_TICKET) {
                binding?.avtCpRlaButtonCashTicketRvAcquire?.landingActivity()
            } else {
                // For any other value, the roulette view opens with that value as its ID and with
                // empty title and image arguments.
                weakActivity?.get()?.apply {
                    if (isAlive) {
                        RouletteViewActivity.start(this, landingSubPage, "", "", false)
                    }
                }
            }
        }
        // <<[ section request api ]>>
        this.requestRouletteList()
        // Both requests start only after the views and buttons are set up, so their callbacks can
        // write into them.
        this.requestRouletteWinnerList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped so an exception while releasing the banner or the winner adapter is logged
        // instead of thrown from onDestroy.
        runCatching {
            binding?.avtCpFmfLinearBannerView?.release()
            winnerDisplayAdapter?.destroyed()
        }.onFailure { LogTracer.e { "$activityName -> onDestroy -> Exception { ${it.message}" } }
    }

    override fun onPause() {
        super.onPause()
        // The banner view follows the activity lifecycle; failures here are ignored without
        // logging.
        runCatching { binding?.avtCpFmfLinearBannerView?.onPause() }
    }

    override fun onResume() {
        super.onResume()
        runCatching { binding?.avtCpFmfLinearBannerView?.onResume() }
    }

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                        binding?.avtCpRlaHeader?.refreshBalance()
                    }
                }

                // Any of these three events re-reads all three ticket values, not only the one
                // that changed.
                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> if (available) {
                    LogTracer.i { "$activityName -> Flower.TICKET_CONDITION : $action" }
                    this@RouletteListActivity.onTicketUpdate()
                }

                else -> LogTracer.i { "$activityName -> Flower::${action.name}" }
            }
        }
    }

    private fun onTicketUpdate() {
        if (available) {
            this.setTicketQuantity(AppDataStore.Ticket.quantity)
            this.setTicketReceivableCount(AppDataStore.TicketCondition.receivableCount)
            this.setRvTicketReceivableCount(AppDataStore.RvTicketCondition.receivableCount)
        }
    }

    /**
     * The field is always stored, but the text is formatted from the resource string, with the
     * number passed through toLocale, only when available is true.
     */
    private fun setTicketQuantity(ticketQuantity: Int) {
        this.ticketQuantity = ticketQuantity
        if (available) {
            binding?.avtCpRlaTvCashTicketQuantity?.text = String.format(
                this.getString(R.string.zenrovel_string_cash_my_ticket_quantity),
                this.ticketQuantity.toLocale
            )
        }
    }

    /**
     * Pushes the receivable count into the cash ticket button; the RV variant below does the same
     * for the second button.
     */
    private fun setTicketReceivableCount(ticketReceivableCount: Int) {
        this.ticketReceivableCount = ticketReceivableCount
        if (available) {
            binding?.avtCpRlaButtonCashTicketAcquire?.ticketCount = ticketReceivableCount
        }
    }

    private fun setRvTicketReceivableCount(rvTicketReceivableCount: Int) {
        this.rvTicketReceivableCount = rvTicketReceivableCount
        if (available) {
            binding?.avtCpRlaButtonCashTicketRvAcquire?.ticketCount = rvTicketReceivableCount
        }
    }

    /**
     * The loading dialog is dismissed in both callbacks only while available is true. A failure
     * switches the list to ERROR, which exposes the retry action set in onCreate. A success
     * installs a new RouletteListAdapter, replacing any earlier one.
     */
    private fun requestRouletteList() {
        loadingDialog?.show()
        ApiRoulette.getGames(object : IEnvelopeCallback<ResRouletteGames> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    binding?.avtCpRlaWrapList?.status = ComplexListView.ComplexStatus.ERROR
                    loadingDialog?.dismiss()
                }
            }

            override fun onSuccess(success: ResRouletteGames) {
                if (available) {
                    binding?.avtCpRlaWrapList?.setListAdapter(RouletteListAdapter(success.rouletteGameList))
                    loadingDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Failure hands null to setWinners; on success, any exception from setWinners is swallowed by
     * runCatching without logging.
     */
    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    winnerDisplayAdapter?.setWinners(null)
                }
            }

            override fun onSuccess(success: ResRanking) {
                if (available) {
                    runCatching {
                        winnerDisplayAdapter?.setWinners(success.rankingList)
                    }
                }
            }
        })
    }

    /**
     * Inner class, so its rows can use the activity's glider and pass the activity to
     * RouletteViewActivity.start.
     */
    inner class RouletteListAdapter(private val rouletteGames: List<RouletteGameEntity>) : RecyclerView.Adapter<RouletteListAdapter.ItemViewHolder>() {
        override fun getItemCount(): Int = rouletteGames.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = rouletteGames[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = AvtcbLyListRowRouletteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(itemBinding = binding)
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowRouletteBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            @SuppressLint("SetTextI18n")
            fun bindView(entity: RouletteGameEntity) {

                itemBinding.avtCpLrrlIvIcon.apply icon@{
                    // With a non-empty URL, the icon is loaded through glider with the stroke
                    // drawable as the error fallback; if glider is null, nothing is loaded. An
                    // empty URL sets the stroke icon directly.
                    if (entity.iconUrl.isNotEmpty()) {
                        this@RouletteListActivity.glider?.load(entity.iconUrl)?.run {
                            error(this@icon.getStrokePointIconDrawable(R.color.avt_theme_B8B8B8, R.color.avt_theme_FFFFFF))
                        }?.into(this@icon)
                    } else {
                        this@icon.setStrokePointIcon(R.color.avt_theme_B8B8B8, R.color.avt_theme_FFFFFF)
                    }
                }

                itemBinding.avtCpLrrlTvTitle.apply title@{
                    this@title.text = entity.displayTitle.getInAppPointName()
                    // A non-empty color is first passed through getVerifyHexColor, then parsed;
                    // otherwise the title falls back to #212121.
                    if (entity.textColor.isNotEmpty()) {
                        this@title.setTextColor(Color.parseColor(entity.textColor.getVerifyHexColor()))
                    } else {
                        this@title.setTextColor(Color.parseColor("#212121"))
                    }
                }

                itemBinding.avtCpLrrlTvActionAmount.apply amount@{
                    // Only the first participate item counts; a missing item or an amount of zero
                    // or less shows the bare label, so amount 3 gives "티켓 3" and no items gives
                    // "티켓".
                    val amount = entity.participateItems.firstOrNull()?.amount ?: 0
                    this@amount.text = if (amount > 0) "티켓 $amount" else "티켓"
                }

                itemBinding.root.apply root@{
                    // Tapping a row opens the roulette view with this game's ID, title and image
                    // URL, always passing false as the last argument.
                    this@root.setOnClickListener {
                        RouletteViewActivity.start(
                            this@RouletteListActivity,
                            entity.rouletteID,
                            entity.displayTitle,
                            entity.imageUrl,
                            false
                        )
                    }
                }
            }
        }
    }
}
