package com.solnezo.gomaudio.gomlab;

import android.content.Context;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.AccountSite;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The host's part for the account tests: one account site stand-in on 127.0.0.1 that knows the
 * user "tester" (password "secret", nickname "Tester"), with the app's account calls pointed at it.
 */
public final class AccountTestSupport {
    public static final String USER = "tester";
    public static final String PASSWORD = "secret";
    public static final String NICKNAME = "Tester";
    public static final String PICTURE = "http://127.0.0.1:1/profile/tester.png";

    /**
     * Shared by every test in the JVM; it is read and written only inside the synchronized site().
     */
    private static AccountSite sSite;

    private AccountTestSupport() {
    }

    public static synchronized AccountSite site() throws Exception {
        if (sSite == null) {
            sSite = new AccountSite();
            // The property is set once, from what start() returns, and never cleared, so later
            // tests reuse the same site and the same user.
            System.setProperty(AccountSite.PROPERTY, sSite.start());
            sSite.addUser(USER, PASSWORD, NICKNAME, "tester@mail.example").profileUrl = PICTURE;
        }
        return sSite;
    }

    /** What the login page's form does in a browser: posts the fields, returns the session cookie or null. */
    public static HttpURLConnection submitLoginForm(String user, String password) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(site().getUrl() + "/login.gom").openConnection();
        // Redirects are off so that the headers read afterwards, including Set-Cookie, are those
        // of the login answer itself and not of a page it redirects to.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            // The fields are joined without URL encoding, so values containing '&', '=' or '%'
            // would not reach the site as typed.
            out.write(("username=" + user + "&passwd=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code makes the connection send the body and read the answer, so
        // callers can read headers straight away.
        conn.getResponseCode();
        return conn;
    }

    /** The test user signs in on the login page and the app keeps the session, as after a sign-in: its gsi. */
    public static String signIn(Context context) throws Exception {
        // If the login fails, gsiOf gives null and that null is what gets stored.
        String gsi = gsiOf(submitLoginForm(USER, PASSWORD));
        GomAudioPreferences.setGOMlabGsi(context, gsi);
        return gsi;
    }

    /** The gsi value of a Set-Cookie answer, or null. */
    public static String gsiOf(HttpURLConnection conn) {
        String cookie = conn.getHeaderField("Set-Cookie");
        if (cookie == null || !cookie.startsWith("gsi=")) return null;
        // Skips the four characters of "gsi=" and stops at the first ';': for "gsi=abc123; Path=/"
        // this gives "abc123". The header has to carry a ';' after the value.
        return cookie.substring(4, cookie.indexOf(';'));
    }
}
