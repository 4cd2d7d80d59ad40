/*
 * Shows one offerwall ad and takes the user through joining, verifying, closing or asking about
 * its reward. The launching parcel supplies advertiseID for the impression and close requests.
 * onCreate fills placeholder text from the parcel, then requestImpression fetches the impression
 * that bindView turns into texts and button listeners. Every server call shows loadingDialog and
 * dismisses it in both callbacks. Outcomes go back to the launcher through setResult under
 * parcel:offerwall-action-result. The impression is fetched again after returning from the landing
 * page, or on a non-cancelled result for request code 11002.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallProductType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferwallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferwallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallImpression
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.databinding.OfferwallViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactInquiryActivity
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.joda.time.DateTime

@Suppress("SameParameterValue")
internal class OfferWallViewActivity : AppBaseActivity<OfferwallViewActivityBinding>() {

    companion object {
        const val NAME: String = "OfferWallViewActivity"
        const val CODE = "00000"
        /**
         * Request code that start passes to startResult, so the launcher receives this activity's
         * result under it.
         */
        const val REQUEST_CODE = 11001

        /**
         * Launches the screen for a result; FLAG_ACTIVITY_CLEAR_TOP means that if an instance is
         * already in the task, the activities above it are closed.
         */
        fun start(
            activity: Activity, parcel: OfferWallParcel, bundle: Bundle?
        ) {
            val intent = Intent(activity, OfferWallViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Stored under the key onCreate reads back with extraParcel.
                putExtra("parcel:offerwall-view", parcel)
            }
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, bundle)
        }
    }

    /**
     * Null when no parcel could be read; later uses fall back to defaults such as position 0 or
     * the "-" title.
     */
    private var parcel: OfferWallParcel? = null
    /**
     * Always assigned in onCreate, as an empty string when the parcel or its ID is missing;
     * onCreate then stops before any request can use it.
     */
    private lateinit var advertiseID: String
    /**
     * True only between a successful click that opened the landing URL and the next onResume,
     * which clears it and reloads the impression.
     */
    private var isRequestClicked: Boolean = false

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //region [extra-parcel]
        this.parcel = this.extraParcel<OfferWallParcel>(key = "parcel:offerwall-view")
        this.advertiseID = this.parcel?.advertiseID ?: ""
        // A null parcel or an empty ID ends setup here: return skips the header, the bindings and
        // the impression request, and the dialog finishes the activity when confirmed.
        if (this.parcel?.advertiseID.isNullOrEmpty()) {
            MessageDialogHelper.confirm(
                activity = this,
                message = getString(R.string.zenrovel_string_failed_to_participate_please_try_again)
            ) {
                this.finish()
            }.show()
            return
        }
        //endregion

        binding!!.avtCpOvaHeader.actionBack { this.onBackPressed() }

        // Placeholders from the parcel go up first, so title and reward show while the impression
        // request is in flight.
        this.bindViewBefore()
        this.requestImpression()
    }

    /**
     * Fetches the current impression for advertiseID. Failure shows the server error and finishes
     * the activity once the dialog closes; success rebinds every view. It runs from onCreate, from
     * onResume after a click, and from onActivityResult.
     */
    private fun requestImpression() {
        this.loadingDialog?.show()
        ApiAdvertising.postOfferwallImpression(
            this.advertiseID,
            object : IEnvelopeCallback<ResOfferwallImpression> {
                override fun onFailure(failure: EnvelopeFailure) {
                    this@OfferWallViewActivity.loadingDialog?.dismiss()
                    failure.showDialog(this@OfferWallViewActivity) { this@OfferWallViewActivity.finish() }
                }

                override fun onSuccess(rv: ResOfferwallImpression) {
                    // the loading dialog stays up a moment longer while the views are bound
                    Handler().postDelayed({ this@OfferWallViewActivity.loadingDialog?.dismiss() }, 1000)
                    this@OfferWallViewActivity.bindView(rv)
                }
            }
        )
    }

    /**
     * A null title shows "-" and a null reward leaves the reward text null; bindView overwrites
     * both with the impression's values.
     */
    private fun bindViewBefore() {
        binding!!.tvOfferwallTitle.text = this@OfferWallViewActivity.parcel?.title ?: "-"
        binding!!.avtCpOvaTvReward.text =
            this@OfferWallViewActivity.parcel?.reward?.let { CommonExtension.getToLocale(it) }
    }

    /**
     * Runs once for each impression load, so every visibility and listener is set again here
     * rather than kept from a previous pass.
     */
    fun bindView(impression: ResOfferwallImpression) {
        // The icon is drawn with corners rounded by 24 pixels and falls back to the coin drawable
        // if loading fails; nothing loads if glider is null.
        glider?.load(impression.iconUrl)?.apply(RequestOptions().transform(RoundedCorners(24)))?.error(R.drawable.avtcb_vd_coin_16x16)?.into(binding!!.avtCpOvaIvImage)
        binding!!.tvOfferwallTitle.text = impression.title
        binding!!.avtCpOvaTvReward.text = CommonExtension.getToLocale(impression.reward)
        binding!!.avtCpOvaTvActionType.text = impression.actionName
        binding!!.avtCpOvaTvDescription.text = impression.actionGuide
        binding!!.avtCpOvaTvDetailDescription.text = impression.userGuide

        val closeView = binding!!.avtCpOvaTvClose
        closeView.toVisible(false)
        this.checkCloseStatus(impression)
        this.checkInquiryStatus(impression)

        val confirmView = binding!!.avtCpOvaButtonConfirm
        // CPI offers get a fixed label; every other product gets the confirm string with the
        // reward formatted into it.
        confirmView.text = if (impression.productID == OfferwallProductType.CPI) { "참여하기" } else { getString(R.string.zenrovel_string_button_offerwall_confirm).format(impression.reward) }
        confirmView.setOnClickListener { this@OfferWallViewActivity.requestOfferwallClick(impression) }

        val validateView = binding!!.avtCpOvaButtonValidate
        // The validate button shows only for CPI offers, where ValidateClickListener checks
        // whether the app is installed.
        validateView.toVisible(impression.productID == OfferwallProductType.CPI)
        validateView.text = getString(R.string.zenrovel_string_button_offerwall_validate).format(impression.reward)
        validateView.setOnClickListener(ValidateClickListener(this, impression))
    }

    /**
     * Close is offered only while the journey is PARTICIPATE or COMPLETED_NOT_REWARDED; any other
     * state hides it, so a reload can remove a close button shown earlier.
     */
    private fun checkCloseStatus(impression: ResOfferwallImpression) {
        val closeView = binding!!.avtCpOvaTvClose
        when (impression.journeyState) {
            OfferwallJourneyType.PARTICIPATE, OfferwallJourneyType.COMPLETED_NOT_REWARDED -> {
                closeView.toVisible(true)
                closeView.setOnClickListener(CloseClickListener(this))
            }
            else -> {
                closeView.toVisible(false)
            }
        }
    }

    private fun checkInquiryStatus(impression: ResOfferwallImpression) {
        val inquiryView = binding!!.avtCpOvaTvRewardInquiry

        // Hidden by default, so any state that fails the checks below leaves no inquiry button.
        inquiryView.toVisible(false)
        if (impression.journeyState == OfferwallJourneyType.PARTICIPATE || impression.journeyState == OfferwallJourneyType.COMPLETED_NOT_REWARDED) {
            // Without a click time the button stays hidden; this guard makes clickDateTime
            // non-null whenever executeRewardInquiry is reached through InquiryClickListener.
            if (impression.clickDateTime == null) return
            inquiryView.toVisible(true)
            inquiryView.setOnClickListener(InquiryClickListener(this, impression))
        }
    }

    /**
     * contactState 0, 1, 5, 8 and 9 only show a message: 8 and 9 get their own texts, while 0, 1
     * and 5 all show the in-progress text. Any other state checks how long ago the click was.
     */
    fun executeRewardInquiry(impression: ResOfferwallImpression) {
        when (impression.contactState) {
            0, 1, 5, 8, 9 -> {
                MessageDialogHelper.confirm(
                    activity = this@OfferWallViewActivity,
                    resId = when (impression.contactState) {
                        1     -> R.string.zenrovel_string_offerwall_reward_contact_ing
                        8     -> R.string.zenrovel_string_offerwall_reward_contact_has_answer
                        9     -> R.string.zenrovel_string_offerwall_reward_contact_complete
                        else  -> R.string.zenrovel_string_offerwall_reward_contact_ing
                    }
                ).show()
            }
            else -> {
                val inquiryTime = when (impression.productID) {
                    // CPI offers wait 24 hours after the click and others 40 minutes; a click at
                    // 10:00 allows a CPI inquiry from 10:00 the next day and any other from 10:40.
                    OfferwallProductType.CPI -> DateTime().millis >= impression.clickDateTime!!.plusHours(24).millis
                    else -> DateTime().millis >= impression.clickDateTime!!.plusMinutes(40).millis
                }
                if (inquiryTime) {
                    // The inquiry form receives the ad's ID and title; the remaining fields go in
                    // as null or 0.
                    ContactInquiryActivity.startForResult(
                        activity = this,
                        inquiryParcel = RewardInquiryParcel(impression.advertiseID, null, impression.title, 0, null)
                    )
                } else {
                    when (impression.productID) {
                        OfferwallProductType.CPI -> {
                            MessageDialogHelper.confirm(
                                activity = this@OfferWallViewActivity,
                                resId = R.string.zenrovel_string_reward_inquiry_message_time_24_hour_not_yet
                            ).show()
                        }
                        else -> {
                            MessageDialogHelper.confirm(
                                activity = this@OfferWallViewActivity,
                                resId = R.string.zenrovel_string_reward_inquiry_message_time_40_minute_not_yet
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a completed install for the impression's click. The ADID lookup comes first, and the
     * loading dialog and request run inside its callback.
     */
    fun requestConversion(impression: ResOfferwallImpression) {
        PlatformDeviceManager.requestDeviceADID(this) { adid ->
            loadingDialog?.show()
            ApiAdvertising.postOfferwallConversion(
                ReqOfferwallConversion(impression.advertiseID, impression.clickID, adid),
                object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog?.dismiss()
                        // A failed conversion closes the screen after the error dialog without
                        // setting a result of its own.
                        failure.showDialog(this@OfferWallViewActivity) { this@OfferWallViewActivity.finish() }
                    }

                    override fun onSuccess(rv: ResVoid) {
                        loadingDialog?.dismiss()
                        MessageDialogHelper.confirm(
                            activity = this@OfferWallViewActivity,
                            message = getString(R.string.zenrovel_string_cash_has_been_earned_please_check_your_accumulation_details)
                        ) {
                            // The rewarded result is set only when the user confirms the dialog;
                            // position falls back to 0 if the parcel is null.
                            this@OfferWallViewActivity.setResult(
                                Activity.RESULT_OK, Intent().putExtra(
                                    "parcel:offerwall-action-result", OfferWallActionParcel(
                                        parcel?.currentPos ?: 0, journeyType = OfferWallJourneyType.COMPLETED_REWARDED
                                    )
                                )
                            )
                            this@OfferWallViewActivity.finish()
                        }.show()
                    }
                }
            )
        }
    }

    /**
     * Records a click for the impression, then opens its landing URL. Like requestConversion, it
     * fetches the ADID first and sends nothing until that lookup answers.
     */
    fun requestOfferwallClick(impression: ResOfferwallImpression) {
        PlatformDeviceManager.requestDeviceADID(this) { adid ->
            loadingDialog?.show()
            ApiAdvertising.postOfferwallClick(
                data = ReqOfferwallClick(
                    advertiseID = impression.advertiseID,
                    impressionID = impression.impressionID,
                    adid = adid
                ),
                callback = object : IEnvelopeCallback<ResOfferwallClick> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog?.dismiss()
                        // Six server codes, compared without case, add a forceRefresh result with
                        // position 0 and journey NONE. Every failure, matched or not, then shows
                        // the error dialog and finishes.
                        if (failure.serverCode.equals(other = "err_fail_click_not_exists", ignoreCase = true)
                            || failure.serverCode.equals(other = "err_fail_click_invalid", ignoreCase = true)
                            || failure.serverCode.equals(other = "err_fail_click_closed", ignoreCase = true)
                            || failure.serverCode.equals(other = "err_fail_click_exhausted", ignoreCase = true)
                            || failure.serverCode.equals(other = "err_fail_click_already", ignoreCase = true)
                            || failure.serverCode.equals(other = "err_fail_click_not_target", ignoreCase = true)
                        ) {
                            this@OfferWallViewActivity.setResult(
                                Activity.RESULT_OK, Intent().putExtra(
                                    "parcel:offerwall-action-result", OfferWallActionParcel(
                                        0, journeyType = OfferWallJourneyType.NONE, forceRefresh = true
                                    )
                                )
                            )
                        }
                        failure.showDialog(this@OfferWallViewActivity) { this@OfferWallViewActivity.finish() }
                    }

                    override fun onSuccess(rv: ResOfferwallClick) {
                        loadingDialog?.dismiss()
                        try {
                            // Set before leaving the app so the next onResume reloads the
                            // impression.
                            isRequestClicked = true
                            this@OfferWallViewActivity.setResult(
                                Activity.RESULT_OK, Intent().putExtra(
                                    "parcel:offerwall-action-result", OfferWallActionParcel(
                                        parcel?.currentPos ?: 0, journeyType = OfferWallJourneyType.PARTICIPATE, forceRefresh = false
                                    )
                                )
                            )

                            // ACTION_VIEW hands the URL to whichever app handles it; if none does,
                            // startActivity throws and the catch below runs.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rv.landingUrl)))
                        } catch (e: Exception) {
                            isRequestClicked = false
                            MessageDialogHelper.confirm(
                                activity = this@OfferWallViewActivity,
                                message = getString(R.string.zenrovel_string_failed_to_participate_please_try_again)
                            ) {
                                this@OfferWallViewActivity.finish()
                            }.show()
                        }
                    }
                }
            )
        }
    }


    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Finishes without setting a result here, so the launcher gets whatever result an earlier
        // step set, or RESULT_CANCELED if none did.
        supportFinishAfterTransition()
    }

    /**
     * Asks the server to close this offer. Failure only shows a toast and keeps the screen open
     * for another try; success returns COMPLETED_FAILED for the current position and finishes.
     */
    fun requestOfferwallClose() {
        loadingDialog?.show()
        ApiAdvertising.postOfferwallClose(this.advertiseID, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog?.dismiss()
                this@OfferWallViewActivity.showToast(R.string.zenrovel_string_advertise_remove_failed_try_again_in_a_few_minute)
            }

            override fun onSuccess(rv: ResVoid) {
                loadingDialog?.dismiss()
                this@OfferWallViewActivity.setResult(
                    Activity.RESULT_OK, Intent().putExtra(
                        "parcel:offerwall-action-result", OfferWallActionParcel(
                                        parcel?.currentPos ?: 0, journeyType = OfferWallJourneyType.COMPLETED_FAILED
                        )
                    )
                )
                this@OfferWallViewActivity.finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        when (requestCode) {
            // Only request code 11002 reloads the impression; any other code is ignored.
            11002 -> this.requestImpression()
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner view follows the activity lifecycle: it is resumed here, paused in onPause
        // and released in onDestroy.
        binding!!.avtCpFmfLinearBannerView.onResume()

        // Returning from the landing page after a successful click clears the flag and reloads
        // once, so later resumes do not request again.
        if (isRequestClicked) {
            isRequestClicked = false
            this.requestImpression()
        }
    }

    override fun onPause() {
        super.onPause()
        binding!!.avtCpFmfLinearBannerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding!!.avtCpFmfLinearBannerView.release()

    }
}
