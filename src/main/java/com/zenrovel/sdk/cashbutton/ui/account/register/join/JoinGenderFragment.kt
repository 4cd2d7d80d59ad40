/*
 * Lets the user pick a gender during registration. Tapping the male or female tile restyles both
 * tiles so only the chosen one looks selected, stores the choice in the gender field and enables
 * the next button. The next button passes the stored gender to the host AccountRegisterActivity
 * through updateGender, then calls moveJoinAge. If no tile has been tapped, it shows a
 * confirmation dialog asking for a gender instead. The back arrow calls moveJoinNickname, and the
 * host is cast in onCreate, so the fragment must be attached to an AccountRegisterActivity.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * The fragment is the single click listener for both tiles and the next button, and onClick
 * dispatches on the clicked view's id.
 */
internal class JoinGenderFragment : AppBaseFragment(), View.OnClickListener {

    private lateinit var parentActivity: AccountRegisterActivity

    private lateinit var loadingDialog: LoadingDialog

    /**
     * Starts at NONE and changes only through a tile click. It is a plain field that this class
     * does not write to savedInstanceState, so a newly created instance begins at NONE again.
     */
    private var gender = UserGenderType.NONE

    companion object {
        internal const val NAME = "JoinGenderFragment"
        internal const val CODE = "00000"
        fun createInstance(): JoinGenderFragment {
            return JoinGenderFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = (activity as AccountRegisterActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.account_join_gender_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The FrameLayout tiles act as buttons, and their clicks land in the same onClick as the
        // next button.
        requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_male).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_female).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_ajgf_button_next).setOnClickListener(this)

        // The back arrow returns to the nickname step with isPrevious set to false.
        requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_action_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(appCpAjefIvActionBack: View?) {
                parentActivity.moveJoinNickname(isPrevious = false)
            }
        })
    }

    /**
     * The dismiss is wrapped, so an exception from it is logged rather than thrown out of
     * onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * onStop makes the same wrapped dismiss as onDestroy, so it can run twice over the fragment's
     * life.
     */
    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * Each tile branch rewrites the styling of both tiles, so tapping male and then female leaves
     * only female highlighted. Tapping the same tile again reapplies identical styling and keeps
     * the stored value.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajgf_ly_gender_male -> {
                requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_male).setImageResource(R.drawable.avtcb_vd_male_on)
                requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_male).setTextColor(Color.parseColor("#FFFFFF"))

                requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_female).setImageResource(R.drawable.avtcb_vd_male_off)
                requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_female).setTextColor(Color.parseColor("#99A6B6"))
                // The selection is recorded after the styling, and the next-button branch later
                // reads this field rather than the tiles' look.
                this.gender = UserGenderType.MALE

                requireView().findViewById<Button>(R.id.avt_cp_ajgf_button_next).isEnabled = true
            }
            R.id.avt_cp_ajgf_ly_gender_female -> {
                requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_male).setImageResource(R.drawable.avtcb_vd_male_off)
                requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_male).setTextColor(Color.parseColor("#99A6B6"))

                requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_female).setImageResource(R.drawable.avtcb_vd_male_on)
                requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_female).setTextColor(Color.parseColor("#FFFFFF"))
                this.gender = UserGenderType.FEMALE

                requireView().findViewById<Button>(R.id.avt_cp_ajgf_button_next).isEnabled = true
            }
            // If no tile was tapped, gender is still NONE: nothing is saved and no navigation
            // happens, and the user stays here while the confirm dialog built by
            // MessageDialogHelper is shown.
            R.id.avt_cp_ajgf_button_next -> {
                if (this.gender != UserGenderType.NONE) {
                    parentActivity.updateGender(gender = this.gender)
                    // The gender is stored on the host before moving on to the age step with
                    // isPrevious set to true.
                    parentActivity.moveJoinAge(isPrevious = true)
                } else {
                    MessageDialogHelper.confirm(context = parentActivity, descID = R.string.zenrovel_string_please_select_a_gender).show()
                }
            }
        }
    }
}
