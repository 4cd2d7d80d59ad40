/*
 * Stand-in for the Facebook SDK's ShareDialog (com.facebook.android:facebook-share, a social
 * sign-in/sharing SDK not used here). Without the SDK the link is offered to the system's share
 * sheet: quote, link and hashtag as plain text.
 */
package com.facebook.share.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private ShareDialog() {
    }

    public static void show(Fragment fragment, ShareLinkContent content) {
        Context context = fragment.getContext();
        if (context == null || content == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (content.getQuote() != null) {
            text.append(content.getQuote());
        }
        if (content.getContentUrl() != null) {
            if (text.length() > 0) text.append('\n');
            text.append(content.getContentUrl());
        }
        if (content.getShareHashtag() != null && content.getShareHashtag().getHashtag() != null) {
            if (text.length() > 0) text.append('\n');
            text.append(content.getShareHashtag().getHashtag());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            fragment.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            // no app to share with
        }
    }
}
