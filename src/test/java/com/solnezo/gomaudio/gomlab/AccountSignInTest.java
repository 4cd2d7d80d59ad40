/*
 * Covers three account flows against a local account site that is started once for the whole
 * class. The first follows the drawer's profile row to the login activity. There the test posts
 * the login form over HTTP itself, copies the session cookie into CookieManager and feeds the
 * site's redirect to the WebView client; it then checks the stored session and the nickname and
 * picture in a fresh drawer. The second gives the lyrics-editor button a session the site rejects
 * and expects it to be cleared and the user sent to sign in. The third takes the Google choice
 * through native sign-in to the site's SNS process page.
 */
package com.solnezo.gomaudio.gomlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.drawer.FragmentDrawer;
import com.solnezo.gomaudio.gomlab.login.FragmentGOMLabLoginG20;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.player2.FragmentSyncLyrics2;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {
    @BeforeClass
    public static void startSite() throws Exception {
        // Static and run once, so all three tests share the same site.
        AccountTestSupport.site();
    }

    /** Drawer profile row → login page of the account site → signed in: account stored, drawer shows nickname and picture. */
    @Test
    public void signInFromDrawerStoresAccountAndDrawerShowsNicknameAndPicture() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.txt_fragment_drawer_profile).performClick();
        // The profile row starts the login activity. Its intent is reused to build that activity
        // with the same extras.
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityGOMLabMain.class.getName(), loginIntent.getComponent().getClassName());

        ActivityController<ActivityGOMLabMain> login = Robolectric.buildActivity(ActivityGOMLabMain.class, loginIntent).setup();
        // The login fragment is looked up by its simple class name as the tag.
        FragmentGOMLabLoginG20 fragment = (FragmentGOMLabLoginG20) login.get().getSupportFragmentManager()
                .findFragmentByTag(FragmentGOMLabLoginG20.class.getSimpleName());
        WebView webView = fragment.getWebView();
        // The first page the WebView loads is the account site's login page.
        assertEquals(GOMLabUtils.ACCOUNT_URL + "/login.gom", shadowOf(webView).getLastLoadedUrl());

        // The page's form, as the WebView would send it; the site answers with the session cookie
        // and the app's deep link.
        HttpURLConnection answer = AccountTestSupport.submitLoginForm(AccountTestSupport.USER, AccountTestSupport.PASSWORD);
        String gsi = AccountTestSupport.gsiOf(answer);
        // The cookie is set for the login URL, just where a real WebView would have stored it from
        // the site's answer.
        CookieManager.getInstance().setCookie(GOMLabUtils.ACCOUNT_URL + "/login.gom", "gsi=" + gsi);
        // Handing the redirect target to the WebView client is what ends the login and makes the
        // activity finish.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, answer.getHeaderField("Location"));

        // Finishing happens after work that the redirect starts, so it is polled rather than
        // asserted at once.
        AppHost.waitFor(() -> login.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        assertEquals(gsi, GomAudioPreferences.getGOMlabLoginGSI(app));

        // A new main activity is built so its drawer reads the stored account at creation.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(AccountTestSupport.NICKNAME,
                ((TextView) again.findViewById(R.id.txt_fragment_drawer_profile)).getText().toString());
        View drawer = again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentDrawer).findFirst().get().requireView();
        // The picture is compared through the image view's tag, which holds the picture value the
        // drawer received.
        assertEquals(AccountTestSupport.PICTURE, drawer.findViewById(R.id.img_albumart_layout_albumart).getTag());
    }

    /** The lyrics editor button checks the login first: a session the site no longer knows is dropped and the user is sent to sign in. */
    @Test
    public void lyricsEditorChecksLoginAndSendsAStaleSessionToSignIn() throws Exception {
        GomAudioApplication app = (GomAudioApplication) RuntimeEnvironment.getApplication();
        // A session value the site does not know, so the login check made by the editor button
        // fails.
        GomAudioPreferences.setGOMlabGsi(app, "stale-session");
        // commit() writes synchronously, so the value is stored before the activity below is
        // built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sync_lyrics_mobile_network_enabled", true).commit();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSyncLyrics2 lyrics = (FragmentSyncLyrics2) AppHost.find(main.getSupportFragmentManager(), FragmentSyncLyrics2.class);

        lyrics.requireView().findViewById(R.id.btn_fragment_synclyrics2_goto_editor).performClick();

        // Both are polled: the check runs in the background, then it clears the stored session and
        // shows the error dialog.
        AppHost.waitFor(() -> TextUtils.isEmpty(GomAudioPreferences.getGOMlabLoginGSI(app))
                && AppHost.find(main.getSupportFragmentManager(), FragmentDialogSyncLyrics.class) != null);
        DialogFragment error = (DialogFragment) AppHost.find(main.getSupportFragmentManager(), FragmentDialogSyncLyrics.class);
        error.requireView().findViewById(R.id.btn_right).performClick();
        // Confirming the error dialog must start the login activity.
        assertEquals(ActivityGOMLabMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login page's Google choice: native Google Sign-In, then the site's SNS process page. */
    @Test
    public void googleChoiceSignsInNativelyThenOpensTheSitesSnsProcess() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.txt_fragment_drawer_profile).performClick();
        ActivityController<ActivityGOMLabMain> login = Robolectric.buildActivity(ActivityGOMLabMain.class,
                shadowOf(main).getNextStartedActivity()).setup();
        FragmentGOMLabLoginG20 fragment = (FragmentGOMLabLoginG20) login.get().getSupportFragmentManager()
                .findFragmentByTag(FragmentGOMLabLoginG20.class.getSimpleName());
        WebView webView = fragment.getWebView();

        // Loading the Google SNS URL is intercepted, and native sign-in is started for a result
        // instead.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, GOMLabUtils.ACCOUNT_URL + "/sns/login.gom?type=google");
        ShadowActivity.IntentForResult signIn = shadowOf(login.get()).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Where Play services would answer (there are none under Robolectric): a signed-in account.
        shadowOf(login.get()).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        // After the result is handled, the WebView moves on to the site's SNS process page.
        assertEquals(GOMLabUtils.ACCOUNT_URL + "/sns/process.gom", shadowOf(webView).getLastLoadedUrl());
    }
}
