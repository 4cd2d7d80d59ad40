/*
 * Runs the splash screen: it asks for add-on info when online, then after a fixed delay opens the
 * tutorial or main screen, showing a one-time permissions dialog first. From onCreate, control
 * goes either to mAdCheckRunnable, whose reply listener schedules mStartRunnable, or, when
 * offline, straight to a delayed mStartRunnable. All of these run through mHandler on the main
 * thread, and onDestroy removes both runnables. Alongside this, checkRemoveAd either expires the
 * remove-ad flag or loads a native ExelBid ad over a default image.
 */
package com.solnezo.gomaudio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.solnezo.gomaudio.ads.RetrofitAdClient
import com.solnezo.gomaudio.base.OrientationFragmentActivity
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat
import com.solnezo.gomaudio.dialog.FragmentDialogMarketing
import com.solnezo.gomaudio.dialog.FragmentDialogPermissions
import com.solnezo.gomaudio.dialog.FragmentDialogPrivacy
import com.solnezo.gomaudio.preferences.GomAudioPreferences
import com.solnezo.gomaudio.util.LogManager
import com.solnezo.gomaudio.util.UpdateManager
import com.solnezo.gomaudio.util.Utils
import com.solnezo.gomaudio.util.Version
import com.onnuridmc.exelbid.ExelBid
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.NativeAsset
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener
import java.util.Locale

class ActivitySplash : OrientationFragmentActivity() {
    /**
     * Bound to the looper of the thread that constructs the activity, so every posted runnable
     * runs on the UI thread.
     */
    private val mHandler = Handler()

    private val mAdCheckRunnable = Runnable {
        mAdInfoClient.getAddonInfo(this, packageName, Locale.getDefault().language, mAdInfoListener)
    }

    private var mFragmentDialogMarketing:FragmentDialogMarketing? = null
    private var mFragmentDialogPrivacy:FragmentDialogPrivacy? = null
    private var mFragmentDialogPermissions:FragmentDialogPermissions? = null

    /**
     * Shared instance used by mAdCheckRunnable to request add-on info for this package and the
     * device's language.
     */
    private var mAdInfoClient: RetrofitAdClient = RetrofitAdClient.getInstance()
    /**
     * The reply can arrive after onDestroy has already removed pending callbacks, so the
     * isDestroyed check stops a finished activity from scheduling the next screen. The reply's
     * contents are not read here; the splash just waits SPLASH_DURATION (2000 ms) more.
     */
    private var mAdInfoListener: RetrofitAdClient.AdInfoListener? = RetrofitAdClient.AdInfoListener {
        if (!isDestroyed)
            mHandler.postDelayed(mStartRunnable, SPLASH_DURATION.toLong())
    }

    /**
     * Ends the splash. It is posted from onCreate when offline, or from the ad info listener, and
     * it sends the playing log before anything else.
     */
    private val mStartRunnable = Runnable {
        // 에드온 재생 로그 전송
        AppLogger.getInstance().sendPlaying(applicationContext)

        // The flag is set to true before the dialog is shown, so the permissions dialog appears at
        // most once, even if the user leaves without answering. Both calls must use the same key
        // string.
        if(!GomAudioPreferences.getPermissionAlert(applicationContext, "permission_alert")){
            GomAudioPreferences.setPermissionAlert(applicationContext, "permission_alert", true)
            try{
                // Dismisses a dialog left from an earlier run of this runnable, so two copies are
                // never stacked.
                if(mFragmentDialogPermissions != null)
                    mFragmentDialogPermissions!!.dismissAllowingStateLoss()
                // The dialog's callback, not this runnable, starts the next screen and finishes
                // the splash, so the user stays here until the dialog reports back.
                mFragmentDialogPermissions = FragmentDialogPermissions.newInstance {
                    startActivity(startIntent())
                    finish()
                }
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(mFragmentDialogPermissions!!, null)
                // This runs from a delayed post and may land after the activity's state is saved;
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit would
                // throw then.
                transaction.commitAllowingStateLoss()
            }catch (e:Exception){
                e.printStackTrace()
                startActivity(startIntent())
                finish()
            }
        }else{
            // The permissions dialog was already shown on an earlier launch, so go straight on.
            startActivity(startIntent())
            finish()
        }
    }

    /** The first run shows the tutorial, which records that it was shown and opens the main screen. */
    private fun startIntent() = Intent(this, if (GomAudioPreferences.isShownTutorial(applicationContext)) ActivityMain::class.java else ActivityTutorial::class.java)

    private val mCompleteLinstener: UpdateManager.OnCompleteLinstener = object : UpdateManager.OnCompleteLinstener {
        override fun onCheckComplete(versionData: UpdateManager.VersionData) {
            val currentVersion = Version(Utils.getPackageVersionName(applicationContext))
            val minimumVersion = Version(versionData.minimumVersion)
            val maximumVersion = Version(versionData.maximumVersion)
            LogManager.i(TAG,"current version: $currentVersion")
            LogManager.i(TAG,"minimum version: $minimumVersion")
            LogManager.i(TAG,"maximum version: $maximumVersion")
            LogManager.i(TAG,"reward_button: " + versionData.reward_button)
            LogManager.i(TAG,"reward_ad: " + versionData.reward_ad)
            LogManager.i(TAG,"reward_front_ad: " + versionData.reward_front_ad)

            val result = currentVersion.compareTo(minimumVersion)
            // 업데이트 체크 (업데이트가 필요한 경우에만 대화상자 노출)
            if (result < 0) {
                showCriticalUpdateDialog(versionData)
            } else {
                mHandler.postDelayed(mStartRunnable, SPLASH_DURATION.toLong())
            }

            GomAudioPreferences.setLatestVersion(applicationContext, versionData.maximumVersion)
            GomAudioPreferences.setRewardButton(applicationContext, versionData.reward_button)
            GomAudioPreferences.setRewardAd(applicationContext, versionData.reward_ad)
            GomAudioPreferences.setInterstitialAd(applicationContext, versionData.reward_front_ad)
        }

        override fun onDownloadComplete(intent: Intent) {
        }

        /**
         * 업데이트 체크 중에 예외 상황 발생시
         */
        override fun onException() {
            // 업데이트 상관없이 진행
            mHandler.postDelayed(mStartRunnable, SPLASH_DURATION.toLong())
        }
    }

    /**
     * These three are set only in the ad branch of checkRemoveAd and stay null when the remove-ad
     * flag is 1.
     */
    private var mSplashDefaultAd: ImageView? = null
    private var mNativeAd: ExelBidNative? = null
    private var mAdFrameLayout: FrameLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExelBid.addTargetBrowser(this, "com.android.chrome")

        // Runs before setContentView, so the layout is inflated after the locale is applied.
        Utils.setLocale(this)
        setContentView(R.layout.activity_splash)
        Utils.setStatusBarColor(window, resources.getColor(R.color.persian_green_100_00AEAC))

        // Offline, no request is made, so the splash waits 2000 ms and then runs mStartRunnable.
        // Online, that wait starts only when the listener fires, so the total time is the request
        // time plus 2000 ms.
        if (Utils.isNetworkAvailable(applicationContext)) {
            mHandler.post(mAdCheckRunnable)
        } else {
            mHandler.postDelayed(mStartRunnable, SPLASH_DURATION.toLong())
        }

        // GOMLab 메시지 수신여부 및 닉네임, 프로필 정보 초기화
        if (0 == GomAudioPreferences.isGOMlabAutoLogin(applicationContext)) {
            // When isGOMlabAutoLogin returns 0, the stored user info is overwritten with these -1,
            // null and 0 values and the gsi is cleared, so no earlier session data carries into
            // this run.
            GomAudioPreferences.setGOMlabUserInfo(applicationContext, -1, null, null, null, 0, -1)
            GomAudioPreferences.setGOMlabGsi(applicationContext, null)
        }

        checkRemoveAd()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels whichever runnables are still pending, so no new screen is started after the
        // activity is gone. A listener reply that arrives later is stopped by its own isDestroyed
        // check.
        mHandler.removeCallbacks(mAdCheckRunnable)
        mHandler.removeCallbacks(mStartRunnable)
    }

    private fun showCriticalUpdateDialog(versionData: UpdateManager.VersionData) {
        val dialog: FragmentDialogConfirmCompat = FragmentDialogConfirmCompat.newInstance(0)
        dialog.setTitle(getString(R.string.common_text_dialog_update_title))
        dialog.setContent(getString(R.string.common_text_dialog_update_required))
        dialog.setPositiveListener {
            showUpdateView(versionData)
            finish()
            dialog.dismissAllowingStateLoss()
        }
        dialog.setNegativeListener {
            finish()
            dialog.dismissAllowingStateLoss()
        }
        dialog.setCancelListener {
            finish()
            dialog.dismissAllowingStateLoss()
        }
        dialog.show(supportFragmentManager, dialog.toString())
    }

    private fun showUpdateView(versionData: UpdateManager.VersionData) {
        Utils.startMarket(this)
    }

    /**
     * Either handles the remove-ad flag or shows an ad, never both in one launch. When the flag is
     * 1, no ad is loaded this time, even if the flag is reset here.
     */
    private fun checkRemoveAd() {
        // 광고제거권 아이템 보유여부 확인
        if(1 == GomAudioPreferences.getRemoveAd(applicationContext)) {
            LogManager.d(TAG, "removedDate:" + GomAudioPreferences.getRemoveAdDate(applicationContext) + " currentDate:" + Utils.getCurrentTime())

            // The flag holds only while the stored date equals Utils.getCurrentTime(). Any
            // difference sets it back to 0, so the next launch takes the ad branch.
            if(GomAudioPreferences.getRemoveAdDate(applicationContext) != Utils.getCurrentTime()){
                GomAudioPreferences.setRemoveAd(applicationContext, 0)
            }
        }else{
            mAdFrameLayout = findViewById(R.id.frame_splash_ad)
            mSplashDefaultAd = findViewById(R.id.img_splash_ad)

            // The default image stays visible unless the ad loads. onFailed only logs, so a failed
            // request leaves the splash as it is.
            mNativeAd = ExelBidNative(this, "YOUR_EXELBID_NATIVE_AD_UNIT_ID",
                object : OnAdNativeListener {
                    override fun onFailed(error: ExelBidError, statusCode: Int) {
                        LogManager.e(TAG,"ExelBidNative onFailed:$error statusCode:$statusCode")
                    }

                    override fun onShow() {
                        LogManager.d(TAG,"ExelBidNative onShow")
                    }

                    override fun onClick() {
                        LogManager.d(TAG,"ExelBidNative onClick")
                    }

                    override fun onLoaded() {
                        LogManager.d(TAG,"ExelBidNative onLoaded text[" + mNativeAd?.nativeAdData?.text + "]")
                        // Hides the placeholder image before show() fills the frame through the
                        // view binder.
                        mSplashDefaultAd?.visibility = View.GONE
                        mNativeAd?.show()
                    }
                }
            )

            // The binder maps the ad's main image and text into views inside frame_splash_ad.
            // setRequiredAsset then lists MAINIMAGE and DESC as assets the ad must carry.
            mNativeAd?.setNativeViewBinder(
                NativeViewBinder.Builder(mAdFrameLayout)
                    .mainImageId(R.id.native_main_image)
                    .textTextViewId(R.id.native_text)
                    .build()
            )
            mNativeAd?.setRequiredAsset(
                arrayOf<NativeAsset>(
                    NativeAsset.MAINIMAGE,
                    NativeAsset.DESC
                )
            )
            // Starts the request; the outcome arrives only through the listener passed to the
            // constructor.
            mNativeAd?.loadAd()
        }
    }

    companion object {
        private const val TAG = "ActivitySplash"
        /**
         * Milliseconds, converted with toLong() at each postDelayed call.
         */
        private const val SPLASH_DURATION = 2000
    }
}
