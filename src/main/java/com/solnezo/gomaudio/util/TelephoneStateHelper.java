/*
 * Tracks whether a phone call is ringing or in progress by listening to call-state changes from
 * construction onward; isActive reports the last state seen.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class TelephoneStateHelper {
	
	private static String TAG = "TelephoneStateHelper";
	
	private TelephonyManager mTelephonyManager;
    private boolean mIsActive = false;
    
    public TelephoneStateHelper(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // mPhoneStateListener has a field initializer, and field initializers run before the
        // constructor body, so it is already set here.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public boolean isActive() {
        return mIsActive;
    }
    
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and off-hook both count as active; a state other than these three leaves the
			// flag unchanged.
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				mIsActive = true;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				mIsActive = true;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				mIsActive = false;
				break;
			}
			
			LogManager.e(TAG, "dev TelephoneStateHelper mPhoneStateListener " + state + " ^ " + mIsActive);
		}
	};
}
