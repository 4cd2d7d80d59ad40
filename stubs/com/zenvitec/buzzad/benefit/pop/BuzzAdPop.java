// Stand-in for the rewards pop SDK (com.zenvitec.buzzad.benefit.pop, not served). There is no pop
// overlay here: the pop exists once BuzzAdBenefit was initialised with a pop config, activating it
// turns it on (or fails without one), show marks it shown while it is on, and deactivating turns
// it off. Overlay permission is the system's.
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.provider.Settings;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;

public class BuzzAdPop {
    public interface PopActivateListener {
        void onActivated();

        void onActivationFailed(Throwable error);
    }

    private static BuzzAdPop instance;

    private boolean popEnabled;
    private boolean shown;
    private BuzzAdPopTheme theme = BuzzAdPopTheme.Companion.getDefault();

    private BuzzAdPop() {
    }

    /** Throws while BuzzAdBenefit holds no pop config. */
    public static synchronized BuzzAdPop getInstance() {
        if (!BuzzAdBenefit.isInitialized() || BuzzAdBenefit.getInstance().getConfig().getPopConfig() == null) {
            throw new IllegalStateException("BuzzAdBenefit is not initialised with a pop config");
        }
        if (instance == null) {
            instance = new BuzzAdPop();
        }
        return instance;
    }

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public boolean isPopEnabled() {
        return popEnabled;
    }

    public boolean isShown() {
        return shown;
    }

    public BuzzAdPopTheme getTheme() {
        return theme;
    }

    public void setTheme(BuzzAdPopTheme theme) {
        this.theme = theme;
    }

    public void activate(PopActivateListener listener) {
        if (BuzzAdBenefit.getInstance().getConfig().getPopConfig() == null) {
            listener.onActivationFailed(new IllegalStateException("no pop config"));
            return;
        }
        popEnabled = true;
        listener.onActivated();
    }

    public void show() {
        shown = popEnabled;
    }

    public void deactivate(Context context) {
        popEnabled = false;
        shown = false;
    }
}
