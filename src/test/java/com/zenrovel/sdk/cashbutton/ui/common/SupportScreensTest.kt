/*
 * Checks the SDK's information screens and its start-time gates under Robolectric, with a local
 * test server from the host rule. Most tests show the button, open a screen through its start
 * method and read the activity the SDK started with host.openStarted. The support-chat tests call
 * the WebView's chrome and view clients directly through Robolectric shadows, acting out what the
 * page would do. The last two cover the SDK's start: a maintenance notice heard by a balance sync
 * makes it open the maintenance screen, and snooze makes it open nothing.
 */
package com.zenrovel.sdk.cashbutton.ui.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import com.zenrovel.sdk.cashbutton.ui.common.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.TermsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The More tab's information screens (terms, licences, FAQ, notices, support chat) and the
 * maintenance screen, opened by the intents the SDK builds, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SupportScreensTest {

    @get:Rule
    val host = CashButtonTestHost()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lays the list out on every call, so view holders exist for the rows read or tapped right
     * after.
     */
    private fun Activity.list() = findViewById<RecyclerView>(R.id.avt_cp_crwvl_inner_list)!!.also { host.layOut(it) }

    private fun Activity.tapRow(position: Int) {
        // Goes through list(), so the layout is fresh before the holder lookup.
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun termsListOpensTheChosenTermsPage() {
        val (activity, _) = host.showButton()
        TermsListActivity.start(activity)
        val terms = host.openStarted()
        // The server offers two terms pages; the second one is the privacy page opened below.
        assertEquals(2, terms.list().adapter!!.itemCount)
        terms.tapRow(1)
        val page = host.openStarted()
        val web = page.findViewById<WebView>(R.id.avt_cp_tva_wv_view)!!
        // The page loads the chosen page's address with its type added as a query parameter.
        assertEquals("https://static.example/cash-button/terms/privacy?type=privacy", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun licencesShowTheBundledText() {
        val (activity, _) = host.showButton()
        LicenseActivity.start(activity)
        val licence = host.openStarted()
        // Only checks that some licence text was loaded, not its content.
        assertTrue(licence.findViewById<TextView>(R.id.avt_cp_la_tv_content)!!.text.isNotBlank())
    }

    @Test
    fun faqListsTheQuestionsAndATapShowsTheAnswer() {
        val (activity, _) = host.showButton()
        FaqActivity.start(activity)
        val faq = host.openStarted()
        // No wait here: the FAQ rows are there once the screen opens, unlike the notices below.
        val row = faq.list().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("How do I earn cash?", row.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_title)!!.text.toString())
        val answer = row.findViewById<View>(R.id.avt_cp_lrfcl_tv_content)!!
        // Tapping the row's action area expands its answer.
        row.findViewById<View>(R.id.avt_cp_lrfcl_ly_action)!!.performClick()
        assertEquals(View.VISIBLE, answer.visibility)
    }

    @Test
    fun noticesListTheServersNoticesAndOpenOne() {
        val (activity, _) = host.showButton()
        NoticeListActivity.start(activity)
        val notices = host.openStarted()
        // Notices arrive from the server after the screen opens, so the test waits for both rows.
        host.waitFor { notices.list().adapter?.itemCount == 2 }
        notices.tapRow(0)
        val notice = host.openStarted()
        val title = notice.findViewById<TextView>(R.id.avt_cp_nva_tv_title)!!
        // The notice screen fills in its title once the notice's data arrives.
        host.waitFor { title.text.toString() == "Welcome" }
    }

    @Test
    fun supportChatOpensTheBundledPageWithTheUsersDataWhenTheAppOffersIt() {
        // Turns support chat on for the host app; syncSettings then brings that setting into the
        // SDK before the chat screen opens.
        host.server.useChannelTalk(CashButtonTestHost.APP_ID)
        val (activity, _) = host.showButton()
        host.syncSettings()
        ChannelTalkWebViewActivity.start(activity)
        val chat = host.openStarted()
        val url = shadowOf(chat.findViewById<WebView>(R.id.avt_cp_ctwva_web_view)!!).lastLoadedUrl
        // The chat runs in a page from the app's assets, with the plugin key and the user's app ID
        // passed in its query string.
        assertTrue(url.startsWith("file:///android_asset/channel_talk.html?pluginKey="))
        assertTrue(url.contains("&appID=${CashButtonTestHost.APP_ID}"))
    }

    /** Opens the support chat as the More tab does and hands back its page. */
    private fun openSupportChat(): Pair<Activity, WebView> {
        // The same steps as the test above, shared by the two chat tests below.
        host.server.useChannelTalk(CashButtonTestHost.APP_ID)
        val (activity, _) = host.showButton()
        host.syncSettings()
        ChannelTalkWebViewActivity.start(activity)
        val chat = host.openStarted()
        return chat to chat.findViewById(R.id.avt_cp_ctwva_web_view)!!
    }

    @Test
    fun aPhoneLinkInTheSupportChatOnADeviceWithoutADialerLeavesTheChatUp() {
        val (chat, web) = openSupportChat()
        // The page opens its phone link in a new window.
        val transport = web.WebViewTransport()
        // Not a dialog, with a user gesture; the message's obj is the transport, which the client
        // fills with the new window.
        shadowOf(web).webChromeClient!!.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport })
        val window = transport.webView
        // The device's part: a tablet, with no dialer.
        shadowOf(host.application).checkActivities(true)
        val link = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("tel:0212345678")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the new window's client took the tel: link itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(window).webViewClient.shouldOverrideUrlLoading(window, link))
        idle()
        // The failed dial must not finish the chat screen.
        assertTrue(!chat.isFinishing)
    }

    @Test
    fun afterSendingAFileInTheSupportChatTheUserCanPickAnother() {
        val (chat, web) = openSupportChat()
        // The WebView's part: a chooser's callback takes one answer and throws on a second.
        class Chooser : ValueCallback<Array<Uri>> {
            var answers = 0
            override fun onReceiveValue(value: Array<Uri>?) {
                check(++answers == 1) { "Duplicate showFileChooser result" }
            }
        }
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        val chrome = shadowOf(web).webChromeClient!!
        val first = Chooser()
        // The first chooser starts a picker activity for its result.
        chrome.onShowFileChooser(web, first, params)
        val picker = shadowOf(chat).nextStartedActivityForResult
        // Hands the picker's result back with one chosen image, which reaches the first callback.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        idle()
        // Exactly one answer reached the first callback, so the second chooser won't answer it
        // again.
        assertEquals(1, first.answers)
        // A second chooser with a new callback must start another picker.
        chrome.onShowFileChooser(web, Chooser(), params)
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(chat).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun duringMaintenanceTheSdksStartOpensTheMaintenanceScreen() {
        val (activity, _) = host.showButton()
        // From here on the server answers as under maintenance, with this message and link.
        host.server.startMaintenance("Back soon", "https://status.example/", 2)
        // The next balance sync hears that the server is down; the SDK's start (what the button's
        // tap calls) then opens the maintenance screen instead of the dashboard.
        var synced = false
        // The start reads the maintenance state this sync stored, so the test waits for the sync's
        // callback before calling it.
        AppDataStore.Cash.synchronization { _, _ -> synced = true }
        host.waitFor { synced }
        // Moves past the start's 500 ms tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CashButtonConfig.start(activity)
        val maintenance = host.openStarted()
        assertTrue(maintenance is InspectionActivity)
        assertEquals("Back soon", maintenance.findViewById<TextView>(R.id.avt_cp_ia_tv_message)!!.text.toString())
        // The maintenance period row is shown as well as the message.
        assertEquals(View.VISIBLE, maintenance.findViewById<View>(R.id.avt_cp_ia_tv_period)!!.visibility)
        maintenance.findViewById<View>(R.id.avt_cp_ia_button_link)!!.performClick()
        // The link button opens the link with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(host.application).nextStartedActivity.action)
        maintenance.findViewById<View>(R.id.avt_cp_ia_button_close)!!.performClick()
        // The close button finishes the maintenance screen.
        assertTrue(maintenance.isFinishing)
    }

    @Test
    fun whileTheSdkIsSnoozedItsStartOpensNothing() {
        host.initialise()
        host.syncSettings()
        val activity = Robolectric.buildActivity(CashButtonExample.HostActivity::class.java).setup().get()
        var layout: CashButtonLayout? = null
        CashButtonConfig.cashButtonCallback = object : ICashButtonCallback {
            override fun onSuccess(cashButtonLayout: CashButtonLayout?) {
                layout = cashButtonLayout
            }
        }
        CashButtonConfig.setCashButtonSnoozeOn(1)
        // The user taps a moment after the app started (the start ignores taps within 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CashButtonConfig.start(activity)
        idle()
        // nextStartedActivity is null when nothing was started.
        val opened = shadowOf(host.application).nextStartedActivity
        // The SDK is turned on again and the callback dropped, for the tests after this one.
        CashButtonConfig.setCashButtonSnoozeOff()
        CashButtonConfig.cashButtonCallback = null
        // The snoozed start handed no layout to the callback.
        assertEquals(null, layout)
        assertEquals(null, opened)
    }
}
