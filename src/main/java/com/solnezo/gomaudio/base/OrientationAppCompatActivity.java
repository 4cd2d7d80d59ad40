/*
 * Base activity that asks for user-chosen orientation, applies the app locale on Android O and
 * later, and drives a GAD object through the activity lifecycle. The GAD is made in onPostCreate
 * and handed this activity through setBannerView. It is then resumed, paused and told of
 * configuration changes along with the activity, and destroyed and cleared in onDestroy. The null
 * checks cover callbacks that run before onPostCreate or after onDestroy.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.gomaudio.ads.GAD;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.Locale;

public abstract class OrientationAppCompatActivity extends AppCompatActivity {
    private final static String TAG = "OrientationActivity";

    private GAD mGAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches request SCREEN_ORIENTATION_USER; only the log line differs between tablet
        // and phone.
        if( Utils.isTablet(getApplicationContext()) ){
            LogManager.i(TAG, "isTablet");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            LogManager.e(TAG, "isMobile");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mGAD = new GAD();
        mGAD.setBannerView(OrientationAppCompatActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if( null != mGAD ) mGAD.onConfigurationChanged();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context;
        // From O on, the locale from Utils.getLocale becomes both the JVM default and the locale
        // of the attached context's configuration; older versions attach the base context
        // unchanged.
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

    @Override
    protected void onResume() {
        super.onResume();
        if( null != mGAD ) mGAD.resume(this);
        LogManager.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( null != mGAD ) mGAD.pause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( null != mGAD ) {
            mGAD.destroy();
            mGAD = null;
        }
    }
}
