/*
 * Lets the user share the current track through a Facebook link share or a Twitter intent, or copy
 * a web page URL to the clipboard. Callers set the type, artist, title, share URL and cancel
 * listener before the view is created, because onCreateView reads mShareUrl to decide whether the
 * copy button shows and which URI is shared. Each share click builds its text from mType through
 * getMessage, and Facebook also takes its hashtag from getHashTagString. Every click then
 * dismisses the dialog. A cancel or a URL copy is reported to the optional cancel listener.
 */
package com.solnezo.gomaudio.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class FragmentDialogSNS extends DialogFragment implements View.OnClickListener {

    private static final String TAG = FragmentDialogSNS.class.getSimpleName();

    /**
     * One of the Constants play-queue ids; it selects the message template and the hashtag source.
     */
    private int mType;
    private String mArtist;
    private String mTitle;

    /**
     * Link attached to both shares; it is assigned in onCreateView, so it stays null until the
     * view exists.
     */
    private Uri mShareUri;
    private String mMessage;
    private String mDefaultHashTag;

    private Button mBtnFacebook;
    private Button mBtnTwitter;
    private Button mBtnUrlCopy;
    private View mDividerUrlCopy;
    /**
     * Optional web page URL; when null or empty, the copy button is hidden and a fixed store-page
     * URI is shared instead.
     */
    private String mShareUrl;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public static FragmentDialogSNS newInstance() {
        return new FragmentDialogSNS();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_sns, null);

        mBtnFacebook = view.findViewById(R.id.btn_dialog_sns_facebook);
        mBtnTwitter = view.findViewById(R.id.btn_dialog_sns_twitter);
        mBtnUrlCopy = view.findViewById(R.id.btn_dialog_sns_url_copy);
        mDividerUrlCopy = view.findViewById(R.id.divider_dialog_sns_url_copy);

        mBtnFacebook.setOnClickListener(this);
        mBtnTwitter.setOnClickListener(this);
        mBtnUrlCopy.setOnClickListener(this);

        // 웹페이지 URL이 있는 경우에만 URL복사 버튼을 표시한다.
        if (TextUtils.isEmpty(mShareUrl)) {
            mBtnUrlCopy.setVisibility(View.GONE);
            mDividerUrlCopy.setVisibility(View.GONE);

            // 웹페이지 URL이 없는 경우 구글플레이스토어 스토어 URL로 대체함
            mShareUri = Uri.parse("https://play.google.com/store/apps/details?id=com.solnezo.gomaudio");
        } else {
            mBtnUrlCopy.setVisibility(View.VISIBLE);
            mDividerUrlCopy.setVisibility(View.VISIBLE);

            mShareUri = Uri.parse(mShareUrl);
        }
        // Initial hashtag; both share buttons overwrite it before they use it.
        mDefaultHashTag = "#" + getString(R.string.app_name);

        return view;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


    /**
     * Read in onCreateView and by the copy action, so it must be set before the view is created to
     * affect the shared link and the copy button's visibility.
     */
    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    /**
     * 페이스북 어플리케이션 설치 여부
     */
    private boolean isFacebookAppCheck() {
        Intent facebookIntent = new Intent();
        facebookIntent.setAction(Intent.ACTION_SEND);
        facebookIntent.setType("text/plain");

        // Lists the activities that handle a plain-text send intent and returns true as soon as
        // one belongs to a package whose lowercased name starts with the fixed prefix below.
        PackageManager pm = GomAudioApplication.getInstance().getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(facebookIntent, 0);
        for(final ResolveInfo app : activityList) {
            if((app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana"))){
                return true;
            }
        }
        return false;
    }


    /**
     * 해시태그를 32바이트 이내로 자른다.
     */
    private String change32byteHashTagString(final String input) {
        // getBytes uses the default charset (UTF-8 on Android), so ASCII counts one byte per
        // character and a Hangul syllable counts three.
        if (input.getBytes().length > 32) {
            StringBuilder builder = new StringBuilder();

            int strlen = input.length();
            // Grows a prefix one character at a time and returns it once it reaches 32 bytes or
            // more; for example, '#' plus 40 ASCII letters (41 bytes) comes back as its first 32
            // characters.
            for (int index = 0; index < strlen; index++) {
                builder.append(input.charAt(index));

                if (builder.toString().getBytes().length >= 32) {
                    return builder.toString();
                }
            }
        }
        return input;
    }

    /**
     * 앱의 타입에 맞는 해시태그 검색어 설정
     */
    private String getHashTagString() {
        String hashTagString = "";

        // Only the local type reaches the sanitising loop below. Podcast, cloud, music-cast and
        // on-theme return fixed strings, and any other type leaves the string empty.
        switch (mType) {
            case Constants.PLAYQUEUE_ID_LOCAL: {
                hashTagString = mArtist;
            }
            break;
            case Constants.PLAYQUEUE_ID_PODCAST:
                return getString(R.string.drawer_menu_item_gompod);

            case Constants.PLAYQUEUE_ID_CLOUD:
                return getString(R.string.app_name);

            case Constants.PLAYQUEUE_ID_MUSICCAST:
                return getString(R.string.drawer_menu_item_music_broadcast);

            case Constants.PLAYQUEUE_ID_ONTHEME:
                return "ON\ud14c\ub9c8";

            default:
                break;
        }

        // Keeps letters and digits. The first other character after index 0 becomes a single '_',
        // and the next such character ends the scan. For example, 'Red Velvet Band' becomes
        // 'Red_Velvet'.
        StringBuilder builder = new StringBuilder();

        // 해시태그가 한개만 나오도록 한다
        boolean hasCharacter = false;
        boolean isEndHashtag = false;
        for(int index=0; index<hashTagString.length(); index++) {
            char ch = hashTagString.charAt(index);

            if (Character.isLetterOrDigit(ch)) {
                builder.append(ch);
                hasCharacter = true;
            } else if (hasCharacter && isEndHashtag) {
                break;
            } else {
                if (index > 0) {
                    builder.append("_");
                    isEndHashtag = true;
                }
            }
        }

        String renameHashTagString = builder.toString();

        // 마지막의 '_' 제거
        while (renameHashTagString.length() > 0
                && renameHashTagString.charAt(renameHashTagString.length() - 1) == '_') {
            renameHashTagString = renameHashTagString.substring(0, renameHashTagString.length() - 1);
        }

        // A result of digits alone gets an 'A' prefix, so '2002' becomes 'A2002'. An empty string
        // also counts as digits-only, so an unknown type yields 'A'.
        if(TextUtils.isDigitsOnly(renameHashTagString)) {
            renameHashTagString = "A" + renameHashTagString;
        }

        return renameHashTagString;
    }

    /**
     * 앱의 타입에 맞는 공유 메시지
     */
    private String getMessage(final String artist, final String title) {
        String message = "";
        // Local, podcast and on-theme fill the two-argument template with artist and title.
        // Music-cast puts the broadcast menu label in place of the artist, cloud uses a title-only
        // template, and other types give an empty message.
        switch (mType) {
            case Constants.PLAYQUEUE_ID_LOCAL:
            case Constants.PLAYQUEUE_ID_PODCAST: {
                message = String.format(Locale.getDefault(), getString(R.string.common_text_sns_default_text), artist, title);
            }
            break;

            case Constants.PLAYQUEUE_ID_CLOUD: {
                message = String.format(Locale.getDefault(), getString(R.string.common_text_sns_default2_text), title);
            }
            break;

            case Constants.PLAYQUEUE_ID_MUSICCAST: {
                message = String.format(Locale.getDefault(), getString(R.string.common_text_sns_default_text), getString(R.string.drawer_menu_item_music_broadcast), title);
            }
            break;

            case Constants.PLAYQUEUE_ID_ONTHEME: {
                message = String.format(Locale.getDefault(), getString(R.string.common_text_sns_default_text), artist, title);
            }
            break;

            default:
                break;
        }
        return message;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_dialog_sns_facebook: {
                mMessage = getMessage(mArtist, mTitle);
                // The Facebook hashtag follows the type-specific rules, whereas the Twitter branch
                // always uses the app name.
                mDefaultHashTag = "#" + getHashTagString();
                LogManager.d(TAG, "HASHTAG:" + mDefaultHashTag);

                // Trimming to about 32 bytes is applied only when no handler from the matched
                // package is found.
                if (!isFacebookAppCheck()) {
                    mDefaultHashTag = change32byteHashTagString(mDefaultHashTag);
                    LogManager.e(TAG, "CHANGE HASHTAG:" + mDefaultHashTag);
                }

                ShareLinkContent linkContent;
                ShareHashtag hashtag;

                hashtag = new ShareHashtag.Builder()
                        .setHashtag(mDefaultHashTag)
                        .build();
                linkContent = new ShareLinkContent.Builder()
                        .setQuote(mMessage)
                        .setContentUrl(mShareUri)
                        .setShareHashtag(hashtag)
                        .build();
                // Opens the SDK share dialog with this fragment as host; the dismiss at the end of
                // onClick runs right after.
                ShareDialog.show(this, linkContent);
            }
            break;

            case R.id.btn_dialog_sns_twitter: {
                // Spaces become underscores and '#' is prepended, so 'My Song' becomes '#My_Song'.
                // The fields themselves are rewritten before the message is built.
                if (mArtist != null) {
                    mArtist = "#" + mArtist.replaceAll(" ", "_");
                }
                if (mTitle != null) {
                    mTitle = "#" + mTitle.replaceAll(" ", "_");
                }
                mMessage = getMessage(mArtist, mTitle);

                mDefaultHashTag = "#" + getString(R.string.app_name);
                LogManager.d(TAG, "HASHTAG:" + mDefaultHashTag);

                try {
                    // Message, app hashtag and share URI are joined with spaces and URL-encoded as
                    // UTF-8 into the tweet text. Any exception, including having no activity to
                    // open it, is only printed.
                    String url = "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(mMessage + " " + mDefaultHashTag + " " + mShareUri,"UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.btn_dialog_sns_url_copy: {
                // The button is visible only when mShareUrl is non-empty, so that URL is what gets
                // copied; the cancel listener is then told with a null dialog.
                ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("sns", mShareUrl));

                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(null);
                }
            }
            break;

            default:
                break;
        }
        // Reached after every click, so each action closes the dialog.
        dismissAllowingStateLoss();
    }

    /**
     * 다이얼로그가 취소되면 취소 핸들러를 호출한다.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }
}
