/*
 * Shows the privacy-policy page in a web-view fragment with a custom action-bar title, using one
 * of four language-specific addresses. The page language comes from the app-language preference.
 * When that preference is not one of the four known values, it comes from the device locale
 * through setDefaultLanguage. FragmentWebView receives the address and replaces whatever the
 * fragment container holds. Up and Back both end in finish, which slides the screen out to the
 * right.
 */
package com.solnezo.gomaudio.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solnezo.gomaudio.FragmentWebView;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

import java.util.Locale;

public class ActivityPrivacyPolicy extends OrientationAppCompatActivity {
    /**
     * Policy pages that differ only in the language query value. That value uses kr and eng where
     * the locale codes would be ko and en.
     */
    private static final String URL_KR = "http://www.vendor.example/policy?language=kr";
    private static final String URL_JP = "http://www.vendor.example/policy?language=ja";
    private static final String URL_EN = "http://www.vendor.example/policy?language=eng";
    private static final String URL_ES = "http://www.vendor.example/policy?language=es";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the fragment_container before the transaction below tries to place the fragment
        // in it.
        setContentView(R.layout.activity_fragment_container);
        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // Only the inflated custom view below is meant to show as the title, so the built-in one
        // is turned off.
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflater = LayoutInflater.from(this);
        TextView actionTitle = (TextView)inflater.inflate(R.layout.actionbar_title, null);
        // The selected state allows a marquee-ellipsized TextView to scroll a long title.
        actionTitle.setSelected(true);
        actionTitle.setText(R.string.settings_category_info_privacy_policy);
        actionBar.setCustomView(actionTitle);

        // App language: 1 = Korean, 2 = English, 3 = Japanese, 4 = Spanish, otherwise system locale
        String notice_url;
        switch(GomAudioPreferences.getAppLanguage(getApplicationContext())) {
            case 1:
                notice_url = URL_KR;
                break;
            case 2:
                notice_url = URL_EN;
                break;
            case 3:
                notice_url = URL_JP;
                break;
            case 4:
                notice_url = URL_ES;
                break;
            default:
                // Values outside 1 to 4 use the device locale instead.
                notice_url = setDefaultLanguage();
                break;
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, FragmentWebView.newInstance(notice_url))
            .commit();
    }
    
    /**
     * Chooses a page from the configuration locale's language code. ko, ja and en (from
     * Locale.KOREA, JAPAN and US) and es each map to their own page. An empty code or an unlisted
     * language, for example it, gets the Korean page.
     */
    private String setDefaultLanguage() {
        String notice_url;
        String language = getResources().getConfiguration().locale.getLanguage();
        if(TextUtils.isEmpty(language)) {
            notice_url = URL_KR;
        } else {
            if(language.equals(Locale.KOREA.getLanguage())) {
                notice_url = URL_KR;
            } else if(language.equals(Locale.JAPAN.getLanguage())) {
                notice_url = URL_JP;
            } else if(language.equals(Locale.US.getLanguage())) {
                notice_url = URL_EN;
            } else if(language.equals("es")) {
                notice_url = URL_ES;
            } else {
                notice_url = URL_KR;
            }
        }
        return notice_url;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Makes the Up arrow behave like the Back key. Returning true below marks the item
                // as handled.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so the exit uses slide-in-left/slide-out-right instead of the
        // default animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
