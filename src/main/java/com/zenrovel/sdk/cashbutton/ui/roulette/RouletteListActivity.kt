/*
 * Shows a screen of roulette games beside a winner list that scrolls on its own, plus the user's
 * ticket counts. onCreate wires both RecyclerViews, fills the ticket labels and buttons from
 * AppDataStore, then starts two independent network requests. The game list request either
 * installs a RouletteListAdapter in the ComplexListView or switches that view to its error state
 * with retry. The ranking request feeds WinnerDisplayAdapter. Later changes to balance and tickets
 * arrive through onReceiveFlower, which rereads AppDataStore, and the banner view follows the
 * activity's resume, pause and destroy callbacks.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraBoolean
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocaleOver
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.TicketAcquireButtonView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class RouletteListActivity : AppBaseActivity() {

    companion object {
        const val CODE = "00000"
        const val NAME = "RouletteListActivity"
        /**
         * Intent extra key for the showTicketAcquire flag; start writes it and onCreate reads it
         * back, falling back to false when extraBoolean yields null.
         */
        const val extraKeyName = "bundle:show-ticket-acquire"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance in the task
         * instead of piling them up. The transition type is always NONE, while withTransition is
         * passed straight to the start extension.
         */
        fun start(
            activity: Activity,
            showTicketAcquire: Boolean = false,
            withTransition: Boolean = false
        ) {
            activity.start(
                Intent(activity, RouletteListActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra(extraKeyName, showTicketAcquire)
                    },
                ActivityTransitionType.NONE.value,
                withTransition
            )
        }
    }


    // ticket info.
    private var ticketQuantity = 0
    /**
     * These mirror the counts last pushed to the two acquire buttons; each setter updates the
     * field first and then the matching button.
     */
    private var ticketReceivableCount = 0
    private var rvTicketReceivableCount = 0
    private var showTicketAcquire: Boolean = false

    /**
     * Kept as a field because the same instance is handed to WinnerDisplayAdapter and set on the
     * winner RecyclerView.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var winnerDisplayAdapter: WinnerDisplayAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roulette_list_activity)

        this.showTicketAcquire = extraBoolean(extraKeyName) ?: false

        // Must be assigned before the adapter is built, since WinnerDisplayAdapter takes it in its
        // constructor.
        this.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this.winnerDisplayAdapter = WinnerDisplayAdapter(this, this.layoutManager)
        this.findViewById<RecyclerView>(R.id.avt_cp_rla_rcv_winner_list).also {
            it.adapter = this.winnerDisplayAdapter
            it.layoutManager = this.layoutManager
            it.setHasFixedSize(true)
            // the winner list only scrolls by itself, touches are swallowed
            it.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // Returning true for every event routes the whole gesture to onTouchEvent, which
                // discards it, so rows neither receive clicks nor scroll the list by hand.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = true

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) =
                    Unit
            })
        }
        this.findViewById<ComplexListView>(R.id.avt_cp_rla_wrap_list).also {
            it.setListLayoutManager(LinearLayoutManager(this))
            it.setListHasFixedSize(true)
            it.setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    this,
                    R.drawable.avtcb_d_v_l_dfe4e9_s24_e24,
                    1,
                    false
                )
            )
            // The list starts in LOADING. requestRouletteList later sets an adapter on success or
            // ERROR on failure, and retry from the error state issues the same request again.
            it.setStatus(ComplexListView.ComplexStatus.LOADING)
            it.actionRetry {
                this.requestRouletteList()
            }
        }
        this.findViewById<HeaderBaseView>(R.id.avt_cp_rla_header).actionClose {
            this.finish()
        }

        // Initial values are read once from AppDataStore here; onReceiveFlower calls the same
        // three setters when the stored values change.
        this.setTicketQuantity(AppDataStore.Ticket.quantity)
        this.setTicketReceivableCount(AppDataStore.TicketCondition.receivableCount)
        this.setRvTicketReceivableCount(AppDataStore.RvTicketCondition.receivableCount)

        // The two acquire buttons are initialized with 1 and 2 respectively.
        // setTicketReceivableCount targets the first and setRvTicketReceivableCount the second.
        this.findViewById<TicketAcquireButtonView>(R.id.avt_cp_rla_button_cash_ticket_acquire)
            .initialize(this, 1)
        this.findViewById<TicketAcquireButtonView>(R.id.avt_cp_rla_button_cash_ticket_rv_acquire)
            .initialize(this, 2)

        // request roulette list
        this.requestRouletteList()

        // request winner list
        this.requestRouletteWinnerList()
    }

    private fun requestRouletteList() {
        // The loading dialog is shown on every attempt, retries included, and each callback
        // dismisses it after updating the list view.
        this.loadingDialog.show()
        ApiRoulette.getGames(object : IEnvelopeCallback<ResRouletteGames> {
            override fun onSuccess(data: ResRouletteGames) {
                // Each success builds a new RouletteListAdapter from rouletteGameList rather than
                // updating an earlier one, so a retry replaces the whole list.
                findViewById<ComplexListView>(R.id.avt_cp_rla_wrap_list).setListAdapter(
                    RouletteListAdapter(
                        data.rouletteGameList
                    )
                )
                loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                findViewById<ComplexListView>(R.id.avt_cp_rla_wrap_list).setStatus(ComplexListView.ComplexStatus.ERROR)
                loadingDialog.dismiss()
            }
        })
    }

    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(data: ResRanking) {
                // A ranking that arrives once currentActivity is finishing is dropped. Any
                // exception thrown while reading rankingList or passing it to setWinners is
                // swallowed without logging.
                if (!currentActivity.isFinishing) {
                    try {
                        val winnerList = data.rankingList
                        this@RouletteListActivity.winnerDisplayAdapter.setWinners(winnerList)
                    } catch (ignore: Exception) {
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!this@RouletteListActivity.currentActivity.isFinishing) {
                    // On failure setWinners receives null in place of a list, again only while
                    // currentActivity is not finishing.
                    this@RouletteListActivity.winnerDisplayAdapter.setWinners(null)
                }
            }
        })
    }

    private fun setTicketQuantity(quantity: Int) {
        this.ticketQuantity = quantity
        // The count is first formatted by toLocaleOver with 9999, then substituted into the string
        // resource's format placeholder.
        this.findViewById<TextView>(R.id.avt_cp_rla_tv_cash_ticket_quantity).text =
            String.format(
                getString(R.string.zenrovel_string_cash_my_ticket_quantity),
                this.ticketQuantity.toLocaleOver(9999)
            )
    }

    private fun setTicketReceivableCount(count: Int) {
        this.ticketReceivableCount = count
        this.findViewById<TicketAcquireButtonView>(R.id.avt_cp_rla_button_cash_ticket_acquire)
            .setTicketCount(this.ticketReceivableCount)
    }

    private fun setRvTicketReceivableCount(count: Int) {
        this.rvTicketReceivableCount = count
        this.findViewById<TicketAcquireButtonView>(R.id.avt_cp_rla_button_cash_ticket_rv_acquire)
            .setTicketCount(this.rvTicketReceivableCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both cleanup calls share one try block, so an exception from either is logged through
        // LogTracer instead of propagating out of onDestroy.
        try {
            this.findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).release()
            this.winnerDisplayAdapter.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "RouletteListActivity -> onDestroy -> Exception { ${e.message}" }
        }
    }

    override fun onPause() {
        super.onPause()

        // The banner is paused and resumed in step with the activity; onResume below mirrors this
        // call.
        this.findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onPause()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Only these four action names are handled; any other name does nothing beyond super. Each
        // branch rereads AppDataStore rather than taking a value from the action itself.
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                this.findViewById<HeaderBaseView>(R.id.avt_cp_rla_header).refreshBalance()
            }
            Flower.ACTION_NAME_TICKET_CONDITION -> {
                this.setTicketReceivableCount(AppDataStore.TicketCondition.receivableCount)
            }
            Flower.ACTION_NAME_RV_TICKET_CONDITION -> {
                this.setRvTicketReceivableCount(AppDataStore.RvTicketCondition.receivableCount)
            }
            Flower.ACTION_NAME_TICKET_QUANTITY -> {
                this.setTicketQuantity(AppDataStore.Ticket.quantity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        this.findViewById<LinearBannerView>(R.id.avt_cp_fmf_linearBannerView).onResume()
    }

    /**
     * Holds a fixed list handed over on success. It is inner so that rows can reach the activity's
     * glider for remote images.
     */
    inner class RouletteListAdapter(private val rouletteGames: List<RouletteGameEntity>) : RecyclerView.Adapter<RouletteListAdapter.ItemViewHolder>() {
        override fun getItemCount() = this.rouletteGames.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(this.rouletteGames[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_row_roulette_layout, parent, false
            )

            return ItemViewHolder(view)
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

            /**
             * Suppresses the lint warning for the ticket label below, which is built by string
             * concatenation instead of a resource.
             */
            @SuppressLint("SetTextI18n")
            fun bindView(entity: RouletteGameEntity) {
                this.itemView.findViewById<TextView>(R.id.avt_cp_lrrl_tv_title).also {
                    it.text = entity.title
                    // Title color is picked by exact rouletteID match. Two IDs get their own
                    // colors, and any other ID, including one not known here, gets the default
                    // color.
                    it.setTextColor(
                        when (entity.rouletteID) {
                            "3944077379714bbd8f0e48e0000b2599" -> Color.parseColor("#CC4600")
                            "2a912a4d53ce4ccd9b242420b93731b6" -> Color.parseColor("#C81451")
                            else -> Color.parseColor("#0091EA")
                        }
                    )
                }

                // Only the first participate item's amount is used. For example, an amount of 3
                // gives the fixed word followed by 3, while an empty list, a null amount or 0
                // gives the word alone.
                val actionAmount = entity.participateItems.firstOrNull()?.amount ?: 0
                this.itemView.findViewById<TextView>(R.id.avt_cp_lrrl_tv_action_amount).also {
                    it.text =
                        if (actionAmount > 0) "티켓 ${actionAmount}" else "티켓"
                }

                // With an empty imageUrl, a bundled drawable is chosen by rouletteID, with the
                // coin drawable for unmatched IDs. Otherwise the image is loaded remotely, with
                // the same coin drawable as placeholder.
                if (entity.imageUrl.isEmpty()) {
                    this.itemView.findViewById<ImageView>(R.id.avt_cp_lrrl_iv_icon)
                        .setImageResource(
                            when (entity.rouletteID) {
                                "2a912a4d53ce4ccd9b242420b93731b6" -> R.drawable.avtcb_ir_cash_roulette_600_list
                                "3944077379714bbd8f0e48e0000b2599" -> R.drawable.avtcb_ir_cash_roulette_7000_list
                                "7d0255b7358d422094f20a9e946bc642" -> R.drawable.avtcb_ir_cash_roulette_50_list
                                else -> R.drawable.avtcb_vd_coin_stroke_silver_10x10
                            }
                        )
                } else {
                    this@RouletteListActivity.glider.load(entity.imageUrl)
                        .placeholder(R.drawable.avtcb_vd_coin_stroke_silver_10x10)
                        .into(this.itemView.findViewById(R.id.avt_cp_lrrl_iv_icon))
                }
                // A new BindViewClickListener is set on every bind, carrying this holder and the
                // entity for the row's click handling.
                this.itemView.setOnClickListener(
                    BindViewClickListener(
                        this,
                        entity
                    )
                )
            }
        }
    }
}
