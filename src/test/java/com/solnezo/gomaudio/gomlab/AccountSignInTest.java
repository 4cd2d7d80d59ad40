package com.solnezo.gomaudio.gomlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.gomlab.login.FragmentGOMLabLoginG20;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {
    @Before
    public void setUp() throws Exception {
        AccountTestSupport.site();
    }

    /** Drawer profile row → login page of the account site → signed in: account stored, drawer shows the nickname. */
    @Test
    public void signInFromDrawerStoresAccountAndDrawerShowsNickname() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.txt_fragment_drawer_profile).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGOMLabMain.class.getName(), loginIntent.getComponent().getClassName());

        ActivityController<ActivityGOMLabMain> login = Robolectric.buildActivity(ActivityGOMLabMain.class, loginIntent).setup();
        FragmentGOMLabLoginG20 fragment = (FragmentGOMLabLoginG20) login.get().getSupportFragmentManager()
                .findFragmentByTag(FragmentGOMLabLoginG20.class.getSimpleName());
        WebView webView = fragment.getWebView();
        assertEquals(GOMLabUtils.ACCOUNT_URL + "/login.gom", shadowOf(webView).getLastLoadedUrl());

        // The page's form, as the WebView would send it; the site answers with the session cookie
        // and the app's deep link.
        HttpURLConnection answer = AccountTestSupport.submitLoginForm(AccountTestSupport.USER, AccountTestSupport.PASSWORD);
        String gsi = AccountTestSupport.gsiOf(answer);
        CookieManager.getInstance().setCookie(GOMLabUtils.ACCOUNT_URL + "/login.gom", "gsi=" + gsi);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, answer.getHeaderField("Location"));

        AccountTestSupport.waitFor(() -> login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        GomAudioApplication app = ApplicationProvider.getApplicationContext();
        assertEquals(gsi, GomAudioPreferences.getGOMlabLoginGSI(app));
        assertEquals(AccountTestSupport.NICKNAME, GomAudioPreferences.getGOMlabNickName(app));

        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(AccountTestSupport.NICKNAME,
                ((TextView) again.findViewById(R.id.txt_fragment_drawer_profile)).getText().toString());
    }

    /** A wrong password gets no session, and the login check then keeps nothing stored. */
    @Test
    public void wrongPasswordIsRefusedAndNothingIsStored() throws Exception {
        HttpURLConnection answer = AccountTestSupport.submitLoginForm(AccountTestSupport.USER, "wrong");
        assertNull(AccountTestSupport.gsiOf(answer));

        GomAudioApplication app = ApplicationProvider.getApplicationContext();
        GomAudioPreferences.setGOMlabGsi(app, "stale-session");
        final Boolean[] result = new Boolean[1];
        GOMLabUtils.loginChecking(app, new com.solnezo.gomaudio.gomlab.network.OnGOMLabResponse<Boolean>() {
            @Override public void onLoading() { }
            @Override public void onResponse(Boolean response) { result[0] = response; }
            @Override public void onFailure() { }
        });
        AccountTestSupport.waitFor(() -> result[0] != null);
        assertTrue(!result[0]);
        assertTrue(android.text.TextUtils.isEmpty(GomAudioPreferences.getGOMlabLoginGSI(app)));
    }
}
