/*
 * Settings screen fragment that shows stored preferences in switches and labels, and writes each
 * user change straight back to GomAudioPreferences. onCreateView looks up the views, routes their
 * clicks to the single onClick dispatcher, and registers a timer receiver. onResume and
 * configuration changes call initSettingValues to reload every control from preferences, so values
 * changed in popups elsewhere show up on return. Choice rows open one FragmentDialogChooser at a
 * time, kept in mFragmentDialogChooser. Changes other components must notice go out as
 * package-scoped broadcasts or a service intent, and a media rescan runs on an AsyncTask behind a
 * progress dialog.
 */
package com.solnezo.gomaudio.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAD;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogMediaScan;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.DirectoryManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.NotifyHelper;
import com.solnezo.gomaudio.util.TimerHelper;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler;
import com.solnezo.gomaudio.view.SwitchCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FragmentSettings extends Fragment implements View.OnClickListener
{
    private static final String TAG = "FragmentSettings";

    /**
     * Support addresses keyed by app language; contactUs picks one from the stored language index,
     * or from the device locale when that index is 0 or unknown.
     */
    private static final String MAIL_TO_ES = "help@mail.example";
    private static final String MAIL_TO_EN = "help@mail.example";
    private static final String MAIL_TO_KR = "help@mail.example";
    private static final String MAIL_TO_JP = "help@mail.example";

    /**
     * Number of onScanCompleted callbacks received in the current rescan; reset to 0 before
     * scanFile is called and compared with the file total to end the wait loop.
     */
    private int mScanCount;
    /**
     * Wall-clock time of the last scan callback, or of the start of the wait; the background loop
     * stops once more than 3000 ms pass without a new callback.
     */
    private long mScanTimeout;

    private LinearLayout    mLinSyncLyricsMobileNetwork;
    private LinearLayout    mLinGompodCloudMobileNetwork;
    private LinearLayout    mLinRecommendGomPlayer, mLinRecommendSolneZo, mLinRecommendGomSaver, mLinRecommendGomRecorder;

    private SwitchCheckBox mChkSyncLyricsMobileNetwork;
    private SwitchCheckBox mChkGompodCloudMobileNetwork;

    private LinearLayout mLinHeadsetPlugged, mLinHeadsetUnplugged;
    private SwitchCheckBox mChkHeadsetPlugged, mChkHeadsetUnplugged;
    private SwitchCheckBox mChkBluetoothCarAudioAutoPlayDisable;

    private LinearLayout mLinLockScreenSet;
    private TextView mTxtLockScreenSet;
    /**
     * Label resources for the lock screen chooser; the stored lock screen index is used directly
     * as a position in this list (0 = off, then two themes, then phone background).
     */
    private ArrayList<Integer> mLockScreenList;

    private LinearLayout mLinTimeStopSet;
    private TextView mTxtTimeStopSet;

    private LinearLayout mLinSyncLyrics;
    private TextView mTxtSyncLyrics;
    /**
     * Chooser labels for synced lyrics, where position 0 means off and position n means stored
     * alignment n - 1 (1 = center, 2 = left, 3 = right).
     */
    private ArrayList<Integer> mSyncLyricsAlignList;

    private LinearLayout mLinLanguage;
    private TextView mTxtLanguage;
    /**
     * Language labels whose positions are the stored app language values: 0 default, 1 Korean, 2
     * English, 3 Japanese, 4 Spanish; contactUs relies on the same numbering.
     */
    private ArrayList<Integer> mLanguageList;

    private LinearLayout    mLinThemeSet;
    private TextView        mTxtThemeSet;

    private LinearLayout   mLinQuickPlay;
    private TextView       mTxtQuickPlay;
	
	private LinearLayout mLinVersionInformation;
    private ImageView mImgVersionInformation;
    private TextView mTxtVersionInformation;
    private LinearLayout mLinNotice;
    private LinearLayout mLinHelp;
    private LinearLayout mLinEmail;
    private LinearLayout mLinPrivacyPolicy;

    private SwitchCheckBox mChkGomPodNotify;
    private SwitchCheckBox mChkMusicCastNotify;
	private SwitchCheckBox mChkNotyIShow;
	private SwitchCheckBox mChkMarketingNotify;

    private LinearLayout mLinNotyIShow, mLinNotyIMarketing;
    private View mViewNotyIShow, mViewMediaScan, mViewNotyIMarketing;
    private LinearLayout mLinMediaScan;
    private TextView mTxtMediaScan;

    private View mViewPlayModule;
    private LinearLayout mLinPlayModule;
    private TextView mTxtPlayModule;

    private SwitchCheckBox mChkFadeInOut;
    private SwitchCheckBox mChkAutoPlay;
    private SwitchCheckBox mChkExternalSound;

    private SwitchCheckBox mChkGestureRemoveSong;
	private SwitchCheckBox mChkNotificationLargePlayer;

	/**
	 * Version name read in initSettingValues; contactUs appends it to the mail body, so it is
	 * filled in once the fragment has resumed.
	 */
	private String mCurrentVersion;

	/**
	 * Set when the theme popup is opened from this screen; while true, every initSettingValues run
	 * schedules a player-theme-changed broadcast.
	 */
	private boolean mActivityStartPlayerTheme;

    /**
     * Handler used to delay and merge the player theme broadcast; created in onCreate, so it
     * exists before any view code runs.
     */
    private WeakHandler mWeakHandler;
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created here rather than in onCreateView so checkChangedPlayerTheme can reach the same
        // handler across view recreation.
        mWeakHandler = new WeakHandler();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_settings, null);

        initControls(rootView);
        // The receiver is registered on each view creation and unregistered only in onDestroy;
        // registration failures are swallowed inside registerBroadcast.
        registerBroadcast();

        return rootView;
    }

    /**
     * Looks up every control, attaches this fragment as the click listener, and builds the fixed
     * label lists used by the choosers. It reads no preferences except the language, which
     * initSettingValues does not reload.
     */
    private void initControls(View view)
    {
        mLinVersionInformation = view.findViewById(R.id.lin_settings_info_version);
        mImgVersionInformation = view.findViewById(R.id.img_settings_info_version);
        mTxtVersionInformation = view.findViewById(R.id.txt_settings_info_version);
        mLinVersionInformation.setOnClickListener(this);

        mLinNotice = view.findViewById(R.id.lin_settings_info_notice);
        mLinNotice.setOnClickListener(this);

        mLinHelp = view.findViewById(R.id.lin_settings_info_help);
        mLinHelp.setOnClickListener(this);

        mLinEmail = view.findViewById(R.id.lin_settings_info_email);
        mLinEmail.setOnClickListener(this);
		
		mLinPrivacyPolicy = view.findViewById(R.id.lin_settings_info_privacy_policy);
        mLinPrivacyPolicy.setOnClickListener(this);
		
		// Notice and help rows and their dividers are hidden at setup; nothing later in this class
		// makes them visible again.
		mLinNotice.setVisibility(View.GONE);
        view.findViewById(R.id.divider_settings_info_notice).setVisibility(View.GONE);
        mLinHelp.setVisibility(View.GONE);
        view.findViewById(R.id.divider_settings_info_help).setVisibility(View.GONE);

        mLinSyncLyricsMobileNetwork = view.findViewById(R.id.lin_settings_network_sync);
        mChkSyncLyricsMobileNetwork = view.findViewById(R.id.chk_settings_network_sync);
        mChkSyncLyricsMobileNetwork.setOnClickListener(this);
        mLinGompodCloudMobileNetwork = view.findViewById(R.id.lin_settings_network_cloud);
        mChkGompodCloudMobileNetwork = view.findViewById(R.id.chk_settings_network_cloud);
        mChkGompodCloudMobileNetwork.setOnClickListener(this);

        mLinHeadsetPlugged = view.findViewById(R.id.lin_settings_general_headset_plugged);
        mChkHeadsetPlugged = view.findViewById(R.id.chk_settings_general_headset_plugged);
        mChkHeadsetPlugged.setOnClickListener(this);
        mLinHeadsetUnplugged = view.findViewById(R.id.lin_settings_general_headset_unplugged);
        mChkHeadsetUnplugged = view.findViewById(R.id.chk_settings_general_headset_unplugged);
        mChkHeadsetUnplugged.setOnClickListener(this);
        mChkBluetoothCarAudioAutoPlayDisable = view.findViewById(R.id.chk_settings_general_bluetooth_car_audio_autoplay_disable);
        mChkBluetoothCarAudioAutoPlayDisable.setOnClickListener(this);

        mLinLockScreenSet = view.findViewById(R.id.lin_settings_general_lockscreen);
        mTxtLockScreenSet = view.findViewById(R.id.txt_settings_general_lockscreen);
        mLinLockScreenSet.setOnClickListener(this);
        // Order matters: positions here must match the stored lock screen index values read in
        // initSettingValues and written by the chooser.
        mLockScreenList = new ArrayList<Integer>();
        mLockScreenList.add(R.string.settings_category_general_time_off);
        mLockScreenList.add(R.string.settings_category_general_lock_screen_set_theme1);
        mLockScreenList.add(R.string.settings_category_general_lock_screen_set_theme2);
        mLockScreenList.add(R.string.settings_category_general_lock_screen_set_phone_bg);

        mLinTimeStopSet = view.findViewById(R.id.lin_settings_general_time);
        mTxtTimeStopSet = view.findViewById(R.id.txt_settings_general_time);
        mLinTimeStopSet.setOnClickListener(this);

        mLinSyncLyrics = view.findViewById(R.id.lin_settings_general_sync);
        mTxtSyncLyrics = view.findViewById(R.id.txt_settings_general_sync);
        mLinSyncLyrics.setOnClickListener(this);
        mSyncLyricsAlignList = new ArrayList<Integer>();
        mSyncLyricsAlignList.add(R.string.settings_category_general_time_off);
        mSyncLyricsAlignList.add(R.string.common_text_align_center);
        mSyncLyricsAlignList.add(R.string.common_text_align_left);
        mSyncLyricsAlignList.add(R.string.common_text_align_right);

        mViewMediaScan = view.findViewById(R.id.view_settings_general_mediascan);
        mLinMediaScan = view.findViewById(R.id.lin_settings_general_mediascan);
        mTxtMediaScan = view.findViewById(R.id.txt_settings_general_mediascan);
        mLinMediaScan.setOnClickListener(this);

        mChkGestureRemoveSong = view.findViewById(R.id.chk_settings_general_gesture_remove_song);
        mChkGestureRemoveSong.setOnClickListener(this);

        mViewNotyIShow = view.findViewById(R.id.view_settings_general_notyi);
        mLinNotyIShow = view.findViewById(R.id.lin_settings_general_notyi);
        mChkNotyIShow = view.findViewById(R.id.chk_settings_general_notyi);
        mChkNotyIShow.setOnClickListener(this);


        mChkNotificationLargePlayer = view.findViewById(R.id.chk_settings_theme_large_notification_player);
        mChkNotificationLargePlayer.setOnClickListener(this);

        mViewPlayModule = view.findViewById(R.id.view_settings_play_module);
        mLinPlayModule = view.findViewById(R.id.lin_settings_play_module);
        mTxtPlayModule = view.findViewById(R.id.txt_settings_play_module);
        mLinPlayModule.setOnClickListener(this);
        
        mChkFadeInOut = view.findViewById(R.id.chk_settings_play_fade_inout);
        mChkFadeInOut.setOnClickListener(this);
        mChkAutoPlay = view.findViewById(R.id.chk_settings_play_autoplay);
        mChkAutoPlay.setOnClickListener(this);
        mChkExternalSound = view.findViewById(R.id.chk_settings_play_external_sound);
        mChkExternalSound.setOnClickListener(this);

        mLinLanguage = view.findViewById(R.id.lin_settings_language);
        mTxtLanguage = view.findViewById(R.id.txt_settings_language);
        mLinLanguage.setOnClickListener(this);
        mLanguageList = new ArrayList<Integer>();
        mLanguageList.add(R.string.settings_category_language_default);
        mLanguageList.add(R.string.settings_category_language_korea);
        mLanguageList.add(R.string.settings_category_language_english);
        mLanguageList.add(R.string.settings_category_language_japan);
        mLanguageList.add(R.string.settings_category_language_spanish);

        // An out-of-range stored language falls back to position 0 and is written back; for
        // example a stored 7 with five entries resets the preference to 0, the default label.
        int curLanguage = GomAudioPreferences.getAppLanguage(getActivity());
        if( mLanguageList.size() > curLanguage )
        {
            mTxtLanguage.setText(mLanguageList.get(curLanguage));
        }
        else
        {
            mTxtLanguage.setText(mLanguageList.get(0));
            GomAudioPreferences.setAppLanguage(getActivity(), 0);
        }

        mLinThemeSet = view.findViewById(R.id.lin_settings_theme);
        mTxtThemeSet = view.findViewById(R.id.txt_settings_theme);
        mLinThemeSet.setOnClickListener(this);

        mLinQuickPlay = view.findViewById(R.id.lin_settings_quickplay);
        mTxtQuickPlay = view.findViewById(R.id.txt_settings_quickplay);
        mLinQuickPlay.setOnClickListener(this);

        mChkGomPodNotify = view.findViewById(R.id.chk_settings_notify_gompod);
        mChkGomPodNotify.setOnClickListener(this);
        mChkMusicCastNotify = view.findViewById(R.id.chk_settings_notify_musiccast);
        mChkMusicCastNotify.setOnClickListener(this);

        mViewNotyIMarketing = view.findViewById(R.id.divider_settings_notify_marketing);
        mLinNotyIMarketing = view.findViewById(R.id.lin_settings_notify_marketing);
        mChkMarketingNotify = view.findViewById(R.id.chk_settings_notify_marketing);
        mChkMarketingNotify.setOnClickListener(this);

        mLinRecommendGomPlayer = view.findViewById(R.id.lin_download_recommend_gomplayer);
        mLinRecommendSolneZo = view.findViewById(R.id.lin_download_recommend_solnezo);
        mLinRecommendGomSaver = view.findViewById(R.id.lin_download_recommend_gomsaver);
        mLinRecommendGomRecorder = view.findViewById(R.id.lin_download_recommend_gomrecorder);
        mLinRecommendGomPlayer.setOnClickListener(this);
        mLinRecommendSolneZo.setOnClickListener(this);
        mLinRecommendGomSaver.setOnClickListener(this);
        mLinRecommendGomRecorder.setOnClickListener(this);
    }

	/**
	 * Copies current preference values into every switch and label. It is public and runs on each
	 * resume and configuration change, so it must stay cheap and safe to call repeatedly.
	 */
	public void initSettingValues()
	{
		FragmentActivity context = getActivity();

        mCurrentVersion = Utils.getPackageVersionName(getActivity());

		mTxtVersionInformation.setText("v" + mCurrentVersion);
		// The version image is kept invisible but still takes its layout space.
		mImgVersionInformation.setVisibility(View.INVISIBLE);
		
        mChkSyncLyricsMobileNetwork.setChecked(GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(context));
        mChkGompodCloudMobileNetwork.setChecked(GomAudioPreferences.isMobileNetworkEnabled(context));
        mChkHeadsetPlugged.setChecked(GomAudioPreferences.isPlayWhenHeadsetPlugged(context));
        mChkHeadsetUnplugged.setChecked(GomAudioPreferences.isStopWhenHeadsetUnplugged(context));
        mChkBluetoothCarAudioAutoPlayDisable.setChecked(GomAudioPreferences.isBluetoothCarAudioAutoPlayDisable(context));

        // The stored index must lie in 0..3 to fit the four-entry list; any other value makes get
        // throw.
        mTxtLockScreenSet.setText(mLockScreenList.get(GomAudioPreferences.getLockScreenIndex(context)));
        // A positive expiry time means a stop timer is pending, so the row reads on; zero or
        // negative shows off.
        if (TimerHelper.getExpiredTime(getActivity()) > 0)
        	mTxtTimeStopSet.setText(R.string.settings_category_general_time_on);
        else
        	mTxtTimeStopSet.setText(R.string.settings_category_general_time_off);

        // When synced lyrics are off the label is off regardless of alignment; otherwise alignment
        // 0, 1 or 2 maps to center, left or right.
        boolean used = GomAudioPreferences.getSyncLyricsUsed(context);
        if (!used)
        {
            mTxtSyncLyrics.setText(R.string.settings_category_general_time_off);
        }
        else
        {
            int align = GomAudioPreferences.getSyncLyricsAlign(context);
            switch (align)
            {
                case 0:
                    mTxtSyncLyrics.setText(R.string.common_text_align_center);
                    break;
                case 1:
                    mTxtSyncLyrics.setText(R.string.common_text_align_left);
                    break;
                case 2:
                    mTxtSyncLyrics.setText(R.string.common_text_align_right);
                    break;
                // An unknown stored alignment is shown as center and rewritten to 0, so the
                // chooser's position (align + 1) stays in range next time.
                default:
                    mTxtSyncLyrics.setText(R.string.common_text_align_center);
                    GomAudioPreferences.setSyncLyricsAlign(getActivity(), 0);
                    break;
            }
        }

        mChkGestureRemoveSong.setChecked(GomAudioPreferences.getGestureRemove(context));

        //GoMarketing 설정메뉴 없앰
        mViewNotyIMarketing.setVisibility(View.GONE);
        // The marketing and NotyI rows, with their dividers, are hidden on every refresh even
        // though their switches are still wired in initControls.
        mLinNotyIMarketing.setVisibility(View.GONE);
        mViewNotyIShow.setVisibility(View.GONE);
        mLinNotyIShow.setVisibility(View.GONE);

		mChkNotificationLargePlayer.setChecked(GomAudioPreferences.getNotificationLargePlayer(context));

        // The label only reports which playback engine the preference selects; changing it goes
        // through the popup opened from onClick.
        if (GomAudioPreferences.isBASSPlayerSupported(context))
        {
            mTxtPlayModule.setText(getString(R.string.settings_category_general_play_module_gomaudio_used));
        }
        else
        {
            mTxtPlayModule.setText(getString(R.string.settings_category_general_play_module_system_used));
        }

        boolean is_fade_in_out = GomAudioPreferences.getFadeInOut(context);
        mChkFadeInOut.setChecked(is_fade_in_out);

        boolean is_auto_play = GomAudioPreferences.getAutoplayAppIsRun(context);
        mChkAutoPlay.setChecked(is_auto_play);

        boolean is_ex_sound = GomAudioPreferences.getExternalSoundControl(context);
        mChkExternalSound.setChecked(is_ex_sound);

        // Landscape and portrait keep separate theme preferences, which is one reason
        // onConfigurationChanged reloads these values.
        int currentTheme = 0;
        if (Utils.isLandscape(getActivity()))
        {
            currentTheme = GomAudioPreferences.getAppLandscapeTheme(getActivity());
        }
        else
        {
            currentTheme = GomAudioPreferences.getAppTheme(getActivity());
        }

        int[] themeNames = { R.string.settings_category_theme_menu_type1, R.string.settings_category_theme_menu_type2 };
		// The stored theme must be 0 or 1 to index this two-entry array.
		mTxtThemeSet.setText(getString(themeNames[currentTheme]));

        mChkGomPodNotify.setChecked(GomAudioPreferences.getNotifyGomPodUsed(getActivity()));
        mChkMusicCastNotify.setChecked(GomAudioPreferences.getNotifyMusicCastUsed(getActivity()));

        // The label shows how many quick play entries exist; a null list is shown as 0 added.
        QuickPlay quickPlay = QuickPlayUtils.getQuickPlayList(getActivity());
        if( quickPlay != null )
        {
            mTxtQuickPlay.setText(String.format(Locale.getDefault(), getString(R.string.common_text_added_settings), quickPlay.size()));
        }
        else
        {
            mTxtQuickPlay.setText(String.format(Locale.getDefault(), getString(R.string.common_text_added_settings), 0));
        }

        // Runs last, after all controls are refreshed, so a theme chosen in the popup is broadcast
        // once the user is back on this screen.
        checkChangedPlayerTheme();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on resume picks up values changed by popups and activities started from this
		// screen, such as the timer, theme and quick play.
		initSettingValues();
	}
	
	@Override
    public void onPause()
    {
        // An open chooser is dismissed on pause so it is not restored after the fragment's state
        // is saved; dismissAllowingStateLoss avoids failing if state is already saved.
        if (mFragmentDialogChooser != null)
        {
            mFragmentDialogChooser.dismissAllowingStateLoss();
            mFragmentDialogChooser = null;
        }
		
        super.onPause();
    }

    /**
     * Listens for the timer broadcast from the service and switches the stop timer label back to
     * off; it only touches the view, so it assumes the view still exists while registered.
     */
    private BroadcastReceiver TimerReceiver = new BroadcastReceiver()
    {
		@Override
        public void onReceive(Context context, Intent intent)
        {
            String actionStr = intent.getAction();

            // Comparing against the action string with a null check first avoids a crash on
            // intents that carry no action.
            if (actionStr != null && actionStr.equals("com.solnezo.gomaudio.service.broadcast.TIMER_REGISTER"))
            {
            	mTxtTimeStopSet.setText(R.string.settings_category_general_time_off);
            }
        }
    };

    private void registerBroadcast()
    {
    	try
		{
	    	IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.solnezo.gomaudio.service.broadcast.TIMER_REGISTER");
	        // The flag-taking overload exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts
	        // from other apps out of this receiver.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            getActivity().registerReceiver(TimerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            getActivity().registerReceiver(TimerReceiver, intentFilter);
	        }
		}
		catch(Exception ignore){}
    }

    /**
     * Any exception, such as unregistering a receiver that was never registered, is ignored.
     */
    private void unregisterBroadcast()
    {
    	try
		{
			getActivity().unregisterReceiver(TimerReceiver);
		}
		catch(Exception ignore){}
    }

    private void showNetworkError()
    {
    	Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
    }

    /**
     * Dispatches by comparing the clicked view's id with each stored control's id; switch branches
     * run after the switch has toggled, so isChecked already holds the new value to save.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if (id == mLinVersionInformation.getId())
        {
            // version information (current and latest version) in the settings screen's container
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FragmentInfo())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        else if (id == mLinNotice.getId())
        {
            // Notice and help pages need the network; without it only a toast is shown.
            if (Utils.isNetworkAvailable(getActivity()))
            {
                startActivity(new Intent(getActivity(), ActivityNotice.class));
            }
            else
            {
                showNetworkError();
            }
        }
        else if (id == mLinHelp.getId())
        {
            if(Utils.isNetworkAvailable(getActivity()))
            {
                startActivity(new Intent(getActivity(), ActivityHelp.class));
            }
            else
            {
                showNetworkError();
            }
        }
        else if (id == mLinEmail.getId())
        {
            contactUs();
        }
        else if (id == mLinPrivacyPolicy.getId())
        {
			privacyPolicy();
        }
        else if (id == mChkSyncLyricsMobileNetwork.getId())
        {
            GomAudioPreferences.setSyncLyricsMobileNetworkEnabled(getActivity(), mChkSyncLyricsMobileNetwork.isChecked());
        }
        else if (id == mChkGompodCloudMobileNetwork.getId())
        {
            GomAudioPreferences.setMobileNetworkEnabled(getActivity(), mChkGompodCloudMobileNetwork.isChecked());
        }
        else if (id == mChkHeadsetPlugged.getId())
        {
            GomAudioPreferences.setPlayWhenHeadsetPlugged(getActivity(), mChkHeadsetPlugged.isChecked());
        }
        else if (id == mChkHeadsetUnplugged.getId())
        {
            GomAudioPreferences.setStopWhenHeadsetUnplugged(getActivity(), mChkHeadsetUnplugged.isChecked());
        }
        else if (id == mChkBluetoothCarAudioAutoPlayDisable.getId())
        {
            GomAudioPreferences.setBluetoothCarAudioAutoPlayDisable(getActivity(), mChkBluetoothCarAudioAutoPlayDisable.isChecked());
        }
        else if (id == mLinLockScreenSet.getId())
        {
            showLockScreenDialog();
        }
        else if (id == mLinTimeStopSet.getId())
        {
            Utils.popupTimerSetting(getActivity());
        }
        else if (id == mLinLanguage.getId())
        {
            showLanguageChangeDialog();
        }
        else if (id == mLinThemeSet.getId())
        {
            // The flag is set after opening the popup so that the next resume, after the popup
            // closes, sends the theme change broadcast.
            Utils.popupThemeSetting(getActivity());

			mActivityStartPlayerTheme = true;
        }
        else if (id == mLinSyncLyrics.getId())
        {
            showSyncLyricsAlignDialog();
        }
        else if (id == mChkGomPodNotify.getId())
        {
            // Each notification toggle saves its own preference first; registration happens when
            // either is on, and unregistering happens only when the other one is also off, so
            // turning off one while the other stays on keeps the registration.
            GomAudioPreferences.setNotifyGomPodUsed(getActivity(), mChkGomPodNotify.isChecked());

            if (mChkGomPodNotify.isChecked())
            {
                NotifyHelper.register(getActivity());
            }
            else
            {
                if (!GomAudioPreferences.getNotifyMusicCastUsed(getActivity()))
                {
                    NotifyHelper.unregister(getActivity());
                }
            }
        }
        else if (id == mChkMusicCastNotify.getId())
        {
            GomAudioPreferences.setNotifyMusicCastUsed(getActivity(), mChkMusicCastNotify.isChecked());

            if (mChkMusicCastNotify.isChecked())
            {
                NotifyHelper.register(getActivity());
            }
            else
            {
                if (!GomAudioPreferences.getNotifyGomPodUsed(getActivity()))
                {
                    NotifyHelper.unregister(getActivity());
                }
            }
        }
        else if (id == mLinQuickPlay.getId())
        {
            Utils.popupQuickPlaySetting(getActivity());
        }
        else if (id == mLinMediaScan.getId())
        {
            mediaScanner();
        }
        else if (id == mChkGestureRemoveSong.getId())
        {
            GomAudioPreferences.setGestureRemove(getActivity(), mChkGestureRemoveSong.isChecked());
        }
        else if (id == mLinPlayModule.getId())
        {
            // The second argument is passed to the popup as given; its meaning is defined by
            // Utils.
            Utils.popupPlayModuleSetting(getActivity(), 100);
        }
        else if (id == mChkFadeInOut.getId())
        {
            GomAudioPreferences.setFadeInOut(getActivity(), mChkFadeInOut.isChecked());
        }
        else if (id == mChkAutoPlay.getId())
        {
            GomAudioPreferences.setAutoplayAppIsRun(getActivity(), mChkAutoPlay.isChecked());
        }
        else if (id == mChkExternalSound.getId())
        {
            GomAudioPreferences.setExternalSoundControl(getActivity(), mChkExternalSound.isChecked());
        }
		else if (id == mChkNotificationLargePlayer.getId())
        {
            // The preference is saved before the service is asked to redraw, so the service reads
            // the new layout choice; setPackage keeps the implicit action inside this app.
            GomAudioPreferences.setNotificationLargePlayer(getActivity(), mChkNotificationLargePlayer.isChecked());
			getActivity().startService(new Intent("com.solnezo.gomaudio.service.action.UPDATE_NOTIFICATION_BAR").setPackage(getActivity().getPackageName()));
        }
        else if (id == mLinRecommendGomPlayer.getId())
        {
            // Index 0, 1 and 2 are passed for the three recommendation rows handled here.
            downloadRecommend(0);
        }
        else if (id == mLinRecommendGomSaver.getId())
        {
            downloadRecommend(1);
        }
        else if (id == mLinRecommendGomRecorder.getId())
        {
            downloadRecommend(2);
        }
    }

    /**
     * Passes the index to GAD.checkInstalledApplication and only prints any exception, so a
     * failure there leaves the screen usable.
     */
    private void downloadRecommend(int index)
    {
        try
        {
            GAD.checkInstalledApplication(getActivity(), index);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirmation dialog; on confirm an AsyncTask collects files from every storage root,
     * hands their paths to MediaScannerConnection and drives the dialog's progress until scanning
     * finishes or stalls.
     */
    public void mediaScanner()
    {
        FragmentDialogMediaScan dialog = FragmentDialogMediaScan.newInstance(new FragmentDialogMediaScan.FragmentDialogMediaScanListener()
		{
            @Override
            public void onConfirm(final FragmentDialogMediaScan dialog)
            {
                new AsyncTask<Void, Integer, Void>()
                {
                    @Override
                    protected void onPreExecute()
                    {
                        // Runs on the UI thread before the background work, putting the dialog
                        // into its first stage while files are gathered.
                        dialog.startProcess1();
                        super.onPreExecute();
                    }

                    @Override
                    protected void onProgressUpdate(Integer... values)
                    {
                        // Called on the UI thread by publishProgress with the file total, which
                        // switches the dialog to its counting stage and sets the bar's maximum.
                        dialog.startProcess2();
                        dialog.setMax(values[0]);
                        super.onProgressUpdate(values);
                    }

                    @Override
                    protected Void doInBackground(Void... params)
                    {
                        // Lowercased so the comparison with the listed storage roots ignores case.
                        String root_path = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();

                        String[] rootPaths = DirectoryManager.getStorageDirectories();

                        // same records whether the primary external storage is already among the
                        // listed roots; if not, it is scanned separately below so it is not
                        // skipped.
                        boolean same = false;
                        for (int index = 0; index < rootPaths.length; ++index)
                        {
                            LogManager.i(TAG, "rootPath:"+rootPaths[index]);
                            if (rootPaths[index].toLowerCase().equals(root_path))
                            {
                                same = true;
                            }
                        }

                        FileScanner scanner = new FileScanner();

                        ArrayList<File> files = new ArrayList<File>();
                        for (int index = 0; index < rootPaths.length; ++index)
                        {
                            // The scanner is cleared after each root so results from one root are
                            // not carried into the next find call.
                            files.addAll(files.size(), scanner.find(rootPaths[index]));
                            scanner.clear();
                        }

                        if( same == false )
                        {
                            files.addAll(files.size(), scanner.find(root_path));
                        }

                        int total = files.size();
                        LogManager.i(TAG, "ScanFile count:"+total);
                        // Paths are copied into an array because scanFile takes a String array;
                        // the total here is the target for the completion count.
                        String[] arrayScanPath = new String[total];

                        for (int index = 0; index < total; ++index)
                        {
                            arrayScanPath[index] = files.get(index).getAbsolutePath();
                            LogManager.i(TAG, "ScanFile["+index+"]:"+arrayScanPath[index]);
                        }

                        // Reported before scanning starts so the dialog has its maximum before the
                        // first setProgress arrives.
                        publishProgress(total);
                        mScanCount = 0;

                        try
                        {
                            // A null MIME type array lets the scanner infer types from file names;
                            // each completed file triggers onScanCompleted, which advances the
                            // count and resets the stall timer.
                            MediaScannerConnection.scanFile(GomAudioApplication.getInstance(), arrayScanPath, null, new MediaScannerConnection.MediaScannerConnectionClient()
							{
                                public void onMediaScannerConnected()
                                {
                                    LogManager.i(TAG, "onMediaScannerConnected");
                                }

                                public void onScanCompleted(String path, Uri uri)
                                {
                                    // For example with 200 files: after 150 callbacks the bar
                                    // shows 150 of 200, and if no further callback comes within
                                    // 3000 ms the wait loop below ends with 150.
                                    mScanCount++;
                                    mScanTimeout = System.currentTimeMillis();
                                    dialog.setProgress(mScanCount);
                                    LogManager.i(TAG, "onScanCompleted path:"+path+" uri:"+uri);
                                }
                            });
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Wait until every file is scanned or no scan result arrives for 3 seconds
                        mScanTimeout = System.currentTimeMillis();
                        // Ends when the callback count reaches the total; with zero files the loop
                        // is skipped at once.
                        while (total > mScanCount)
                        {
                            long ts = System.currentTimeMillis();
                            if( ts - mScanTimeout > 3000 )
                            {
                                break;
                            }
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid)
                    {
                        super.onPostExecute(aVoid);

                        try
                        {
                            dialog.dismissAllowingStateLoss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }.execute();
            }
        });
        // Shown with no tag; the scan starts only after the user confirms in this dialog.
        dialog.show(getFragmentManager(), null);
    }

    /**
     * The single open chooser dialog, if any; each show method dismisses it before opening a new
     * one, and onPause dismisses it too.
     */
    private FragmentDialogChooser mFragmentDialogChooser;

    /**
     * Builds a mail draft whose body lists the OS release, device model and app version on three
     * lines, picks the support address from the app language, and lets the user choose a mail app.
     */
    private void contactUs()
    {
        String body = "Android OS : " + Build.VERSION.RELEASE;
        body = body + "\n";
        body = body + "Device : " + Build.MODEL;
        body = body + "\n";
        body = body + "ver. " + mCurrentVersion;

        String toEmail = "";
        int appLanguage = GomAudioPreferences.getAppLanguage(getActivity());
        // Language values follow mLanguageList: 1 Korean, 2 English, 3 Japanese, 4 Spanish; 0 or
        // any other value falls back to the device locale.
        if (appLanguage == 0)
        {
            toEmail = setDefaultLanguage();
        }
        else if (appLanguage == 1)
        {
            // kr
            toEmail = MAIL_TO_KR;
        }
        else if (appLanguage == 3)
        {
            // jp
            toEmail = MAIL_TO_JP;
        }
        else if (appLanguage == 2)
        {
            // en
            toEmail = MAIL_TO_EN;
        }
        else if (appLanguage == 4)
        {
            // es
            toEmail = MAIL_TO_ES;
        }
        else
        {
            toEmail = setDefaultLanguage();
        }

        Intent it = new Intent(Intent.ACTION_SEND);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_category_info_contract_email_question));
        it.putExtra(Intent.EXTRA_TEXT, body);
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped.
        it.putExtra(Intent.EXTRA_EMAIL, new String[] { toEmail });
        // The chooser lets the user pick which app handles the ACTION_SEND intent.
        startActivity(Intent.createChooser(it, getString(R.string.settings_category_info_contract_email_send)));
    }
	
	private void privacyPolicy()
    {
        startActivity(new Intent(getActivity(), ActivityPrivacyPolicy.class));
    }

    /**
     * Returns the support address for the device locale: an empty language or English gives the
     * English address, Korean and Japanese get their own, and any other language, including
     * Spanish, also gets the English one.
     */
    private String setDefaultLanguage()
    {
        String Language = "";
        String emailAddr = "";

        Language = getResources().getConfiguration().locale.getLanguage();
        if (TextUtils.isEmpty(Language))
        {
            emailAddr = MAIL_TO_EN;
        }
        else
        {
            if (Language.equals(Locale.KOREA.getLanguage()))
            {
                emailAddr = MAIL_TO_KR;
            }
            else if (Language.equals(Locale.JAPAN.getLanguage()))
            {
                emailAddr = MAIL_TO_JP;
            }
            else if (Language.equals(Locale.US.getLanguage()))
            {
                emailAddr = MAIL_TO_EN;
            }
            else
            {
                emailAddr = MAIL_TO_EN;
            }
        }

        return emailAddr;
    }

    private void showLockScreenDialog()
    {
        if (mFragmentDialogChooser != null)
        {
            mFragmentDialogChooser.dismissAllowingStateLoss();
            mFragmentDialogChooser = null;
        }

        // The stored index becomes the checked row, so the chooser opens with the current setting
        // marked.
        int beforePosition = GomAudioPreferences.getLockScreenIndex(getActivity().getApplicationContext());
        final FragmentDialogChooser dialog = FragmentDialogChooser.newInstance();
        dialog.setTitle(getString(R.string.settings_category_general_lock_screen_set));
        dialog.setNameList(mLockScreenList);
        dialog.setCheckable(true, beforePosition);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The chosen position is saved as the new index as it stands, matching the list
                // order built in initControls.
                mTxtLockScreenSet.setText(mLockScreenList.get(position));
                GomAudioPreferences.setLockScreenIndex(getActivity().getApplicationContext(), position);
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
        mFragmentDialogChooser = dialog;
    }

    /**
     * Opens the language chooser; picking the current language only closes it, while a new choice
     * saves it, applies the locale, clears cached podcast top lists and asks the activity to
     * refresh.
     */
    private void showLanguageChangeDialog()
    {
        if (mFragmentDialogChooser != null)
        {
            mFragmentDialogChooser.dismissAllowingStateLoss();
            mFragmentDialogChooser = null;
        }
		
		final int beforePosition = GomAudioPreferences.getAppLanguage(getActivity());
		final FragmentDialogChooser dialog = FragmentDialogChooser.newInstance();
		dialog.setTitle(getString(R.string.settings_category_language_popup_title));
        dialog.setNameList(mLanguageList);
        dialog.setCheckable(true, beforePosition);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Dismissed before any work so the dialog is gone before the app refresh recreates
                // screens.
                dialog.dismissAllowingStateLoss();

                int changeLanguage = mLanguageList.get(position);
                if (beforePosition != position)
                {
                    GomAudioPreferences.setAppLanguage(getActivity(), position);
                    mTxtLanguage.setText(changeLanguage);
                    // The preference is saved first because setLocale takes only the activity and
                    // so reads the language from preferences.
                    Utils.setLocale(getActivity());

                    // 팟캐스트 언어 변경후 탑 차트 다시 가져옴.
                    int[] category = getResources().getIntArray(R.array.podcast_category_codes);
                    for (int code : category)
                    {
                        // Clears the cached top list for each category code so the charts are
                        // fetched again in the new language.
                        PodcastUtils.clearTopListDatabase(code, hashCode());
                    }

                    // Refresh main app
                    ((ActivitySettings)getActivity()).refreshApp();
                }
            }
	    });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
        mFragmentDialogChooser = dialog;
    }



    @Override
	public void onDestroy()
	{
		// Paired with the registration done in onCreateView.
		unregisterBroadcast();
		super.onDestroy();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Reloads values because the theme label depends on orientation and views may show other
        // resources after the change.
        initSettingValues();
    }

	/**
	 * Posts the player theme broadcast with a 50 ms delay, removing any pending post first so
	 * several refreshes in a row send one broadcast. Without a handler the broadcast is sent at
	 * once.
	 */
	private void checkChangedPlayerTheme()
	{
		if (mActivityStartPlayerTheme)
		{
            if (mWeakHandler != null)
            {
                synchronized (mSendBroadcastRunnable)
                {
                    mWeakHandler.removeCallbacks(mSendBroadcastRunnable);
                    mWeakHandler.postDelayed(mSendBroadcastRunnable, 50);
                }
            }
            else
            {
                sendBroadcast(getActivity(), "com.solnezo.gomaudio.service.broadcast.change_player_theme");
            }
		}
	}

    /**
     * Opens the lyrics chooser with the current state checked, then applies the pick: position 0
     * turns synced lyrics off, any other position turns them on and stores position - 1 as
     * alignment.
     */
    private void showSyncLyricsAlignDialog()
    {
        if (mFragmentDialogChooser != null)
        {
            mFragmentDialogChooser.dismissAllowingStateLoss();
            mFragmentDialogChooser = null;
        }

        final boolean used = GomAudioPreferences.getSyncLyricsUsed(getActivity());
        // Shifts the stored alignment by one to match chooser positions; for example left (align
        // 1) becomes position 2, and any state with lyrics off becomes position 0.
        int beforePosition = GomAudioPreferences.getSyncLyricsAlign(getActivity()) + 1;

        if (!used)
            beforePosition = 0;

        final FragmentDialogChooser dialog = FragmentDialogChooser.newInstance();
        dialog.setTitle(getString(R.string.settings_category_general_synclyrics_used));
        dialog.setNameList(mSyncLyricsAlignList);
        dialog.setCheckable(true, beforePosition);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int changeSyncLyrics = mSyncLyricsAlignList.get(position);

                mTxtSyncLyrics.setText(changeSyncLyrics);
                if (position == 0)
                {
                    GomAudioPreferences.setSyncLyricsUsed(getActivity(), false);
                }
                else
                {
                    // Only when lyrics were off before is a lyrics lookup started for the current
                    // track; the service interface may be null if the service is not bound, in
                    // which case the lookup is skipped.
                    if (!used)
                    {
                        GomAudioPreferences.setSyncLyricsUsed(getActivity(), true);

                        // 싱크 가사 설정 on인 경우 무조건 찾기 실행
                        AudioServiceInterface api = ((GomAudioApplication) getActivity().getApplication()).getServiceInterface();
                        if( api != null )
                        {
                            api.setSyncLyrics(api.getDataSourcePath(), false);
                        }
                    }

                    // For example picking right at position 3 stores alignment 2.
                    int align = position - 1;
                    GomAudioPreferences.setSyncLyricsAlign(getActivity(), align);
                }

                // Sent for every pick, including off, so listeners refresh their lyric display.
                sendBroadcast(getActivity(), "com.solnezo.gomaudio.service.broadcast.sync_lyrics_update");
                dialog.dismissAllowingStateLoss();
			}
	    });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
        mFragmentDialogChooser = dialog;
    }


    /**
     * Delayed task behind checkChangedPlayerTheme; if the fragment is detached by the time it
     * runs, getActivity() returns null and the resulting exception is swallowed.
     */
    private Runnable mSendBroadcastRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                sendBroadcast(getActivity(), "com.solnezo.gomaudio.service.broadcast.change_player_theme");
            }
            catch( Exception e )
            {}
        }
    };

    /**
     * Sends the action only to receivers in this app's own package by setting the package on the
     * intent; a null context or any send failure is caught and printed instead of thrown.
     */
    private void sendBroadcast(Context appContext, String action)
    {
        try
        {
            appContext.sendBroadcast(new Intent(action).setPackage(appContext.getPackageName()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    };

}
