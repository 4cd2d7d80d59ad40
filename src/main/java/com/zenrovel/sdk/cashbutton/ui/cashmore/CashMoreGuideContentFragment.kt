/*
 * The page type is stored in the arguments by its enum name, so it survives the fragment being
 * recreated. onCompleteViewBinding maps the name back to a type and picks a drawable and a string
 * for it. Only the BOX string takes an argument, the type's customMessage, and every description
 * goes through getInAppPointName before it is shown.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.databinding.AvtCmGuideContentFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

/**
 * One page of CashMoreGuideDialog's pager: the picture and the description of one guide page type.
 * The BOX page shows the message the dialog built for it (the boxes that are on).
 */
class CashMoreGuideContentFragment : AppBaseFragment<AvtCmGuideContentFragmentBinding>() {

    companion object {
        private const val ARG_PAGE_TYPE = "bundle:guide-page-type"

        fun createInstance(pageType: CashMoreGuideDialog.CashMoreGuidePageType): CashMoreGuideContentFragment {
            return CashMoreGuideContentFragment().apply {
                // Storing the name rather than the constant keeps the Bundle entry a plain string.
                arguments = Bundle().apply { putString(ARG_PAGE_TYPE, pageType.name) }
            }
        }
    }

    override fun onCompleteViewBinding() {
        // A missing argument, or a name no constant matches, stops binding and leaves the layout's
        // own content.
        val pageType = arguments?.getString(ARG_PAGE_TYPE)
            ?.let { name -> CashMoreGuideDialog.CashMoreGuidePageType.values().firstOrNull { it.name == name } }
            ?: return
        // The when is exhaustive over the enum, so a new page type will not compile until it has a
        // picture and a text here.
        val (imageRes, description) = when (pageType) {
            CashMoreGuideDialog.CashMoreGuidePageType.ACCUMULATE ->
                R.drawable.avtcb_coin_fill_unit to getString(R.string.zenrovel_string_cash_more_guide_accumulate)
            CashMoreGuideDialog.CashMoreGuidePageType.BOX ->
                R.drawable.avtcb_ic_attendance_box to getString(R.string.zenrovel_string_cash_more_guide_box, pageType.customMessage)
            CashMoreGuideDialog.CashMoreGuidePageType.ROULETTE ->
                R.drawable.avt_cm_ir_menu_roulette to getString(R.string.zenrovel_string_cash_more_guide_roulette)
            CashMoreGuideDialog.CashMoreGuidePageType.CASH_USE ->
                R.drawable.avt_cm_ir_menu_use to getString(R.string.zenrovel_string_cash_more_guide_cash_use)
        }
        binding?.avtCmGaIvContent?.setImageResource(imageRes)
        binding?.avtCmGaTvDescription?.text = description.getInAppPointName()
    }
}
