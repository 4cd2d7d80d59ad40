/*
 * Drives a pedometer screen: it turns step counting on and off, shows the step count and a row of
 * milestone progress views, and hosts a native ad. The view model is fetched in onAttach, where
 * observers for reward, error, activation and interstitial events are tied to the fragment.
 * Observers for steps, milestones and the ad are tied to the view and rebuilt with each view.
 * Turning the switch on is gated by the activity-recognition permission, and the permission
 * callback repeats the same activation steps. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.databinding.BenefitPopPedometerFragmentBinding
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.Milestone
import java.io.Serializable
import javax.inject.Inject

/**
 * Must be attached to a PopContentActivity. Of the NativeAdEventListener callbacks, only
 * onParticipated does anything.
 */
class PedometerFragment : Fragment(), NativeAdEventListener {

    val TAG: String = "PedometerFragment"
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter throws while this is
     * null, so view code may only run during that window.
     */
    private var _binding: BenefitPopPedometerFragmentBinding? = null

    /**
     * Read from the fragment arguments in onCreateView. It stays null when there are no arguments
     * or the value is not a PopEventSession, and it is passed through to the tracking and tutorial
     * calls.
     */
    private var popEventSession: PopEventSession? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned by initViewModel during onAttach. Every later lifecycle method relies on it being
     * set.
     */
    lateinit var pedometerViewModel: PedometerViewModel

    @Inject
    lateinit var pedometerConfig: PedometerConfig

    @Inject
    lateinit var popConfig: PopConfig

    /**
     * Built in onCreateView. onParticipated and the nativeAd observer both replace its contents.
     */
    private lateinit var pedometerAdAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast on any other host activity.
        if (activity !is PopContentActivity) {
            throw IllegalStateException("Activity is not PopContentActivity")
        }
        // Injection must run before initViewModel, because the ViewModelProvider needs
        // viewModelFactory.
        BuzzAdPopInternal.getPedometerComponent().inject(this)
        initViewModel()
        // The state is cleared on every attach. An already activated pedometer starts loading its
        // ad here, before any view exists.
        pedometerViewModel.clearPedometerState()
        if (pedometerViewModel.isActivated) {
            pedometerViewModel.loadAd()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BenefitPopPedometerFragmentBinding.inflate(inflater, container, false)

        // The ad list is wired to the adapter and a vertical layout manager only inside this
        // block.
        context?.let {
            pedometerAdAdapter = popConfig.getFeedConfig().buildAdsAdapter()
            pedometerAdAdapter.setOnNativeAdEventListener(this)
            binding.nativeAdContainer.adapter = pedometerAdAdapter
            binding.nativeAdContainer.layoutManager = LinearLayoutManager(it)
        }
        // Must run before onViewCreated, because syncSwitchState there already sends
        // popEventSession with its event.
        readEventSession()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
        binding.tutorialButton.setOnClickListener {
            activity?.let { pedometerViewModel.navigateToTutorial(it, pedometerConfig.tutorialUrl, popEventSession) }
        }

        // Draws the milestones once from the current values, with 0 steps if none are known yet.
        // The view observers registered later keep them current.
        updateMilestones(pedometerViewModel.currentMilestones, pedometerViewModel.step.value ?: 0)
        bindPedometerConfig()
        syncSwitchState()

        // isChecked already holds the new value when this runs. If a permission request was
        // started, activation waits for onRequestPermissionsResult. Turning the switch off only
        // opens a confirmation dialog.
        binding.switchPedometer.setOnClickListener {
            if (binding.switchPedometer.isChecked) {
                if (checkActivityRecognitionPermission().not()) {
                    pedometerViewModel.trackEvent(PopEventTracker.EventType.PEDOMETER_ENABLE, PopEventTracker.EventName.PEDOMETER, popEventSession)
                    setPedometerLayout2(true)
                    pedometerViewModel.activate()
                    pedometerViewModel.loadAd()
                }
            } else {
                showDeactivateDialog()
            }
        }
        // Registered last, so the first observed values land on views that have already been
        // configured.
        observeViewState(pedometerViewModel)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_ACTIVITY_RECOGNITION_PERMISSION -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Runs the same sequence as the switch's already-granted path: track the
                    // event, show the dashboard, activate, then load the ad.
                    pedometerViewModel.trackEvent(PopEventTracker.EventType.PEDOMETER_ENABLE, PopEventTracker.EventName.PEDOMETER)
                    setPedometerLayout2(true)
                    pedometerViewModel.activate()
                    pedometerViewModel.loadAd()
                } else {
                    // A denied or cancelled request flips the switch back, leaving the description
                    // layout in place.
                    binding.switchPedometer.isChecked = false
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Replaces the adapter's list with this single ad.
     */
    override fun onParticipated(nativeAd: NativeAd) {
        pedometerAdAdapter.setAds(listOf(nativeAd))
    }

    private fun initViewModel() {
        // onAttach can run more than once on the same instance, each time with a new lifecycle and
        // view-model store. The guard registers the event observers once per view model, since they
        // are tied to the fragment's lifecycle rather than the view's.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(PedometerViewModel::class.java)
        if (!::pedometerViewModel.isInitialized || pedometerViewModel !== viewModel) {
            pedometerViewModel = viewModel
            observeViewModel(pedometerViewModel)
        }
    }

    /**
     * Tied to the view's lifecycle, so a recreated view is handed the current step count,
     * milestones and ad again.
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewState(pedometerViewModel: PedometerViewModel) {
        // Each step update rewrites the count text and refreshes the existing progress views
        // against currentMilestones.
        pedometerViewModel.step.observe(viewLifecycleOwner) { step ->
            BuzzLog.d(TAG, "step = ${step.toFormattedNumberString()}")
            binding.textStepCount.text = formatStepCount(step)
            updateProgressViews(pedometerViewModel.currentMilestones, step)
        }

        // updateMilestones builds the views on the first delivery and updates them in place
        // afterwards.
        pedometerViewModel.milestones.observe(viewLifecycleOwner) {
            BuzzLog.d(TAG, "milestones")
            updateMilestones(it, pedometerViewModel.step.value ?: 0)
        }

        // The container becomes visible only here. showDashboard does not reveal it.
        pedometerViewModel.nativeAd.observe(viewLifecycleOwner) { nativeAd ->
            binding.nativeAdContainer.visibility = View.VISIBLE
            val ads = mutableListOf<NativeAd>()
            ads.add(nativeAd)
            pedometerAdAdapter.setAds(ads)
        }

        pedometerViewModel.nativeAdError.observe(viewLifecycleOwner) {
            // A null error is ignored. Any non-null error hides the ad container.
            it ?: return@observe
            binding.nativeAdContainer.visibility = View.GONE
        }
    }

    /**
     * Observed with the fragment as owner. initViewModel registers these once per view model, so
     * they are not duplicated when the view is recreated.
     */
    private fun observeViewModel(pedometerViewModel: PedometerViewModel) {
        pedometerViewModel.showRequestRewardSuccessBottomSheet.observe(this) {
            // The progress views are refreshed before the sheet opens, so the claimed milestone
            // already shows its new state behind it.
            updateProgressViews(pedometerViewModel.currentMilestones, pedometerViewModel.step.value ?: 0)
            showRewardBottomSheet(pedometerViewModel.step.value ?: 0, it)
        }

        pedometerViewModel.showRequestRewardErrorToast.observe(this) {
            showToast(R.string.pop_pedometer_toast_error)
        }

        pedometerViewModel.activationFailure.observe(this) {
            // A failed activation returns the screen to the description layout.
            setPedometerLayout2(false)
        }

        pedometerViewModel.showIntroInterstitialAd.observe(this) { shouldShow ->
            popConfig.pedometerConfig?.let { config ->
                val pedometerIntroUnitId = config.pedometerIntroUnitId
                // The interstitial opens only when a pedometer config exists, its unit id is
                // non-null and non-empty, and the event carries true.
                if (pedometerIntroUnitId != null && pedometerIntroUnitId.isNotEmpty() && shouldShow) {
                    showIntroInterstitial(pedometerIntroUnitId)
                }
            }
        }
    }

    private fun updateMilestones(milestones: List<Milestone>?, step: Long) {
        // An empty container means the views have never been built. For example, with 3 milestones
        // the first call creates 3 views, and later calls update those 3 in place.
        if (binding.layoutPedometerProgress.childCount <= 0) {
            createProgressViews(milestones, step)
        } else {
            updateProgressViews(milestones, step)
        }
    }

    private fun createProgressViews(milestones: List<Milestone>?, step: Long) {
        val context = context
        // Returning here leaves the container empty, so the next updateMilestones call tries to
        // build the views again.
        if (milestones == null || context == null) {
            BuzzLog.w(TAG, "initPedometerProgressView failure: invalid milestones")
            return
        }

        // Clears any leftover children so the container holds exactly one view per milestone.
        binding.layoutPedometerProgress.removeAllViews()

        milestones.forEach {
            val rewardClaimProgressView = PedometerProgressView(context)
            rewardClaimProgressView.milestone = it
            binding.layoutPedometerProgress.addView(rewardClaimProgressView)

            // Apply layout params
            val layoutParams = rewardClaimProgressView.layoutParams as LinearLayout.LayoutParams
            // The size is set after addView, which is what makes layoutParams available as
            // LinearLayout params to cast.
            layoutParams.width = dpToPx(context, 80f)
            layoutParams.topMargin = dpToPx(context, 12f)

            // Apply attributes
            rewardClaimProgressView.count = step.toInt()
            rewardClaimProgressView.setProgressColor(
                pedometerConfig.milestoneProgressColor,
                pedometerConfig.milestoneProgressGuideColor,
            )
            // The view keeps its own default icon unless the config supplies one.
            pedometerConfig.milestoneRewardIconResId?.apply {
                rewardClaimProgressView.milestoneRewardIcon = this
            }
            // The click outcome depends on the view's progress state; see onProgressViewClicked.
            rewardClaimProgressView.setOnClickListener { view ->
                onProgressViewClicked(view)
            }
            rewardClaimProgressView.rewardAvailableTextColor = pedometerConfig.rewardAvailableTextColor
            rewardClaimProgressView.rewardAvailableBackground = pedometerConfig.rewardAvailableBackgroundResId
        }
    }

    private fun updateProgressViews(milestones: List<Milestone>?, step: Long) {
        // The update runs only when the counts match. For example, if 4 milestones arrive while 3
        // views exist, nothing changes, because updateMilestones rebuilds only when the container
        // is empty.
        if (milestones == null || milestones.size != binding.layoutPedometerProgress.childCount) {
            BuzzLog.w(TAG, "updatePedometerProgressView failure: invalid milestones")
            return
        }

        // Child i is paired with milestone i, so the views must stay in the same order as the
        // list.
        for (i in 0 until binding.layoutPedometerProgress.childCount) {
            (binding.layoutPedometerProgress.getChildAt(i) as PedometerProgressView).apply {
                this.count = step.toInt()
                this.milestone = milestones[i]
            }
        }

    }

    /**
     * Returns true only when a permission request or rationale dialog was started, and the caller
     * then must not activate yet. It returns false below Android Q, when the permission is already
     * granted, or when there is no activity.
     */
    private fun checkActivityRecognitionPermission(): Boolean {
        activity?.let {
            // ACTIVITY_RECOGNITION permission is only required starting with Android Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(it, Manifest.permission.ACTIVITY_RECOGNITION)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                requestActivityRecognitionPermission(it)
                return true
            }
        }

        return false
    }

    private fun bindPedometerConfig() {
        binding.title.text = pedometerConfig.toolbarTitle
        binding.imagePedometerIntro.setImageResource(pedometerConfig.introImageResId)
        binding.textPedometerIntroTitle.text = pedometerConfig.introTitle
        binding.textPedometerIntroDescription.text = pedometerConfig.introDescription

        context?.let {
            tintSwitch(it, binding.switchPedometer)
        }

        // The switch is hidden when isPedometerPop() is true.
        binding.switchPedometer.visibility = if (pedometerViewModel.isPedometerPop()) View.GONE else View.VISIBLE
    }

    private fun syncSwitchState() {
        // The switch, the tracked screen name and the visible layout all follow isActivated.
        // PEDOMETER_MAIN goes with the dashboard and PEDOMETER_INTRO with the description.
        binding.switchPedometer.isChecked = pedometerViewModel.isActivated

        if (binding.switchPedometer.isChecked) {
            pedometerViewModel.trackEvent(PopEventTracker.EventType.FEED_SHOW, PopEventTracker.EventName.PEDOMETER_MAIN, popEventSession)
        } else {
            pedometerViewModel.trackEvent(PopEventTracker.EventType.FEED_SHOW, PopEventTracker.EventName.PEDOMETER_INTRO, popEventSession)
        }
        setPedometerLayout2(binding.switchPedometer.isChecked)
    }

    private fun dpToPx(context: Context, dpValue: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel. For example, 12dp at density 2.625 gives 31.5 +
        // 0.5 = 32 px.
        return (dpValue * density + 0.5f).toInt()
    }

    private fun formatStepCount(step: Long): String {
        // The localized format string receives the number already formatted by
        // toFormattedNumberString.
        return String.format(getString(R.string.pop_pedometer_steps_unit_formatted), step.toFormattedNumberString())
    }

    private fun showToast(stringResId: Int) {
        Toast.makeText(context, stringResId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Skipped while the activity is finishing. Otherwise any sheet with the same tag is removed in
     * the same transaction that adds the new one, so only one sheet is shown, and it goes on the
     * back stack.
     */
    private fun showRewardBottomSheet(step: Long, milestone: Milestone) {
        activity?.let { activity ->
            if (activity.isFinishing) {
                return
            }

            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            val fragmentManager = activity.supportFragmentManager
            var prev = fragmentManager.findFragmentByTag(PedometerRewardBottomSheet.TAG)
            if (prev != null) {
                fragmentTransaction.remove(prev)
            }
            fragmentTransaction.addToBackStack(null)

            val newFragment = PedometerRewardBottomSheet.newInstance(step, milestone)
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Zenvitec_FullscreenDialog)
            newFragment.show(fragmentTransaction, PedometerRewardBottomSheet.TAG)
        }
    }

    /**
     * true shows the dashboard and false shows the description.
     */
    private fun setPedometerLayout2(activated: Boolean) {
        if (activated) {
            showDashboard()
        } else {
            showDescription()
        }
    }

    private fun showDashboard() {
        binding.layoutPedometerDescription.visibility = View.GONE
        binding.layoutPedometerDashboard.visibility = View.VISIBLE
    }

    private fun showDescription() {
        binding.layoutPedometerDescription.visibility = View.VISIBLE
        binding.layoutPedometerDashboard.visibility = View.GONE
        // The ad stays hidden on the description layout until a later nativeAd delivery shows it
        // again.
        binding.nativeAdContainer.visibility = View.GONE
    }

    /**
     * Only the positive button deactivates. Cancelling with back or an outside tap re-checks the
     * switch, because the click had already unchecked it.
     */
    private fun showDeactivateDialog() {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(R.string.pop_pedometer_dialog_deactivate)
            .setPositiveButton(R.string.pop_pedometer_dialog_button) { _, _ ->
                pedometerViewModel.trackEvent(
                    PopEventTracker.EventType.PEDOMETER_DISABLE,
                    PopEventTracker.EventName.PEDOMETER,
                    popEventSession,
                )
                setPedometerLayout2(false)
                pedometerViewModel.deactivate()
            }
            .setCancelable(true)
            .setOnCancelListener {
                binding.switchPedometer.isChecked = true
            }
            .create()
            .show()
    }

    /**
     * Called only from checkActivityRecognitionPermission, after its Android Q check.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun requestActivityRecognitionPermission(activity: Activity) {
        // When a rationale is due, the request is sent only after the user confirms the dialog.
        // Cancelling it unchecks the switch, as a denial does.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACTIVITY_RECOGNITION)) {
            // Show an explanation to the user asynchronously -- don't block this thread waiting for the user's
            // response! After the user sees the explanation, try again to request the permission.
            if (activity.isFinishing) {
                return
            }

            AlertDialog.Builder(activity)
                .setTitle(R.string.pop_pedometer_dialog_permission_title)
                .setMessage(R.string.pop_pedometer_dialog_permission_description)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    // Request the permission
                    requestPermissions(
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                        REQUEST_ACTIVITY_RECOGNITION_PERMISSION,
                    )
                }
                .setOnCancelListener {
                    binding.switchPedometer.isChecked = false
                }
                .show()
        } else {
            // No explanation needed; request the permission
            requestPermissions(
                arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                REQUEST_ACTIVITY_RECOGNITION_PERMISSION,
            )
        }
    }

    private fun tintSwitch(context: Context, switchCompat: SwitchCompat) {
        // The track colors reuse the RGB of a config color with alpha 77 out of 255, about 30%.
        // For example, 0xFF2196F3 becomes 0x4D2196F3. The active track takes its RGB from the
        // thumb's active color.
        val activeTrackColor = Color.argb(
            77,
            Color.red(pedometerConfig.switchThumbActiveColor),
            Color.green(pedometerConfig.switchThumbActiveColor),
            Color.blue(pedometerConfig.switchThumbActiveColor),
        )
        val inactiveTrackColor = Color.argb(
            77,
            Color.red(pedometerConfig.switchTrackInactiveColor),
            Color.green(pedometerConfig.switchTrackInactiveColor),
            Color.blue(pedometerConfig.switchTrackInactiveColor),
        )

        // A ColorStateList picks the first matching state set. The empty set matches everything,
        // so a checked switch gets the first color and every other state gets the second.
        DrawableCompat.setTintList(
            switchCompat.thumbDrawable, ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                ),
                intArrayOf(
                    pedometerConfig.switchThumbActiveColor,
                    pedometerConfig.switchThumbInactiveColor,
                ),
            ),
        )

        DrawableCompat.setTintList(
            switchCompat.trackDrawable, ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                ),
                intArrayOf(
                    activeTrackColor,
                    inactiveTrackColor,
                ),
            ),
        )
    }

    /**
     * The cast assumes only PedometerProgressView instances register this listener. IN_PROGRESS
     * opens the sheet with the current steps, REWARD_AVAILABLE requests the reward, and any other
     * state does nothing.
     */
    private fun onProgressViewClicked(clickedView: View) {
        val progressView = clickedView as PedometerProgressView
        when (progressView.state) {
            PedometerProgressView.ProgressState.IN_PROGRESS -> {
                showRewardBottomSheet(pedometerViewModel.step.value ?: 0L, progressView.milestone)
            }
            PedometerProgressView.ProgressState.REWARD_AVAILABLE -> {
                pedometerViewModel.requestReward()
            }
            else -> {
            }
        }
    }

    /**
     * The interstitial opens as its own activity without a transition animation. The cast to
     * Serializable throws if the launcher does not implement it.
     */
    private fun showIntroInterstitial(pedometerIntroUnitId: String) {
        context?.let { context ->
            val intent = Intent(context, FeedInterstitialDialog::class.java).apply {
                putExtra(FeedInterstitialDialog.KEY_UNIT_ID, pedometerIntroUnitId)
                putExtra(FeedInterstitialDialog.KEY_LAUNCHER, popConfig.launcher as Serializable)
                putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, false)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The remaining ad callbacks need no handling on this screen.
     */
    override fun onClicked(nativeAd: NativeAd) = Unit

    override fun onImpressed(nativeAd: NativeAd) = Unit

    override fun onRewardRequested(nativeAd: NativeAd) = Unit

    override fun onRewarded(
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult,
    ) = Unit

    /**
     * Throws when accessed outside the view's lifetime.
     */
    private val binding: BenefitPopPedometerFragmentBinding
        get() = _binding!!

    private fun readEventSession() {
        arguments?.let {
            // The safe cast leaves popEventSession null when the stored Parcelable is another
            // type.
            popEventSession = it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
    }

    companion object {
        /**
         * Lets onRequestPermissionsResult tell this request apart from others.
         */
        private const val REQUEST_ACTIVITY_RECOGNITION_PERMISSION = 2000
        /**
         * Argument key read by readEventSession.
         */
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        fun newInstance() = PedometerFragment()
    }
}
