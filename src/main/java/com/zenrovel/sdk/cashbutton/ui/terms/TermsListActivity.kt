/*
 * Shows the list of terms documents and opens the chosen one. onCreate wires the header back
 * action and puts the ComplexListView in its loading state. It then calls requestTermsList, which
 * builds the entries from TermsEntity.createTermsList and installs a TermsListAdapter; the retry
 * action runs the same method again. Tapping a row starts TermsViewActivity with only the entry's
 * id, which that screen looks up again in the same list.
 */
package com.zenrovel.sdk.cashbutton.ui.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.getToPX
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class TermsListActivity : AppBaseActivity() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Binds a fixed list passed at construction; there is no update method, so a new list means a
     * new adapter.
     */
    inner class TermsListAdapter(private val terms: List<TermsEntity>) : RecyclerView.Adapter<TermsListAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = terms.size
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(terms[position])
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_row_terms_content_layout, parent, false)
        )

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
            fun bindView(entity: TermsEntity) {
                this.itemView.findViewById<TextView>(R.id.avt_cp_lrtcl_tv_title).text = entity.title
                // Only the id is sent, and TermsViewActivity resolves it against createTermsList
                // again, so both screens must build the same ids.
                this.itemView.setOnClickListener {
                    // open the selected terms document
                    TermsViewActivity.start(this@TermsListActivity, TermsParcel(id = entity.id))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.terms_list_activity)
        this.findViewById<HeaderSmallView>(R.id.avt_cp_tla_header).actionBack { this@TermsListActivity.finish() }
        this.findViewById<ComplexListView>(R.id.avt_cp_tla_wrap_list).apply {
            // Fixed size holds because each list is set once and never changed in place.
            setListHasFixedSize(true)
            setListLayoutManager(LinearLayoutManager(this@TermsListActivity))
            // Divider between rows, 1 dp converted to pixels by getToPX.
            setListAddItemDecoration(
                VerticalDividerItemDecoration(
                    this@TermsListActivity, R.drawable.avtcb_d_v_l_dfe4e9_s24,
                    1.getToPX().toInt(), true
                )
            )
            // The list starts in LOADING, and retry is wired before any data is requested.
            setStatus(ComplexListView.ComplexStatus.LOADING)
            actionRetry { this@TermsListActivity.requestTermsList() }
        }

        this.requestTermsList()
    }

    private fun requestTermsList() {
        // Built synchronously from this activity with no network call, so each retry rebuilds the
        // same entries and replaces the adapter.
        val terms = TermsEntity.createTermsList(this)
        val adapter = TermsListAdapter(terms)
        this.findViewById<ComplexListView>(R.id.avt_cp_tla_wrap_list).setListAdapter(adapter)
    }

    companion object {
        const val CODE: String = "00100"
        const val NAME: String = "TermsListActivity"

        /**
         * If this screen is already in the task, CLEAR_TOP closes the screens above it instead of
         * stacking another copy on top.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, TermsListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }
}
