/*
 * Same orientation and locale setup as OrientationAppCompatActivity, for FragmentActivity
 * subclasses, with no GAD handling.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.Locale;

public abstract class OrientationFragmentActivity extends FragmentActivity {
    private final static String TAG = "OrientationFragmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablet and phone both get SCREEN_ORIENTATION_USER; the check only picks the log level.
        if( Utils.isTablet(getApplicationContext()) ){
            LogManager.i(TAG, "isTablet");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            LogManager.e(TAG, "isMobile");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context;
        // Locale.setDefault changes the default for the whole process, not just this activity,
        // before the configured context is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Configuration configuration = base.getResources().getConfiguration();
            Locale correctLocale = Utils.getLocale();
            Locale.setDefault(correctLocale);
            configuration.setLocale(correctLocale);
            context = base.createConfigurationContext(configuration);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(base);
        }
    }
}
