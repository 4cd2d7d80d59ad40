/*
 * Lists the user's reward inquiries. onCreate sets up the header and puts the ComplexListView into
 * its loading state, then requestContacts fetches the list through ApiSupport and switches the
 * view to error, empty or content. Each row maps the inquiry's numeric state to a label and, when
 * tapped, starts ContactInquiryActivity for a result with the offer ID, contact ID, title and
 * state. A RESULT_OK coming back from that form runs requestContacts again, so the states shown
 * stay current.
 */
package com.zenrovel.sdk.cashbutton.ui.common.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardList
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyContactListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowContactRewardBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The user's reward inquiries (the more tab's "reward inquiry"): each offer asked about, with the
 * inquiry's state. A row opens the inquiry form for that offer with the inquiry's ID and state,
 * so a further message joins the same inquiry.
 */
internal class ContactListActivity : AppBaseActivity<AvtcbLyContactListActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "ContactListActivity"

        /**
         * Static entry point. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this screen
         * forward and finishes whatever is above it, instead of stacking a second list.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ContactListActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * No transition animation, matching the NONE value passed when the screen is started.
     */
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    @Deprecated("The inquiry form is started with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A sent inquiry changes its state, so the list is read again.
        if (requestCode == ContactInquiryActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            requestContacts()
        }
    }

    private fun requestContacts() {
        // Each successful call builds a new adapter, so retries and the reload after an inquiry
        // replace the whole list instead of adding to it.
        ApiSupport.getContactRewards(object : IEnvelopeCallback<ResContactRewardList> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Results are dropped unless available is true, so a response that arrives after
                // the screen has gone away does not touch its views.
                if (available) {
                    binding?.avtCpClaWrapList?.status = ComplexListView.ComplexStatus.ERROR
                }
            }

            override fun onSuccess(success: ResContactRewardList) {
                if (available) {
                    binding?.avtCpClaWrapList?.setListAdapter(ContactListAdapter(success.contacts))
                    // An empty list shows the list's empty state instead of a blank content area.
                    binding?.avtCpClaWrapList?.status =
                        if (success.contacts.isEmpty()) ComplexListView.ComplexStatus.EMPTY else ComplexListView.ComplexStatus.CONTENT
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.avtCpClaHeader?.actionBack { finish() }
        binding?.avtCpClaHeader?.updateTitleResource(R.string.zenrovel_string_contact)
        binding?.avtCpClaWrapList?.setListHasFixedSize(true)
        binding?.avtCpClaWrapList?.setListLayoutManager(LinearLayoutManager(this))
        // The list starts in loading. The retry action shown in the error state sets loading again
        // before it asks for the list.
        binding?.avtCpClaWrapList?.status = ComplexListView.ComplexStatus.LOADING
        binding?.avtCpClaWrapList?.actionRetry {
            binding?.avtCpClaWrapList?.status = ComplexListView.ComplexStatus.LOADING
            requestContacts()
        }
        requestContacts()
    }

    /**
     * Inner class, so a row's click listener can reach the activity's weakActivity.
     */
    inner class ContactListAdapter(
        private val contacts: List<ResContactRewardList.ContactRewardEntity>
    ) : RecyclerView.Adapter<ContactListAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = contacts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowContactRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(contacts[position])
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowContactRewardBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: ResContactRewardList.ContactRewardEntity) {
                itemBinding.avtCpLrcrTvTitle.text = entity.title
                // The same state words as the offer's detail screen uses.
                itemBinding.avtCpLrcrTvState.setText(
                    when (entity.state) {
                        // Only states 8 and 9 have their own labels. Any other value, unknown ones
                        // included, gets the in-progress text.
                        8 -> R.string.zenrovel_string_offerwall_reward_contact_has_answer
                        9 -> R.string.zenrovel_string_offerwall_reward_contact_complete
                        else -> R.string.zenrovel_string_offerwall_reward_contact_ing
                    }
                )
                itemBinding.root.setOnClickListener {
                    // The activity is read from a weak reference and checked with isAlive, so a
                    // tap that races with finishing does not start the form from a dead activity.
                    val activity = weakActivity?.get() ?: return@setOnClickListener
                    if (activity.isAlive) {
                        // Started for a result, so that onActivityResult above can reload the list
                        // after the form reports success.
                        ContactInquiryActivity.startForResult(
                            activity,
                            RewardInquiryParcel(entity.advertiseID, entity.contactID, entity.title, entity.state, null)
                        )
                    }
                }
            }
        }
    }
}
