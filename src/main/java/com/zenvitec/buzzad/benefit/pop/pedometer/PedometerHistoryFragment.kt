/*
 * Shows a pedometer step-history screen inside a PopContentActivity, with the current step count,
 * 7- and 30-day totals, weekly and monthly bar charts and one native ad in a RecyclerView.
 * onAttach injects dependencies, gets the view model and starts the ad load. onCreateView inflates
 * the binding, builds the ad adapter and reads the event session from the arguments. onViewCreated
 * wires the buttons and subscribes to the view model's LiveData, where each step update triggers a
 * history reload that fills the charts and totals. Observers use viewLifecycleOwner, so they stop
 * before onDestroyView clears the binding.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.databinding.BenefitPopPedometerHistoryFragmentBinding
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog

class PedometerHistoryFragment: Fragment(), NativeAdEventListener {
    companion object {
        /**
         * Bundle key under which a PopEventSession may be passed in; readSessionArgument reads it
         * and the tutorial button forwards it.
         */
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment.EXTRA_POP_EVENT_SESSION"
        @JvmStatic
        fun newInstance(): PedometerHistoryFragment {
            return PedometerHistoryFragment()
        }
    }
    val TAG = "PedometerFragment"

    private var _binding: BenefitPopPedometerHistoryFragmentBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    /**
     * Stays null when there are no arguments or the stored value is not a PopEventSession, and is
     * then passed as null to navigateToTutorial.
     */
    private var popEventSession: PopEventSession? = null

    lateinit var popConfig: PopConfig

    lateinit var pedometerConfig: PedometerConfig

    /**
     * viewModelFactory must be set before initViewModel runs in onAttach, or the lateinit access
     * throws.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var pedometerHistoryViewModel: PedometerHistoryViewModel

    /**
     * Assigned in onCreateView only when context is non-null; the nativeAd observer and
     * onParticipated use it and would throw if it was never assigned.
     */
    private lateinit var pedometerAdAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host activity makes attach fail with IllegalStateException. Injection comes
        // before initViewModel because the factory is needed there, and loadAd runs last so its
        // result is waiting when the observers subscribe.
        if (activity is PopContentActivity) {
            BuzzAdPopInternal.getPedometerComponent().inject(this)
            initViewModel()
            pedometerHistoryViewModel.loadAd()
        } else {
            throw IllegalStateException("Activity is not PopContentActivity")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BenefitPopPedometerHistoryFragmentBinding.inflate(inflater, container, false)
        val root = binding.root

        // With a null context neither the adapter nor the RecyclerView is set up.
        context?.let { context ->
            pedometerAdAdapter = popConfig.feedConfig.buildAdsAdapter().apply {
                setOnNativeAdEventListener(this@PedometerHistoryFragment)
            }
            // Looked up by id; this is the same view that binding.nativeAdContainer refers to in
            // the ad observers.
            root.findViewById<RecyclerView>(R.id.nativeAdContainer).apply {
                adapter = pedometerAdAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }
        // The session is read here, before onViewCreated installs the tutorial click listener that
        // uses it.
        readSessionArgument()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        binding.tutorialButton.setOnClickListener {
            activity?.let {
                // Navigation needs a non-null activity, so taps after detaching do nothing.
                pedometerHistoryViewModel.navigateToTutorial(it, pedometerConfig.tutorialUrl, popEventSession)
            }
        }

        setUpViews()
        observeViewModel(pedometerHistoryViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any later use of binding throws through the !! in its
        // getter.
        _binding = null
    }

    private fun setUpViews() {
        binding.layoutStepHistory
            .visibility = View.VISIBLE

        binding.barChartWeek.setColor(pedometerConfig.stepHistoryPrimaryColor)
        binding.barChartMonth.setColor(pedometerConfig.stepHistoryPrimaryColor)

        binding.title.text = getString(R.string.pop_pedometer_step_history_title)
        binding.textRecent7DaysTitle.text = getRecentDaysTitle(7)
        binding.textRecent30DaysTitle.text = getRecentDaysTitle(30)
    }

    private fun getRecentDaysTitle(days: Int) : String {
        // For days = 7, the formatted string resource gets "7" as its argument and then has " :"
        // appended.
        return getString(R.string.pop_pedometer_step_history_steps, days.toString()) + " :"
    }

    private fun formatStepCount(steps: Long): String {
        // The count is first formatted into a grouped number string, then inserted into the unit
        // pattern.
        return String.format(getString(R.string.pop_pedometer_steps_unit_formatted), steps.toFormattedNumberString())
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel(pedometerHistoryViewModel: PedometerHistoryViewModel) {
        // Each step emission updates the live count and asks for the history again, so the charts
        // and totals below follow the current count.
        pedometerHistoryViewModel.step.observe(viewLifecycleOwner) { step ->
            BuzzLog.d(TAG,"step = ${step.toFormattedNumberString()}")
            binding.textStepCount.text = formatStepCount(step)
            pedometerHistoryViewModel.getStepHistory()
        }

        pedometerHistoryViewModel.stepHistoryMonth.observe(viewLifecycleOwner) { stepHistoryMonth ->
            binding.barChartMonth.setChartData(stepHistoryMonth)
        }
        pedometerHistoryViewModel.stepHistoryWeek.observe(viewLifecycleOwner) { stepHistoryWeek ->
            binding.barChartWeek.setChartData(stepHistoryWeek)
        }
        pedometerHistoryViewModel.stepCountWeek.observe(viewLifecycleOwner) { steps ->
            binding.textRecent7DaysSteps.text = formatStepCount(steps)
        }
        pedometerHistoryViewModel.stepCountMonth.observe(viewLifecycleOwner) { steps ->
            binding.textRecent30DaysSteps.text = formatStepCount(steps)
        }
        pedometerHistoryViewModel.nativeAd.observe(viewLifecycleOwner) {
            binding.nativeAdContainer.visibility = View.VISIBLE
            // Replaces the adapter's contents with a list holding only this ad.
            pedometerAdAdapter.setAds(arrayListOf(it))
        }
        pedometerHistoryViewModel.nativeAdError.observe(viewLifecycleOwner) { error: AdError? ->
            if (error != null) {
                binding.nativeAdContainer.visibility = View.GONE
            }
        }
    }

    private fun readSessionArgument() {
        arguments?.let {
            // The safe cast leaves the session null when a Parcelable of another type is stored
            // under the key.
            popEventSession = it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
    }

    private fun initViewModel() {
        // onAttach can run again on the same instance, each time with a new view-model store, so
        // the view model is looked up again rather than keeping the cleared one.
        pedometerHistoryViewModel =
            ViewModelProvider(this, viewModelFactory).get(PedometerHistoryViewModel::class.java)
    }

    override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {

    }

    override fun onParticipated(nativeAd: NativeAd) {
        // On participation, resets the adapter's list to contain just this ad.
        pedometerAdAdapter.setAds(arrayListOf(nativeAd))
    }

    override fun onRewardRequested(nativeAd: NativeAd) {

    }

    override fun onImpressed(nativeAd: NativeAd) {

    }

    override fun onClicked(nativeAd: NativeAd) {

    }
}
