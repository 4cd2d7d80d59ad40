/*
 * Holds only the scope list; the private constructor prevents instances. The array is shared and
 * mutable, so any write to it is seen by every user.
 */
package com.solnezo.gomaudio.cloud.onedrive;

/**
 * Sign-in scopes asked of the OneDrive (Live) service: sign-in, offline access, reading and
 * writing the user's files.
 */
public final class OneDriveConstants {
    public static final String[] SCOPES = {
            "wl.signin",
            "wl.basic",
            "wl.offline_access",
            "wl.skydrive_update"
    };

    private OneDriveConstants() {
    }
}
