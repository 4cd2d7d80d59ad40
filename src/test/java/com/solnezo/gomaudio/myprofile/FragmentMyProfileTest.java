/*
 * Drives the profile screen of a signed-in user. startSite starts the account site once per class.
 * Before each test, signedIn signs in, builds ActivityMain and taps the drawer's profile entry,
 * and FragmentMyProfile takes the content frame after the login check. Both tests wait until its
 * WebView has loaded BASE_URL. One then follows the nickname link into ActivityMyProfileEidtor;
 * the other picks log out and checks the site session, the stored account fields, the content
 * frame and the drawer text.
 */
package com.solnezo.gomaudio.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.gomlab.AccountTestSupport;
import com.solnezo.gomaudio.mediastore.FragmentMediaStoreMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentMyProfileTest {
    private GomAudioApplication mApp;
    /**
     * Session id returned by signIn; logOut checks the site no longer holds it.
     */
    private String mGsi;
    private ActivityMain mMain;

    @BeforeClass
    public static void startSite() throws Exception {
        AccountTestSupport.site();
    }

    @Before
    public void signedIn() throws Exception {
        mApp = (GomAudioApplication) RuntimeEnvironment.getApplication();
        mGsi = AccountTestSupport.signIn(mApp);
        mMain = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Opening the profile is asynchronous, so tests must wait on profile() rather than read it
        // right after this click.
        mMain.findViewById(R.id.txt_fragment_drawer_profile).performClick();
    }

    /**
     * Returns null while the content frame holds any other fragment, for example before the login
     * check finishes, so waitFor can poll it.
     */
    private FragmentMyProfile profile() {
        Fragment f = mMain.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return f instanceof FragmentMyProfile ? (FragmentMyProfile) f : null;
    }

    /** The profile page opens after the login check, and its nickname link opens the field editor titled for it. */
    @Test
    public void profilePageAndFieldEditor() throws Exception {
        AppHost.waitFor(() -> profile() != null && profile().getView() != null
                && FragmentMyProfile.BASE_URL.equals(shadowOf(AppHost.find(profile().getView(), WebView.class)).getLastLoadedUrl()));
        WebView webView = AppHost.find(profile().getView(), WebView.class);

        // Calling the WebView client directly acts as a tap on the nickname link. The client
        // starts the editor for a result, and the test builds the editor from that intent.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, FragmentMyProfile.REQ_URL_MODIFY_USERNAME);
        Intent editorIntent = shadowOf(mMain).getNextStartedActivityForResult().intent;
        ActivityMyProfileEidtor editor = Robolectric.buildActivity(ActivityMyProfileEidtor.class, editorIntent).setup().get();
        assertEquals(mApp.getString(R.string.gomlab_my_profile_modify_nickname_title),
                ((TextView) editor.getSupportActionBar().getCustomView()).getText().toString());
        // The editor loads the same link it was opened with, and its action bar title names the
        // field being edited.
        assertEquals(FragmentMyProfile.REQ_URL_MODIFY_USERNAME,
                shadowOf((WebView) editor.findViewById(R.id.webview_activity_my_profile_editor)).getLastLoadedUrl());
    }

    /** Log out ends the session on the site, clears the stored account, returns to my songs and the drawer shows the sign-in prompt. */
    @Test
    public void logOut() throws Exception {
        AppHost.waitFor(() -> profile() != null && profile().getView() != null
                && FragmentMyProfile.BASE_URL.equals(shadowOf(AppHost.find(profile().getView(), WebView.class)).getLastLoadedUrl()));
        // Rebuilds the options menu for the profile fragment and runs the looper, so the log-out
        // item exists as a view in the decor view for findText.
        mMain.invalidateOptionsMenu();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View logout = AppHost.findText(mMain.getWindow().getDecorView(), mApp.getString(R.string.common_text_logout));
        logout.performClick();

        // Log out completes asynchronously; the stored GSI going empty is the signal that the
        // other checks can run.
        AppHost.waitFor(() -> TextUtils.isEmpty(GomAudioPreferences.getGOMlabLoginGSI(mApp)));
        assertFalse(AccountTestSupport.site().hasSession(mGsi));
        assertTrue(TextUtils.isEmpty(GomAudioPreferences.getGOMlabNickName(mApp)));
        // Runs the pending fragment change that returns the content frame to the my-songs screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(mMain.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragmentMediaStoreMain);
        assertEquals(mApp.getString(R.string.cloud_login),
                ((TextView) mMain.findViewById(R.id.txt_fragment_drawer_profile)).getText().toString());
    }
}
