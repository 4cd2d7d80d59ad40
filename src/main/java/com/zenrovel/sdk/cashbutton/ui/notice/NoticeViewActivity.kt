package com.zenrovel.sdk.cashbutton.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class NoticeViewActivity : AppBaseActivity() {

        companion object {
            internal const val CODE = "00100"
            internal const val NAME = "NoticeViewActivity"

            fun start(activity: Activity, parcel: NoticeParcel) {
                val intent = Intent(activity, NoticeViewActivity::class.java)
                // This key must match the one read in onCreate, or the activity finds no parcel
                // and closes.
                intent.putExtra("parcel:notice", parcel)
                // CLEAR_TOP closes any activities above an existing instance of this screen, so
                // opening a notice from it does not stack copies.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(intent, ActivityTransitionType.NONE.value, false)
            }
        }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private fun requestNotice(noticeID: String) {
        loadingDialog.show()
        ApiSupport.getNotice(
            noticeID,
            object : IEnvelopeCallback<ResNotice> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The empty callback leaves the screen open after the error dialog.
                    failure.showDialog(this@NoticeViewActivity) { }
                }

                override fun onSuccess(success: ResNotice) {
                    loadingDialog.dismiss()
                    this@NoticeViewActivity.findViewById<TextView>(R.id.avt_cp_nva_tv_title).text =
                        success.subject
                    this@NoticeViewActivity.findViewById<TextView>(R.id.avt_cp_nva_tv_datetime).text =
                        success.noticeDateTime?.k("yyyy.MM.dd")
                    // The notice body is inserted into a string-resource HTML template, and the
                    // charset is given in the MIME type so non-ASCII text renders correctly.
                    val html = getString(R.string.zenrovel_string_notice_detail_html, success.body)
                    this@NoticeViewActivity.findViewById<WebView>(R.id.avt_cp_nva_wb_content).loadData(
                        html,
                        "text/html; charset=utf-8",
                        "UTF-8"
                    )
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notice_view_activity)
        val parcelNotice = extraParcel("parcel:notice") as NoticeParcel?
        if (parcelNotice == null) {
            showToast(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        } else {
            this.requestNotice(noticeID = parcelNotice.noticeID)
        }
        // The back action is set on every path, including a missing parcel.
        this.findViewById<HeaderSmallView>(R.id.avt_cp_nva_header).actionBack { finish() }
    }

}
