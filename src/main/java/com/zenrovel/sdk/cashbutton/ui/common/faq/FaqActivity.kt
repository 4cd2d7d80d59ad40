/*
 * Shows a list of FAQ entries read from the bundled faq.json asset, and each row opens to show its
 * answer when tapped. onCreate wires the back button and configures the list view with a layout
 * manager, a loading status and a retry action. It then calls requestFaqList, which parses the
 * asset through loadFaqAsset and installs a fresh FaqListAdapter. Each row keeps its open or
 * closed state only in the answer view's visibility. The companion start method launches the
 * screen with FLAG_ACTIVITY_CLEAR_TOP and no transition animation.
 */
package com.zenrovel.sdk.cashbutton.ui.common.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.faq.FaqEntity
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowFaqContentBinding
import com.zenrovel.sdk.cashbutton.databinding.FaqActivityBinding
import com.zenrovel.sdk.cashbutton.support.JSONExtension.toStringValue
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

import org.json.JSONArray

class FaqActivity : AppBaseActivity<FaqActivityBinding>() {

    override val activityTransitionType = ActivityTransitionType.NONE

    private fun loadFaqAsset(): List<FaqEntity> {
        val result = mutableListOf<FaqEntity>()
        // A null asset text returns the empty list, so the adapter then reports zero items.
        val dataValue = assetText("faq.json") ?: return result
        // Each JSON object in the top-level array becomes one FaqEntity, in array order; section
        // is stored too, but bindView shows only question and answer.
        JSONArray(dataValue).until { jsonObject ->
            result.add(
                FaqEntity(
                    section = jsonObject.toStringValue("section"),
                    question = jsonObject.toStringValue("question"),
                    answer = jsonObject.toStringValue("answer")
                )
            )
        }
        return result
    }

    private fun requestFaqList() {
        // Every call, including each retry, re-reads and re-parses the asset and replaces the
        // adapter; with a null binding nothing happens.
        binding?.avtCpFaWrapFaqList?.setListAdapter(
            FaqListAdapter(
                entities = loadFaqAsset()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpFaHeader?.actionBack { finish() }

        // Fixed size and layout manager are set before the first requestFaqList call below, so the
        // list is already configured when the adapter arrives.
        val layoutManager = LinearLayoutManager(this)
        binding?.avtCpFaWrapFaqList?.let {
            it.setListHasFixedSize(true)
            it.setListLayoutManager(layoutManager)
            it.status = ComplexListView.ComplexStatus.LOADING
            it.actionRetry {
                requestFaqList()
            }
        }

        requestFaqList()
    }

    inner class FaqListAdapter(
        private val entities: List<FaqEntity>
    ) : RecyclerView.Adapter<FaqListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(val itemBinding: AvtcbLyListRowFaqContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: FaqEntity) = with(itemBinding) {
                avtCpLrfclTvContent.let {
                    it.text = entity.answer
                }

                avtCpLrfclTvTitle.let {
                    it.text = entity.question
                }

                // toggles the answer and swaps the arrow icon
                avtCpLrfclLyAction.let { action ->
                    action.setOnClickListener {
                        // For example, a visible answer becomes GONE and gets the drop arrow,
                        // while a GONE answer becomes VISIBLE and gets the fold arrow.
                        val isVisible = avtCpLrfclTvContent.visibility == View.VISIBLE
                        if (isVisible) {
                            avtCpLrfclTvContent.visibility = View.GONE
                            avtCpLrfclIvArrow.setImageResource(
                                R.drawable.avtcb_vd_drop_black_12x6
                            )
                        } else {
                            avtCpLrfclTvContent.visibility = View.VISIBLE
                            avtCpLrfclIvArrow.setImageResource(
                                R.drawable.avtcb_vd_fold_black_12x6
                            )
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int = entities.size

        /**
         * The position indexes straight into entities, whose size getItemCount reports.
         */
        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) = holder.bindView(entity = entities[position])

        /**
         * attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
         * the row's layout params are resolved against it.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder = ItemViewHolder(
            itemBinding = AvtcbLyListRowFaqContentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }

    companion object {
        const val NAME = "FaqActivity"
        const val CODE = "00100"

        fun start(activity: Activity) {
            activity.start(
                intent = Intent(activity, FaqActivity::class.java).apply {
                    // If FaqActivity is already in the task, CLEAR_TOP closes the activities above
                    // it rather than stacking a second copy on top.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                animType = ActivityTransitionType.NONE.value
            )
        }
    }

}
