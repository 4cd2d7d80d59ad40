// Stand-in for the rewards feed SDK's entry point (com.zenvitec.buzzad.benefit, not served). It
// keeps the start settings, the user profile and the consent; the session counts as ready once
// the SDK is initialised and the profile holds a user ID, and then the registered session
// receivers get SESSION_READY (a local broadcast). There is no ad network, so the inquiry page it
// would open does not exist here and nothing opens.
package com.zenvitec.buzzad.benefit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;

public class BuzzAdBenefit {
    public static final String ACTION_SESSION_READY = "com.zenvitec.buzzad.benefit.SESSION_READY";

    public static class PrivacyPolicyManager {
        private boolean consentGranted;

        public void grantConsent() {
            consentGranted = true;
        }

        public boolean isConsentGranted() {
            return consentGranted;
        }
    }

    private static final PrivacyPolicyManager privacyPolicyManager = new PrivacyPolicyManager();
    private static BuzzAdBenefit instance;
    private static UserProfile userProfile;

    private final Context context;
    private final BuzzAdBenefitConfig config;

    private BuzzAdBenefit(Context context, BuzzAdBenefitConfig config) {
        this.context = context;
        this.config = config;
    }

    public static synchronized void init(Context context, BuzzAdBenefitConfig config) {
        instance = new BuzzAdBenefit(context.getApplicationContext(), config);
        notifySessionReady();
    }

    /** null until init. */
    public static synchronized BuzzAdBenefit getInstance() {
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static PrivacyPolicyManager getPrivacyPolicyManager() {
        return privacyPolicyManager;
    }

    public static synchronized UserProfile getUserProfile() {
        return userProfile;
    }

    public static synchronized void setUserProfile(UserProfile profile) {
        userProfile = profile;
        notifySessionReady();
    }

    public static void registerSessionReadyBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .registerReceiver(receiver, new IntentFilter(ACTION_SESSION_READY));
    }

    private static void notifySessionReady() {
        if (instance != null && userProfile != null && userProfile.getUserId() != null) {
            LocalBroadcastManager.getInstance(instance.context).sendBroadcast(new Intent(ACTION_SESSION_READY));
        }
    }

    public BuzzAdBenefitConfig getConfig() {
        return config;
    }

    public void showInquiryPage(Context context, String unitId) {
    }
}
