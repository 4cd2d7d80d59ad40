/*
 * Lets the user pick a transfer destination from two lists: recent accounts read from
 * PrefRepository and a 3-column grid of banks fetched with ApiBanking.getBanks. Both adapters mark
 * rows through each entity's own isSelected flag. Selecting a row first clears every flag in both
 * lists, so afterwards only that row is marked. The pick is copied into currentBankEntity, which
 * also enables the move button. Pressing that button writes the pick into the parent activity's
 * transferEntity, then either verifies the account with ApiBanking.getRealName and moves to screen
 * 3, or moves straight to screen 2.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.databinding.BankingSelectFragmentBinding
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.itemdecoration.GridItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.bumptech.glide.request.RequestOptions

class BankingSelectFragment : BankingBaseFragment<BankingSelectFragmentBinding>() {
    /**
     * Read once when the fragment is constructed. onCompleteViewBinding uses its emptiness to show
     * or hide the recent section, and the click listeners flip isSelected on these entities
     * directly.
     */
    private val recentlyList: ArrayList<BankingRecentlyEntity> = PrefRepository.BankTransfer.recentlies
    /**
     * The span count of 3 matches the GridLayoutManager(parentActivity, 3) set on the bank list,
     * and the 8 is converted with toPX before use.
     */
    private val gridItemDecoration: GridItemDecoration = GridItemDecoration(3, 8.toPX.toInt(), false, 0)

    /**
     * Stays null until getBanks succeeds. The click listeners call it with ?., so picking a recent
     * account before the list arrives simply skips the bank-list deselect.
     */
    private var bankListAdapter: BankListAdapter? = null
    private var recentlyListAdapter: RecentlyListAdapter? = null

    /**
     * One shape for either kind of pick. Recent accounts fill all five fields, while bank-list
     * picks leave accountNumber and accountName empty.
     */
    data class SelectItemEntity(
        val bankCode: String,
        val bankName: String,
        val bankIconUrl: String,
        val accountNumber: String,
        val accountName: String
    )

    private var currentBankEntity: SelectItemEntity? = null

    /**
     * This is the only place currentBankEntity changes, and it keeps the move button enabled
     * exactly when a pick exists. The ?: "" fallbacks in the button handler therefore only matter
     * if the handler runs with no pick.
     */
    private fun setCurrentBankEntity(entity: SelectItemEntity?) {
        currentBankEntity = entity
        binding!!.avtCpBsfButtonMove.isEnabled = (currentBankEntity != null)
    }

    /**
     * Reads the values the move button has just written into transferEntity, not
     * currentBankEntity.
     */
    private fun requestAccountRealName() {
        val bankCode = parentActivity!!.transferEntity.bankCode
        val accountNumber = parentActivity!!.transferEntity.accountNumber
        // Skips the request only when both values are empty. If just one of them is empty, the
        // request still goes out.
        if (bankCode.isEmpty() && accountNumber.isEmpty()) {
            return
        }
        // Dismissed in either callback, but only while the fragment is still available.
        loadingDialog?.show()
        ApiBanking.getRealName(entity = ReqRealName(bankCode, accountNumber), callback = object : IEnvelopeCallback<ResRealNameEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Callbacks can arrive after the fragment has left the screen. available keeps
                // them from touching the dialog, the view or parentActivity then.
                if (available) {
                    loadingDialog?.dismiss()
                    failure.showDialog(activity = parentActivity)
                }
            }

            override fun onSuccess(entity: ResRealNameEntity) {
                if (available) {
                    loadingDialog?.dismiss()
                    // Stores the bank code, account number and account name returned by the
                    // server, not the ones sent, before moving to screen 3.
                    parentActivity!!.updateTransferEntity(
                        bankCode = entity.bankCode,
                        accountNumber = entity.accountNumber,
                        accountName = entity.accountName
                    )
                    parentActivity!!.moveFragment(index = 3)
                }
            }
        })
    }

    // nextWorker runs as soon as the response arrives, before the list is updated
    private fun requestBankList(nextWorker: () -> Unit) {
        ApiBanking.getBanks(callback = object : IEnvelopeCallback<ResBanksEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    nextWorker.invoke()
                    // The error state offers the retry action registered in onCompleteViewBinding,
                    // which runs this request again.
                    binding!!.avtCpBsfWrapList.status = ComplexListView.ComplexStatus.ERROR
                }
            }

            override fun onSuccess(entity: ResBanksEntity) {
                if (available) {
                    nextWorker.invoke()
                    // Each success builds a fresh adapter over the response's list, so the rows
                    // start with whatever isSelected values those entities carry.
                    bankListAdapter = BankListAdapter(bankList = entity.bankList)
                    binding!!.avtCpBsfWrapList.setListAdapter(bankListAdapter)
                }
            }
        })
    }


    /**
     * Configures the recent list, then the bank grid, then the button, and sends the bank request
     * last so the adapter arrives after the layout manager and decoration are set.
     */
    override fun onCompleteViewBinding() {
        // Back returns to screen 0; the forward paths below go to screens 2 and 3.
        binding!!.avtCpBsfHeader.actionBack { parentActivity!!.moveFragment(index = 0) }

        recentlyListAdapter = RecentlyListAdapter(recentlyList)
        binding!!.avtCpBsfRcvRecently.setHasFixedSize(true)
        binding!!.avtCpBsfRcvRecently.adapter = recentlyListAdapter
        // The recent section is hidden entirely when no recent accounts are saved.
        binding!!.avtCpBsfLyRecently.visibility = if (recentlyList.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The dialog and the LOADING status stay up until requestBankList's callback invokes the
        // dismiss worker and then sets ERROR or the adapter.
        loadingDialog?.show()
        binding!!.avtCpBsfWrapList.setListHasFixedSize(true)
        binding!!.avtCpBsfWrapList.setListLayoutManager(GridLayoutManager(parentActivity, 3))
        binding!!.avtCpBsfWrapList.setListAddItemDecoration(decor = gridItemDecoration)
        binding!!.avtCpBsfWrapList.status = ComplexListView.ComplexStatus.LOADING
        // Retry reuses the same dismiss worker but does not show the dialog again first.
        binding!!.avtCpBsfWrapList.actionRetry { requestBankList { loadingDialog?.dismiss() } }

        // Example: tapping a bank tile whose codeCard is "088" writes bankCode "088", that bank's
        // name and logo URL, and empty accountNumber and accountName.
        binding!!.avtCpBsfButtonMove.setOnClickListener {
            parentActivity!!.updateTransferEntity(
                bankCode = currentBankEntity?.bankCode ?: "",
                bankName = currentBankEntity?.bankName ?: "",
                bankIcon = currentBankEntity?.bankIconUrl ?: "",
                accountNumber = currentBankEntity?.accountNumber ?: "",
                accountName = currentBankEntity?.accountName ?: ""
            )
            // When isValid is true, the account is verified through getRealName, which moves to
            // screen 3 on success. Any other result moves to screen 2.
            when (parentActivity!!.transferEntity.isValid()) {
                true -> {
                    requestAccountRealName()
                }

                else -> {
                    parentActivity!!.moveFragment(index = 2)
                }
            }
        }
        requestBankList {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Passes the balance update to the header so its shown balance is refreshed.
     */
    override fun receiveBalanceUpdate() {
        binding!!.avtCpBsfHeader?.refreshBalance()
    }

    /**
     * Shows saved accounts as a name line and a "bank name + account number" line. The selected
     * row is drawn in the highlight colour and outline.
     */
    inner class RecentlyListAdapter(val recentlyList: ArrayList<BankingRecentlyEntity>) : RecyclerView.Adapter<RecentlyListAdapter.ItemViewHolder>() {
        /**
         * Clears every set flag and notifies only the rows it changed, so a list with nothing
         * selected triggers no rebinds.
         */
        fun deselect() {
            for (index in 0 until recentlyList.size) {
                if (recentlyList[index].isSelected) {
                    recentlyList[index].isSelected = false
                    notifyItemChanged(index)
                }
            }
        }

        override fun getItemCount(): Int {
            return recentlyList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentlyListAdapter.ItemViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val itemView = inflater.inflate(R.layout.list_row_banking_recently_account, parent, false)
            return ItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecentlyListAdapter.ItemViewHolder, position: Int) {
            holder.bindView(position, recentlyList[position])
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
            /**
             * The click listener is rebuilt on every bind, so it always holds the position and
             * entity of the row the recycled holder currently shows.
             */
            fun bindView(position: Int, entity: BankingRecentlyEntity) {
                itemView.setOnClickListener(RecentlyItemClickListener(viewHolder = this, position = position, entity = entity))
                containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name)?.text = entity.bankAccountName
                containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number)?.text = entity.bankName + " " + entity.bankAccountNumber
                // Colours and outline are set on both branches because holders are reused, and a
                // row bound unselected must undo an earlier selected look.
                if (entity.isSelected) {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name)?.setTextColor(Color.parseColor("#0091EA"))
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number)?.setTextColor(Color.parseColor("#0091EA"))
                    containerView.findViewById<FrameLayout>(R.id.avt_cp_lrbra_ly_outline)?.setBackgroundResource(R.drawable.avtcb_shp_ol_oval_0091ea)
                } else {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name)?.setTextColor(Color.parseColor("#212121"))
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number)?.setTextColor(Color.parseColor("#212121"))
                    containerView.findViewById<FrameLayout>(R.id.avt_cp_lrbra_ly_outline)?.setBackgroundResource(R.drawable.avtcb_shp_ol_oval_dfe4e9)
                }
                // The icon is requested only for a non-empty URL and only when glider is non-null,
                // and it is circle-cropped.
                if (entity.bankIcon.isNotEmpty()) {
                    glider?.load(entity.bankIcon)
                        ?.apply(RequestOptions().circleCrop())
                        ?.into(containerView.findViewById<ImageView>(R.id.avt_cp_lrbra_iv_icon)!!)
                }
            }
        }
    }

    /**
     * Grid tiles are backed by the server's bank list. As with recent accounts, the selection flag
     * lives on the entity, so it survives view recycling.
     */
    inner class BankListAdapter(val bankList: List<BankItemEntity>) : RecyclerView.Adapter<BankListAdapter.ItemViewHolder>() {
        /**
         * Works like the recent-list deselect; itemCount equals bankList.size here.
         */
        fun deselect() {
            for (index in 0 until itemCount) {
                if (bankList[index].isSelected) {
                    bankList[index].isSelected = false
                    notifyItemChanged(index)
                }
            }
        }

        override fun getItemCount(): Int {
            return bankList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankListAdapter.ItemViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val rootView = inflater.inflate(R.layout.list_row_banking_bank, parent, false)
            return ItemViewHolder(rootView)
        }

        override fun onBindViewHolder(holder: BankListAdapter.ItemViewHolder, position: Int) {
            holder.bindView(position, bankList[position])
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
            fun bindView(position: Int, entity: BankItemEntity) {
                itemView.setOnClickListener(BankListItemClickListener(viewHolder = this, position = position, entity = entity))
                // A bank shows its logo when it has an image URL, otherwise its name as text. Both
                // visibilities are set every time because the holder may have shown the other kind
                // before.
                if (entity.imageUrl.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name)?.visibility = View.GONE
                    containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo)?.visibility = View.VISIBLE

                    glider?.load(entity.imageUrl)
                        ?.into(containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo)!!)
                } else {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name)?.visibility = View.VISIBLE
                    containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo)?.visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name)?.text = entity.name
                }
                // The tile outline drawable is chosen from the entity's flag on each bind.
                containerView.findViewById<ImageView>(R.id.avt_cp_lrbb_view_is_select)?.setBackgroundResource(
                    when (entity.isSelected) {
                        true -> R.drawable.avtcb_shp_ol_rect_0091ea

                        else -> R.drawable.avtcb_shp_ol_rect_dfe4e9
                    }
                )
            }
        }
    }

    // toggles a recent account; selecting one clears any other selection in both lists
    private inner class RecentlyItemClickListener(val viewHolder: RecentlyListAdapter.ItemViewHolder, val position: Int, val entity: BankingRecentlyEntity) : View.OnClickListener {
        /**
         * Deselecting clears only this row and the bank list. With at most one row marked, that
         * leaves nothing selected, and the move button is disabled.
         */
        override fun onClick(v: View?) {
            if (entity.isSelected) {
                entity.isSelected = false
                bankListAdapter?.deselect()
                setCurrentBankEntity(null)
                recentlyListAdapter?.notifyItemChanged(position)
            } else {
                // Both lists are cleared before the flag is set; doing it after would wipe the new
                // pick. Example: recent row 2 is marked and recent row 4 is tapped. deselect
                // clears row 2 and rebinds it, then row 4 is marked and rebound below.
                recentlyListAdapter?.deselect()
                bankListAdapter?.deselect()
                entity.isSelected = true
                setCurrentBankEntity(
                    SelectItemEntity(
                        entity.bankCode,
                        entity.bankName,
                        entity.bankIcon,
                        entity.bankAccountNumber,
                        entity.bankAccountName
                    )
                )
                // Needed because deselect only rebinds rows that were selected, and this row was
                // not.
                recentlyListAdapter?.notifyItemChanged(position)
            }
        }
    }

    // toggles a bank; selecting one clears any other selection in both lists
    private inner class BankListItemClickListener(val viewHolder: BankListAdapter.ItemViewHolder, val position: Int, val entity: BankItemEntity) : View.OnClickListener {
        /**
         * Mirrors the recent-account listener with the two lists swapped.
         */
        override fun onClick(v: View?) {
            if (entity.isSelected) {
                entity.isSelected = false
                recentlyListAdapter?.deselect()
                setCurrentBankEntity(null)
                bankListAdapter?.notifyItemChanged(position)
            } else {
                bankListAdapter?.deselect()
                recentlyListAdapter?.deselect()
                entity.isSelected = true
                // A bank-list pick uses codeCard as its bank code, and its account fields stay
                // empty until a later screen fills them.
                setCurrentBankEntity(
                    SelectItemEntity(
                        entity.codeCard,
                        entity.name,
                        entity.imageUrl,
                        "",
                        ""
                    )
                )
                bankListAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * INDEX 1 places this screen between the back target 0 and the forward targets 2 and 3.
     * createInstance takes no arguments, so the fragment reads all of its state from the parent
     * activity.
     */
    companion object {
        const val CODE: String = "00000"
        const val NAME: String = "BankingSelectFragment"
        const val INDEX: Int = 1
        fun createInstance(): BankingSelectFragment {
            return BankingSelectFragment()
        }
    }
}
