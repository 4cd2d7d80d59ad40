/*
 * Replaces GoogleAuthUtil's token calls under Robolectric. Both getToken overloads end in a name
 * lookup among the given context's "com.google" accounts, and clearToken does nothing, so a
 * cleared token can be fetched again unchanged.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Google sign-in service behind GoogleAuthUtil (Play services, absent here): a
 * device account of type "com.google" gets a token named after it; any other account is refused.
 * Use with instrumentedPackages = "com.google.android.gms.auth".
 */
@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class ShadowGoogleAuthUtil {

    @Implementation
    public static String getToken(Context context, Account account, String scope) throws GoogleAuthException {
        // Delegates by name, so both overloads accept and refuse exactly the same accounts.
        return getToken(context, account.name, scope);
    }

    @Implementation
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        // Only the account manager of the passed context is searched, so a test must register the
        // account on a manager that this context reaches.
        for (Account known : AccountManager.get(context).getAccountsByType("com.google")) {
            if (known.name.equals(accountName))
                return "stand-in-token:" + accountName;
        }
        // Any name not found is refused here, including a name registered only under another
        // account type.
        throw new GoogleAuthException("Unknown account " + accountName);
    }

    @Implementation
    public static void clearToken(Context context, String token) {
    }
}
