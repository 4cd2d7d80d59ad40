/*
 * Exercises the SDK's ad views and its advertising-ID handling inside the example host activity.
 * The rule-provided host supplies the server, the screens and the polling waits. Work a browser
 * engine would do is driven by hand: finishPages fires each WebView client's onPageFinished and
 * the partner bridge, tap builds the request passed to shouldOverrideUrlLoading, and script
 * bridges are called by reflection. Most tests sign in first, then assert on the requests the
 * server recorded or on the activity started next. Static settings that a test changes are
 * restored after each test.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.parcel.CpcInAppBrowserParcel
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.example.CashButtonExample
import com.zenrovel.sdk.cashbutton.example.CashButtonTestHost
import com.zenrovel.sdk.cashbutton.ui.common.cpc.CpcInAppBrowserActivity
import com.zenrovel.sdk.cashbutton.ui.common.feed.s2s.FeedViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.randomreward.RandomRewardViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity
import com.zenrovel.sdk.cashbutton.core.zenvitec.IBuzzNativeAdEvent
import com.zenrovel.sdk.cashbutton.launcher.entity.BuzzAdsPID
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The SDK's ad boards in the example's host activity, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdBoardsTest {

    /**
     * The rule builds a fresh host for each test. The server property below is a getter, so every
     * use reaches the current test's server.
     */
    @get:Rule
    val host = CashButtonTestHost()
    private val server get() = host.server

    @Before
    fun start() {
        // Every test starts with an advertising ID. The limited-tracking test replaces it with its
        // own call.
        host.giveAdvertisingId()
    }

    @After
    fun stop() {
        com.velviria.man.view.a_2.fill(null)
        // Restores the static in-app browser flag that one feed test sets to true, so the setting
        // cannot carry into later tests in the same run.
        AppConstants.Setting.Feed.useInAppBrowser = false
    }

    /**
     * Advances the paused main looper's clock; the default step is 500 ms.
     */
    private fun idle(millis: Long = 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Signs in, lets the settings be read again and the device's advertising ID be stored. */
    private fun signIn(): CashButtonExample.HostActivity {
        val (activity, _) = host.showButton()
        // The account is marked age-verified before the settings are synced again.
        PrefRepository.Account.ageVerified = true
        host.syncSettings()
        var adid = ""
        // The callback's value is not used. The wait is on the stored ID instead, so signIn
        // returns only after the ID has been saved in preferences.
        PlatformDeviceManager.requestDeviceADID(activity, false) { adid = it }
        host.waitFor { PrefRepository.Account.adid.isNotEmpty() }
        return activity
    }

    /**
     * Remembers WebViews already finished, so the repeated calls from a polling wait fire
     * onPageFinished at most once per view.
     */
    private val finished = mutableSetOf<WebView>()

    /** The renderer's part: each page a WebView in the view was given finishes loading, once. */
    private fun finishPages(view: View) {
        if (view is WebView && view !in finished) {
            val page = shadowOf(view)
            // A WebView counts as a loaded page only once it has been given a URL, data with a
            // base URL, or plain data. Views not yet given anything are checked again on the next
            // poll.
            if (page.lastLoadedUrl != null || page.lastLoadDataWithBaseURL != null || page.lastLoadData != null) {
                finished += view
                // Reports the loaded URL, or about:blank when the page came from data rather than
                // a URL.
                page.webViewClient?.onPageFinished(view, page.lastLoadedUrl ?: "about:blank")
                // A partner's page reports through its bridge that its ad is shown.
                page.getJavascriptInterface("CpcAceEnter2")?.let { bridge ->
                    bridge.javaClass.getMethod("result", String::class.java, String::class.java).invoke(bridge, "success", "")
                }
            }
        }
        // Recurses into every child, so pages nested at any depth inside the banner are found.
        if (view is ViewGroup) {
            (0 until view.childCount).forEach { finishPages(view.getChildAt(it)) }
        }
    }

    private fun show(activity: CashButtonExample.HostActivity, view: View) {
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Shows and loads a house banner in the activity and hands back its script bridge ("Android"). */
    private fun houseBannerBridge(activity: CashButtonExample.HostActivity): Any {
        val banner = HouseBannerView(activity)
        show(activity, banner)
        // Loaded only after the banner is attached to the activity's content.
        banner.load()
        val webView = banner.findViewById<WebView>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbhl_house_banner)
        // Returns the object registered under the script name "Android". Tests call its
        // onClick(String) by reflection.
        return shadowOf(webView).getJavascriptInterface("Android")
    }

    /** The renderer's part: a link in a page, followed by the user's tap. */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun eachKindOfRewardBannerLoadsFromItsSource() {
        // Maps each reward-banner kind to the request it must make. Two kinds share the internal
        // endpoint, so the loop compares counts before and after each load instead of checking
        // only whether the request is present.
        val kinds = mapOf(
            "house" to "GET /advertising/cpc/noreward",
            "apiExternal" to "GET /advertising/cpc/external",
            "apiDoYouAd" to "GET /advertising/cpc/internal",
            "apiQuantumbit" to "GET /advertising/cpc/internal",
            "sdkAce" to "GET /advertising/banner/direct",
        )
        server.placeAds("inApp", JSONObject().put("cpcReward", "3001"))
        com.velviria.man.view.a_2.fill("guarantee")
        // Every kind is ordered once before sign-in. Each loop turn then narrows the order to a
        // single kind and syncs the settings, so the new banner loads only that kind.
        server.orderRewardBanners(*kinds.keys.toTypedArray())
        val activity = signIn()
        for ((kind, request) in kinds) {
            server.orderRewardBanners(kind)
            host.syncSettings()
            // A fresh banner for each kind, released at the end of that loop turn.
            val banner = RewardCpcBannerView(activity)
            var loaded = false
            var failed = false
            banner.callback = object : RewardCpcBannerView.CpcListener {
                override fun onLoaded(view: ViewGroup) {
                    loaded = true
                }

                override fun onAttach(width: Int, height: Int) = Unit
                override fun onRefreshOffset() = Unit
                override fun onLoadedError() {
                    failed = true
                }

                override fun onResume() = Unit
                override fun onRewarded() = Unit
            }
            show(activity, banner)
            // Counts the requests made so far, so only a request made by this banner's load raises
            // the count.
            val before = server.requests().count { it == request }
            banner.requestAD()
            // Reads the banner's private bannerView by reflection, because the inner view is
            // replaced as each kind loads.
            val current = RewardCpcBannerView::class.java.getDeclaredField("bannerView").apply { isAccessible = true }
            // Each poll finishes any newly given pages, then stops once the listener reports
            // either outcome. A failure also ends the wait, so the assertion below can name the
            // kind that failed.
            host.waitFor {
                (current.get(banner) as View?)?.let { finishPages(it) }
                loaded || failed
            }
            assertTrue(server.requests().count { it == request } > before)
            assertTrue("$kind loads", loaded)
            banner.release()
        }
    }

    @Test
    fun aRewardBannersLinkThatCannotBeReadAsAnIntentLeavesTheScreenUp() {
        server.placeAds("inApp", JSONObject().put("cpcReward", "3001"))
        server.orderRewardBanners("house")
        val activity = signIn()
        val banner = RewardCpcBannerView(activity)
        show(activity, banner)
        banner.requestAD()
        val current = RewardCpcBannerView::class.java.getDeclaredField("bannerView").apply { isAccessible = true }
        var page: WebView? = null
        host.waitFor {
            // Polls until the banner's inner view has a WebView child, and keeps the first one.
            val view = current.get(banner) as ViewGroup?
            page = view?.let { (0 until it.childCount).map(it::getChildAt).filterIsInstance<WebView>().firstOrNull() }
            page != null
        }
        // The ad's app link was cut short: it lacks its closing ";end".
        val handled = shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, tap("intent://open#Intent;scheme=shop;package=com.example.shop"))
        // False tells the WebView to handle the URL itself. The cut-short link must also start no
        // activity.
        assertEquals(false, handled)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        banner.release()
    }

    @Test
    fun theHouseBannersScriptBridgeOpensTheLandingItNames() {
        val activity = signIn()
        val bridge = houseBannerBridge(activity)
        // The "roulette:" argument names the landing, and the class of the next started activity
        // shows which screen opened.
        bridge.javaClass.getMethod("onClick", String::class.java).invoke(bridge, "roulette:")
        idle()
        assertEquals(RouletteListActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun aHouseBannersLinkThatNoAppOnTheDeviceViewsLeavesTheScreenUp() {
        val activity = signIn()
        val bridge = houseBannerBridge(activity)
        // The device's part: no app on it views the banner's link.
        shadowOf(host.application).checkActivities(true)
        bridge.javaClass.getMethod("onClick", String::class.java).invoke(bridge, "link:https://landing.example/house")
        idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theRandomRewardPopupShowsTheOfferAndItsTapTakesPartAndOpensTheOffer() {
        val activity = signIn()
        // The device's part: the app is let off battery optimization (else the SDK asks for that first).
        shadowOf(activity.getSystemService(android.os.PowerManager::class.java))
            .setIgnoringBatteryOptimizations(activity.packageName, true)
        val popup = RandomRewardPopupView(activity)
        show(activity, popup)
        popup.request(activity)
        host.waitFor { popup.isLoaded }
        // Clicking the ad image is expected to post participation and then open the offer, and the
        // waits below follow that order.
        popup.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avtcb_crr_iv_adview)!!.performClick()
        host.waitFor { server.requests().contains("POST /advertising/randomreward/participate") }
        // Peeks without removing the start, so the next line can still take it and read its class.
        host.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RandomRewardViewActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun aPhoneLinkOnTheRandomRewardsPageOpensTheDialer() {
        val activity = signIn()
        RandomRewardViewActivity.start(activity, RandomRewardViewActivity.Parcel("https://landing.example/random/1", "click-1", 10))
        val screen = host.openStarted()
        val page = screen.findViewById<WebView>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_qbv_wv_view)!!
        // The tel: link is handed to a started intent whose data is the same URI.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, tap("tel:0212345678"))
        assertEquals("tel:0212345678", shadowOf(screen).nextStartedActivity?.data?.toString())
    }

    /** The reward banner's landing page in the SDK's browser, loaded (the renderer's part). */
    private fun cpcLandingPage(parcel: CpcInAppBrowserParcel): Pair<android.app.Activity, WebView> {
        // Opens the browser screen, then plays a load in the order a real one runs: the landing
        // request passes shouldInterceptRequest, then the page reports that it finished.
        CpcInAppBrowserActivity.start(host.showButton().first, parcel)
        val screen = host.openStarted()
        val page = screen.findViewById<WebView>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_qbv_wv_view)!!
        shadowOf(page).webViewClient.shouldInterceptRequest(page, tap(parcel.landingUrl))
        shadowOf(page).webViewClient.onPageFinished(page, parcel.landingUrl)
        return screen to page
    }

    @Test
    fun anAppLinkOnTheCpcLandingPageOpensTheAppAsABrowsableLink() {
        val (screen, page) = cpcLandingPage(CpcInAppBrowserParcel(landingUrl = "https://landing.example/cpc/internal"))
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, tap("intent://open#Intent;scheme=shop;package=com.solnezo.gomaudio;end"))
        // The app link is opened as an intent carrying the browsable category.
        assertTrue(shadowOf(screen).nextStartedActivity!!.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun aCpcLandingPageOpenedWithoutARewardAsksForNone() {
        // withReward is false, so staying on the page must not produce a reward request.
        cpcLandingPage(CpcInAppBrowserParcel(landingUrl = "https://landing.example/cpc/internal", withReward = false))
        // The user reads the page for a while.
        repeat(20) {
            idle(50)
            Thread.sleep(50)
        }
        // No reward PUT to the internal endpoint was sent while the page was open.
        assertFalse(server.requests().contains("PUT /advertising/cpc/internal"))
    }

    /** The main screen's server feed banner, shown once its ad has loaded. */
    private fun loadedFeedBanner(activity: CashButtonExample.HostActivity): NativeBannerViewS2S {
        // The host's part: the app was initialised with the feed's placement IDs (CashButtonSDK.setBuzzAdsPID).
        PrefRepository.App.updateAppData(CashButtonTestHost.APP_ID, CashButtonTestHost.APP_SECRET, false,
            BuzzAdsPID("native-main", "feed-content", "feed-shopping"))
        // The load type is set to MAIN before the banner is attached and before requestAD.
        val banner = NativeBannerViewS2S(activity)
        banner.loadType = NativeBannerViewS2S.LoadType.MAIN
        show(activity, banner)
        var loaded = false
        banner.setEventListener(object : IBuzzNativeAdEvent {
            override fun onAdLoaded() {
                loaded = true
            }

            override fun onLoadError() = Unit
            override fun onRewarded() = Unit
        })
        banner.requestAD()
        // Returns only after onAdLoaded has fired, so callers can click the native layout at once.
        host.waitFor { loaded }
        return banner
    }

    @Test
    fun theServerFeedBannerShowsAnAdCountsItsImpressionAndOpensItsLanding() {
        val activity = signIn()
        val banner = loadedFeedBanner(activity)
        // An impression request counts as shown; its query string varies, so the check matches on
        // the path prefix.
        host.waitFor { server.requests().any { it.startsWith("GET /advertising/feed/impression") } }
        banner.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbna_ly_native)!!.performClick()
        // A tap on the native layout starts an intent whose data is the feed landing URL.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("https://landing.example/feed/"))
    }

    @Test
    fun aServerFeedBannerWhoseLinkNoAppOnTheDeviceViewsLeavesTheScreenUp() {
        val activity = signIn()
        val banner = loadedFeedBanner(activity)
        // The device's part: no app on it views the ad's link.
        shadowOf(host.application).checkActivities(true)
        banner.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbna_ly_native)!!.performClick()
        idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theMainScreensSheetLoadsItsRewardBannerOverTheHouseBannerWhoseBridgeLands() {
        server.placeAds("inApp", JSONObject().put("cpcReward", "3001"))
        // The house placement's id reappears in the URL the house banner loads, which is checked
        // further down.
        server.placeAds("houseBanner", JSONObject().put("cpc", "house-cpc"))
        server.orderRewardBanners("house")
        signIn()
        // The host app launches the button and opens the main screen (the dashboard sheet) from its own button.
        com.zenrovel.sdk.cashbutton.CashButtonConfig.setUseCustomCashButton(true)
        val layout = host.launchButton()
        CashButtonExample.openMainScreen(layout)
        host.waitFor { layout.isDashBoardShow() }
        val sheetBanner = layout.findViewById<RewardCpcBannerView>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbml_reard_cpc_banner)!!
        // The reward slot first asks for the house kind's no-reward banner.
        host.waitFor { server.requests().contains("GET /advertising/cpc/noreward") }
        // The renderer's part: the loading banner's page finishes.
        val current = RewardCpcBannerView::class.java.getDeclaredField("bannerView").apply { isAccessible = true }
        // The poll finishes the banner's pages until the reward frame holds exactly one child.
        host.waitFor {
            (current.get(sheetBanner) as View?)?.let { finishPages(it) }
            sheetBanner.findViewById<ViewGroup>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbrl_frame_reward_banner)!!.childCount == 1
        }
        // Under it, the house banner shows the server's house placement; its page's bridge lands.
        val house = sheetBanner.findViewById<WebView>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbhl_house_banner)!!
        assertEquals("https://banner.adhost.example?id=house-cpc", shadowOf(house).lastLoadedUrl)
        val bridge = shadowOf(house).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("onClick", String::class.java).invoke(bridge, "roulette:")
        idle()
        // Checked on the application's shadow, where this start from the sheet is recorded.
        assertEquals(RouletteListActivity::class.java.name, shadowOf(host.application).nextStartedActivity?.component?.className)
    }

    @Test
    fun theMainScreensSheetShowsTheFeedBannerCountsItsImpressionAndATapTakesPartThenChecksOnReturn() {
        // The main placement is set to serve a cpa-type feed ad.
        server.useFeedNetwork("native-main", "cpa")
        signIn()
        com.zenrovel.sdk.cashbutton.CashButtonConfig.setUseCustomCashButton(true)
        val layout = host.launchButton()
        // The host's part: the app was initialised with the feed's placement IDs (CashButtonSDK.setBuzzAdsPID).
        PrefRepository.App.updateAppData(CashButtonTestHost.APP_ID, CashButtonTestHost.APP_SECRET, false,
            BuzzAdsPID("native-main", "feed-content", "feed-shopping"))
        // The placement IDs were written just before this, so they are in place when the main
        // screen opens.
        CashButtonExample.openMainScreen(layout)
        host.waitFor { server.requests().any { it.startsWith("GET /advertising/feed/impression") } }
        // The feed's action ad: a tap takes part in it and opens its landing page.
        layout.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbna_ly_native)!!.performClick()
        // The tap first posts participation, then starts the landing page; the two waits follow
        // that order.
        host.waitFor { server.requests().contains("POST /advertising/feed/zenvitec") }
        host.waitFor { shadowOf(host.application).peekNextStartedActivity()?.data?.toString()?.startsWith("https://landing.example/feed/") == true }
        // Back from the landing page, the banner asks whether the user took part.
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        // A pause followed by a resume of the host activity stands for coming back from the
        // landing page. The resume should trigger the participation query.
        instrumentation.callActivityOnPause(layout.activity)
        instrumentation.callActivityOnResume(layout.activity)
        host.waitFor { server.requests().any { it.startsWith("GET /advertising/feed/participation") } }
    }

    @Test
    fun leavingAFeedAdsPageByTheHeadersBackAsksWhetherTheUserTookPart() {
        server.useFeedNetwork("native-main", "cpa")
        val activity = signIn()
        val banner = loadedFeedBanner(activity)
        // The server's setting: feed ads open in the SDK's own browser.
        AppConstants.Setting.Feed.useInAppBrowser = true
        banner.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cbna_ly_native)!!.performClick()
        host.waitFor { shadowOf(host.application).peekNextStartedActivity() != null }
        // The recorded intent is used to build the browser screen by hand, since nothing here
        // launches it.
        val screen = Robolectric.buildActivity(FeedViewActivity::class.java, shadowOf(host.application).nextStartedActivity).setup()
        host.waitFor { server.requests().contains("POST /advertising/feed/zenvitec") }
        screen.get().findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_chsl_iv_arrow_back)!!.performClick()
        // The system's part: the finished screen goes, and its page with it.
        screen.pause().stop().destroy()
        // The screen's teardown should lead to a participation query.
        host.waitFor { server.requests().any { it.startsWith("GET /advertising/feed/participation") } }
    }

    @Test
    fun aDeviceWithLimitedAdTrackingAnswersWithNoAdvertisingId() {
        // Replaces the ID that start() gave with one that has limited ad tracking.
        host.giveAdvertisingId(limited = true)
        val (activity, _) = host.showButton()
        var adid: String? = null
        PlatformDeviceManager.requestDeviceADID(activity) { adid = it }
        // With limited tracking the callback receives an empty string, not null, so the wait
        // compares against "".
        host.waitFor { adid == "" }
    }

    @Test
    fun onADeviceWithoutPlayServicesTheLimitedTrackingNoticesSettingsButtonJustClosesIt() {
        // Removes the store package, so the device looks like it lacks the store.
        shadowOf(host.application.packageManager).removePackage("com.android.vending")
        val (activity, _) = host.showButton()
        // From here on, a settings intent that nothing resolves cannot be started, so the positive
        // button's click only closes the notice.
        shadowOf(host.application).checkActivities(true)
        PlatformDeviceManager.requestDeviceADID(activity) { }
        host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cmdl_button_positive)?.isShown == true }
        val notice = ShadowDialog.getLatestDialog()
        notice.findViewById<View>(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cmdl_button_positive)!!.performClick()
        // The notice's positive button dismisses the dialog without leaving the screen.
        assertTrue(!notice.isShowing)
    }

    @Test
    fun anAdvertisingIdTheServerDidNotTakeIsPostedAgainOnTheNextRequest() {
        val (activity, _) = host.showButton()
        // The server is down while the device's new advertising ID is read.
        server.startMaintenance("Back soon", "https://status.example/", 1)
        var adid = ""
        PlatformDeviceManager.requestDeviceADID(activity, false) { adid = it }
        host.waitFor { adid.isNotEmpty() && server.requests().contains("POST /user/device/adid") }
        // The post failed, so the ID kept is still the one the server has.
        host.waitFor { PrefRepository.Account.adid != adid }
        server.endMaintenance()
        PlatformDeviceManager.requestDeviceADID(activity, false) { }
        // After maintenance ends, the next request posts the ID again, making two ID posts in
        // total.
        host.waitFor { server.requests().count { it == "POST /user/device/adid" } == 2 }
    }
}
