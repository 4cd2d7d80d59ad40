/*
 * Binds the views of the fragment_settings layout to typed final fields, so callers reach each
 * switch, row, label, icon and divider without their own findViewById calls. Either inflate
 * overload builds the view tree from R.layout.fragment_settings and hands its root to bind, and
 * bind can also be called directly on a tree that already exists. bind looks up every required id
 * under the root in a fixed order and stops at the first id that has no view, throwing with that
 * id's resource name; otherwise it passes all found views to the private constructor. Divider
 * views are not stored as plain views but wrapped in ListDividerG20Binding objects. Every field is
 * final and set once, and the only state shared with callers is the view tree itself, whose root
 * getRoot returns.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.SwitchCheckBox;

/**
 * Every public field is assigned once in the constructor, so a caller holding an instance sees the
 * same view objects for the instance's whole life; to reach a different view tree, a new binding
 * must be made through inflate or bind.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Root of the bound tree, typed ScrollView because bind casts the view it was given to that
     * type; kept private and reached only through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Switch-style toggles found by id under the root; fields of this type are stored as found,
     * and this class sets no state on them.
     */
    @NonNull
    public final SwitchCheckBox chkSettingsGeneralBluetoothCarAudioAutoplayDisable;

    @NonNull
    public final SwitchCheckBox chkSettingsGeneralGestureRemoveSong;

    @NonNull
    public final SwitchCheckBox chkSettingsGeneralHeadsetPlugged;

    @NonNull
    public final SwitchCheckBox chkSettingsGeneralHeadsetUnplugged;

    @NonNull
    public final SwitchCheckBox chkSettingsGeneralNotyi;

    @NonNull
    public final SwitchCheckBox chkSettingsNetworkCloud;

    @NonNull
    public final SwitchCheckBox chkSettingsNetworkSync;

    @NonNull
    public final SwitchCheckBox chkSettingsNotifyGompod;

    @NonNull
    public final SwitchCheckBox chkSettingsNotifyMarketing;

    @NonNull
    public final SwitchCheckBox chkSettingsNotifyMusiccast;

    @NonNull
    public final SwitchCheckBox chkSettingsPlayAutoplay;

    @NonNull
    public final SwitchCheckBox chkSettingsPlayExternalSound;

    @NonNull
    public final SwitchCheckBox chkSettingsPlayFadeInout;

    @NonNull
    public final SwitchCheckBox chkSettingsThemeLargeNotificationPlayer;

    /**
     * Divider entries are held as ListDividerG20Binding objects, not as Views: bind finds the
     * divider's view by id and wraps it through ListDividerG20Binding.bind, so callers reach the
     * divider through that binding.
     */
    @NonNull
    public final ListDividerG20Binding dividerSettingsInfoHelp;

    @NonNull
    public final ListDividerG20Binding dividerSettingsInfoNotice;

    @NonNull
    public final ListDividerG20Binding dividerSettingsNotifyMarketing;

    /**
     * The only ImageView in the binding; like every field, it is non-null once the constructor
     * runs, because bind throws before construction if its id is absent.
     */
    @NonNull
    public final ImageView imgSettingsInfoVersion;

    /**
     * LinearLayout rows are stored as the containers themselves, so a caller can act on a whole
     * row at once; several rows share a name stem with a switch or label field, but this class
     * makes no link between them.
     */
    @NonNull
    public final LinearLayout linDownloadRecommendGomplayer;

    @NonNull
    public final LinearLayout linDownloadRecommendGomrecorder;

    @NonNull
    public final LinearLayout linDownloadRecommendGomsaver;

    @NonNull
    public final LinearLayout linDownloadRecommendSolnezo;

    @NonNull
    public final LinearLayout linSettingsGeneralHeadsetPlugged;

    @NonNull
    public final LinearLayout linSettingsGeneralHeadsetUnplugged;

    @NonNull
    public final LinearLayout linSettingsGeneralLockscreen;

    @NonNull
    public final LinearLayout linSettingsGeneralMediascan;

    @NonNull
    public final LinearLayout linSettingsGeneralNotyi;

    @NonNull
    public final LinearLayout linSettingsGeneralSync;

    @NonNull
    public final LinearLayout linSettingsGeneralTime;

    @NonNull
    public final LinearLayout linSettingsInfoEmail;

    @NonNull
    public final LinearLayout linSettingsInfoHelp;

    @NonNull
    public final LinearLayout linSettingsInfoNotice;

    @NonNull
    public final LinearLayout linSettingsInfoPrivacyPolicy;

    @NonNull
    public final LinearLayout linSettingsInfoVersion;

    @NonNull
    public final LinearLayout linSettingsLanguage;

    @NonNull
    public final LinearLayout linSettingsNetworkCloud;

    @NonNull
    public final LinearLayout linSettingsNetworkSync;

    @NonNull
    public final LinearLayout linSettingsNotifyMarketing;

    @NonNull
    public final LinearLayout linSettingsNotifyMusiccast;

    @NonNull
    public final LinearLayout linSettingsPlayModule;

    @NonNull
    public final LinearLayout linSettingsQuickplay;

    @NonNull
    public final LinearLayout linSettingsTheme;

    /**
     * TextViews are handed over with whatever the layout put in them; this class never writes to
     * them.
     */
    @NonNull
    public final TextView txtSettingsGeneralLockscreen;

    @NonNull
    public final TextView txtSettingsGeneralMediascan;

    @NonNull
    public final TextView txtSettingsGeneralSync;

    @NonNull
    public final TextView txtSettingsGeneralTime;

    @NonNull
    public final TextView txtSettingsInfoVersion;

    @NonNull
    public final TextView txtSettingsLanguage;

    @NonNull
    public final TextView txtSettingsPlayModule;

    @NonNull
    public final TextView txtSettingsQuickplay;

    @NonNull
    public final TextView txtSettingsTheme;

    /**
     * The view* entries use the same ListDividerG20Binding type as the divider* ones and are
     * wrapped the same way in bind; only their ids differ.
     */
    @NonNull
    public final ListDividerG20Binding viewSettingsGeneralMediascan;

    @NonNull
    public final ListDividerG20Binding viewSettingsGeneralNotyi;

    @NonNull
    public final ListDividerG20Binding viewSettingsPlayModule;

    /**
     * Private, so instances come only from bind, which null-checks every argument first. The
     * parameter order must match the order of the values in bind's constructor call exactly,
     * because many neighbours share a type and a swap between two of them would still compile.
     */
    private FragmentSettingsBinding(@NonNull ScrollView rootView,
            @NonNull SwitchCheckBox chkSettingsGeneralBluetoothCarAudioAutoplayDisable,
            @NonNull SwitchCheckBox chkSettingsGeneralGestureRemoveSong,
            @NonNull SwitchCheckBox chkSettingsGeneralHeadsetPlugged,
            @NonNull SwitchCheckBox chkSettingsGeneralHeadsetUnplugged,
            @NonNull SwitchCheckBox chkSettingsGeneralNotyi,
            @NonNull SwitchCheckBox chkSettingsNetworkCloud,
            @NonNull SwitchCheckBox chkSettingsNetworkSync,
            @NonNull SwitchCheckBox chkSettingsNotifyGompod,
            @NonNull SwitchCheckBox chkSettingsNotifyMarketing,
            @NonNull SwitchCheckBox chkSettingsNotifyMusiccast,
            @NonNull SwitchCheckBox chkSettingsPlayAutoplay,
            @NonNull SwitchCheckBox chkSettingsPlayExternalSound,
            @NonNull SwitchCheckBox chkSettingsPlayFadeInout,
            @NonNull SwitchCheckBox chkSettingsThemeLargeNotificationPlayer,
            @NonNull ListDividerG20Binding dividerSettingsInfoHelp,
            @NonNull ListDividerG20Binding dividerSettingsInfoNotice,
            @NonNull ListDividerG20Binding dividerSettingsNotifyMarketing,
            @NonNull ImageView imgSettingsInfoVersion,
            @NonNull LinearLayout linDownloadRecommendGomplayer,
            @NonNull LinearLayout linDownloadRecommendGomrecorder,
            @NonNull LinearLayout linDownloadRecommendGomsaver,
            @NonNull LinearLayout linDownloadRecommendSolnezo,
            @NonNull LinearLayout linSettingsGeneralHeadsetPlugged,
            @NonNull LinearLayout linSettingsGeneralHeadsetUnplugged,
            @NonNull LinearLayout linSettingsGeneralLockscreen,
            @NonNull LinearLayout linSettingsGeneralMediascan,
            @NonNull LinearLayout linSettingsGeneralNotyi,
            @NonNull LinearLayout linSettingsGeneralSync, @NonNull LinearLayout linSettingsGeneralTime,
            @NonNull LinearLayout linSettingsInfoEmail, @NonNull LinearLayout linSettingsInfoHelp,
            @NonNull LinearLayout linSettingsInfoNotice,
            @NonNull LinearLayout linSettingsInfoPrivacyPolicy,
            @NonNull LinearLayout linSettingsInfoVersion, @NonNull LinearLayout linSettingsLanguage,
            @NonNull LinearLayout linSettingsNetworkCloud,
            @NonNull LinearLayout linSettingsNetworkSync,
            @NonNull LinearLayout linSettingsNotifyMarketing,
            @NonNull LinearLayout linSettingsNotifyMusiccast,
            @NonNull LinearLayout linSettingsPlayModule, @NonNull LinearLayout linSettingsQuickplay,
            @NonNull LinearLayout linSettingsTheme, @NonNull TextView txtSettingsGeneralLockscreen,
            @NonNull TextView txtSettingsGeneralMediascan, @NonNull TextView txtSettingsGeneralSync,
            @NonNull TextView txtSettingsGeneralTime, @NonNull TextView txtSettingsInfoVersion,
            @NonNull TextView txtSettingsLanguage, @NonNull TextView txtSettingsPlayModule,
            @NonNull TextView txtSettingsQuickplay, @NonNull TextView txtSettingsTheme,
            @NonNull ListDividerG20Binding viewSettingsGeneralMediascan,
            @NonNull ListDividerG20Binding viewSettingsGeneralNotyi,
            @NonNull ListDividerG20Binding viewSettingsPlayModule) {
        // Plain field copies with no validation; non-null is guaranteed by bind, not rechecked
        // here.
        this.rootView = rootView;
        this.chkSettingsGeneralBluetoothCarAudioAutoplayDisable = chkSettingsGeneralBluetoothCarAudioAutoplayDisable;
        this.chkSettingsGeneralGestureRemoveSong = chkSettingsGeneralGestureRemoveSong;
        this.chkSettingsGeneralHeadsetPlugged = chkSettingsGeneralHeadsetPlugged;
        this.chkSettingsGeneralHeadsetUnplugged = chkSettingsGeneralHeadsetUnplugged;
        this.chkSettingsGeneralNotyi = chkSettingsGeneralNotyi;
        this.chkSettingsNetworkCloud = chkSettingsNetworkCloud;
        this.chkSettingsNetworkSync = chkSettingsNetworkSync;
        this.chkSettingsNotifyGompod = chkSettingsNotifyGompod;
        this.chkSettingsNotifyMarketing = chkSettingsNotifyMarketing;
        this.chkSettingsNotifyMusiccast = chkSettingsNotifyMusiccast;
        this.chkSettingsPlayAutoplay = chkSettingsPlayAutoplay;
        this.chkSettingsPlayExternalSound = chkSettingsPlayExternalSound;
        this.chkSettingsPlayFadeInout = chkSettingsPlayFadeInout;
        this.chkSettingsThemeLargeNotificationPlayer = chkSettingsThemeLargeNotificationPlayer;
        this.dividerSettingsInfoHelp = dividerSettingsInfoHelp;
        this.dividerSettingsInfoNotice = dividerSettingsInfoNotice;
        this.dividerSettingsNotifyMarketing = dividerSettingsNotifyMarketing;
        this.imgSettingsInfoVersion = imgSettingsInfoVersion;
        this.linDownloadRecommendGomplayer = linDownloadRecommendGomplayer;
        this.linDownloadRecommendGomrecorder = linDownloadRecommendGomrecorder;
        this.linDownloadRecommendGomsaver = linDownloadRecommendGomsaver;
        this.linDownloadRecommendSolnezo = linDownloadRecommendSolnezo;
        this.linSettingsGeneralHeadsetPlugged = linSettingsGeneralHeadsetPlugged;
        this.linSettingsGeneralHeadsetUnplugged = linSettingsGeneralHeadsetUnplugged;
        this.linSettingsGeneralLockscreen = linSettingsGeneralLockscreen;
        this.linSettingsGeneralMediascan = linSettingsGeneralMediascan;
        this.linSettingsGeneralNotyi = linSettingsGeneralNotyi;
        this.linSettingsGeneralSync = linSettingsGeneralSync;
        this.linSettingsGeneralTime = linSettingsGeneralTime;
        this.linSettingsInfoEmail = linSettingsInfoEmail;
        this.linSettingsInfoHelp = linSettingsInfoHelp;
        this.linSettingsInfoNotice = linSettingsInfoNotice;
        this.linSettingsInfoPrivacyPolicy = linSettingsInfoPrivacyPolicy;
        this.linSettingsInfoVersion = linSettingsInfoVersion;
        this.linSettingsLanguage = linSettingsLanguage;
        this.linSettingsNetworkCloud = linSettingsNetworkCloud;
        this.linSettingsNetworkSync = linSettingsNetworkSync;
        this.linSettingsNotifyMarketing = linSettingsNotifyMarketing;
        this.linSettingsNotifyMusiccast = linSettingsNotifyMusiccast;
        this.linSettingsPlayModule = linSettingsPlayModule;
        this.linSettingsQuickplay = linSettingsQuickplay;
        this.linSettingsTheme = linSettingsTheme;
        this.txtSettingsGeneralLockscreen = txtSettingsGeneralLockscreen;
        this.txtSettingsGeneralMediascan = txtSettingsGeneralMediascan;
        this.txtSettingsGeneralSync = txtSettingsGeneralSync;
        this.txtSettingsGeneralTime = txtSettingsGeneralTime;
        this.txtSettingsInfoVersion = txtSettingsInfoVersion;
        this.txtSettingsLanguage = txtSettingsLanguage;
        this.txtSettingsPlayModule = txtSettingsPlayModule;
        this.txtSettingsQuickplay = txtSettingsQuickplay;
        this.txtSettingsTheme = txtSettingsTheme;
        this.viewSettingsGeneralMediascan = viewSettingsGeneralMediascan;
        this.viewSettingsGeneralNotyi = viewSettingsGeneralNotyi;
        this.viewSettingsPlayModule = viewSettingsPlayModule;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the inflater has no parent to build layout
        // params from and the layout_* attributes on the XML root are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * Lets a caller inflate against a real parent, so the root's layout params can be resolved,
     * while choosing separately whether the root is added to that parent now.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is asked for. The passed
        // parent still lets the inflater build layout params for the root, and inflate then
        // returns the layout's own root rather than the parent, which is the view bind needs; with
        // true, bind would search from, and cast, the parent instead.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // When attachToParent is true, parent must not be null, since the root is added to it
        // here. The add happens before bind, so if bind then throws for a missing id, the root
        // stays attached to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns whatever bind returns, and lets its NullPointerException or ClassCastException
        // pass straight to the caller.
        return bind(root);
    }

    /**
     * Works on any view tree, not only one made by inflate, as long as its root is a ScrollView
     * and every required id exists beneath it. Each lookup uses ViewBindings.findChildViewById,
     * which returns null when no view under the root has that id. The result is assigned to a
     * typed local, so a view of another class carrying the right id causes a ClassCastException
     * rather than a null.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup just failed, which the code after the block turns into the error message.
        int id;
        // A labeled block used as a single exit for every missing view: each null check breaks out
        // of it, skipping the return, and control falls through to the throw. Only the path where
        // every lookup succeeds reaches the constructor call.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss, so when several ids are
            // absent only the first in this order is reported. For example, if the headset-plugged
            // switch and the theme row were both missing, the two switches before it would be
            // found. id would then be set to chk_settings_general_headset_plugged, the break would
            // fire, and the message would name that id alone.
            id = R.id.chk_settings_general_bluetooth_car_audio_autoplay_disable;
            // The generic return of findChildViewById is inferred from this declaration, which
            // puts in the cast to SwitchCheckBox.
            SwitchCheckBox chkSettingsGeneralBluetoothCarAudioAutoplayDisable = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsGeneralBluetoothCarAudioAutoplayDisable == null) {
                break missingId;
            }

            id = R.id.chk_settings_general_gesture_remove_song;
            SwitchCheckBox chkSettingsGeneralGestureRemoveSong = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsGeneralGestureRemoveSong == null) {
                break missingId;
            }

            id = R.id.chk_settings_general_headset_plugged;
            SwitchCheckBox chkSettingsGeneralHeadsetPlugged = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsGeneralHeadsetPlugged == null) {
                break missingId;
            }

            id = R.id.chk_settings_general_headset_unplugged;
            SwitchCheckBox chkSettingsGeneralHeadsetUnplugged = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsGeneralHeadsetUnplugged == null) {
                break missingId;
            }

            id = R.id.chk_settings_general_notyi;
            SwitchCheckBox chkSettingsGeneralNotyi = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsGeneralNotyi == null) {
                break missingId;
            }

            id = R.id.chk_settings_network_cloud;
            SwitchCheckBox chkSettingsNetworkCloud = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsNetworkCloud == null) {
                break missingId;
            }

            id = R.id.chk_settings_network_sync;
            SwitchCheckBox chkSettingsNetworkSync = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsNetworkSync == null) {
                break missingId;
            }

            id = R.id.chk_settings_notify_gompod;
            SwitchCheckBox chkSettingsNotifyGompod = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsNotifyGompod == null) {
                break missingId;
            }

            id = R.id.chk_settings_notify_marketing;
            SwitchCheckBox chkSettingsNotifyMarketing = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsNotifyMarketing == null) {
                break missingId;
            }

            id = R.id.chk_settings_notify_musiccast;
            SwitchCheckBox chkSettingsNotifyMusiccast = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsNotifyMusiccast == null) {
                break missingId;
            }

            id = R.id.chk_settings_play_autoplay;
            SwitchCheckBox chkSettingsPlayAutoplay = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsPlayAutoplay == null) {
                break missingId;
            }

            id = R.id.chk_settings_play_external_sound;
            SwitchCheckBox chkSettingsPlayExternalSound = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsPlayExternalSound == null) {
                break missingId;
            }

            id = R.id.chk_settings_play_fade_inout;
            SwitchCheckBox chkSettingsPlayFadeInout = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsPlayFadeInout == null) {
                break missingId;
            }

            id = R.id.chk_settings_theme_large_notification_player;
            SwitchCheckBox chkSettingsThemeLargeNotificationPlayer = ViewBindings.findChildViewById(rootView, id);
            if (chkSettingsThemeLargeNotificationPlayer == null) {
                break missingId;
            }

            id = R.id.divider_settings_info_help;
            // Divider lookups are typed as plain View because the stored value is the wrapping
            // binding, not the view. The wrap happens only after the null check, so
            // ListDividerG20Binding.bind is never given null here.
            View dividerSettingsInfoHelp = ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsInfoHelp == null) {
                break missingId;
            }
            // Wrapping happens right away, before the remaining lookups, so any exception thrown
            // by ListDividerG20Binding.bind leaves this method directly and skips the missingId
            // message.
            ListDividerG20Binding binding_dividerSettingsInfoHelp = ListDividerG20Binding.bind(dividerSettingsInfoHelp);

            id = R.id.divider_settings_info_notice;
            View dividerSettingsInfoNotice = ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsInfoNotice == null) {
                break missingId;
            }
            ListDividerG20Binding binding_dividerSettingsInfoNotice = ListDividerG20Binding.bind(dividerSettingsInfoNotice);

            id = R.id.divider_settings_notify_marketing;
            View dividerSettingsNotifyMarketing = ViewBindings.findChildViewById(rootView, id);
            if (dividerSettingsNotifyMarketing == null) {
                break missingId;
            }
            ListDividerG20Binding binding_dividerSettingsNotifyMarketing = ListDividerG20Binding.bind(dividerSettingsNotifyMarketing);

            // From here on, each lookup follows the same pattern as the switches above: set id,
            // look it up, break on null.
            id = R.id.img_settings_info_version;
            ImageView imgSettingsInfoVersion = ViewBindings.findChildViewById(rootView, id);
            if (imgSettingsInfoVersion == null) {
                break missingId;
            }

            id = R.id.lin_download_recommend_gomplayer;
            LinearLayout linDownloadRecommendGomplayer = ViewBindings.findChildViewById(rootView, id);
            if (linDownloadRecommendGomplayer == null) {
                break missingId;
            }

            id = R.id.lin_download_recommend_gomrecorder;
            LinearLayout linDownloadRecommendGomrecorder = ViewBindings.findChildViewById(rootView, id);
            if (linDownloadRecommendGomrecorder == null) {
                break missingId;
            }

            id = R.id.lin_download_recommend_gomsaver;
            LinearLayout linDownloadRecommendGomsaver = ViewBindings.findChildViewById(rootView, id);
            if (linDownloadRecommendGomsaver == null) {
                break missingId;
            }

            id = R.id.lin_download_recommend_solnezo;
            LinearLayout linDownloadRecommendSolnezo = ViewBindings.findChildViewById(rootView, id);
            if (linDownloadRecommendSolnezo == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_headset_plugged;
            LinearLayout linSettingsGeneralHeadsetPlugged = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralHeadsetPlugged == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_headset_unplugged;
            LinearLayout linSettingsGeneralHeadsetUnplugged = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralHeadsetUnplugged == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_lockscreen;
            LinearLayout linSettingsGeneralLockscreen = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralLockscreen == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_mediascan;
            LinearLayout linSettingsGeneralMediascan = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralMediascan == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_notyi;
            LinearLayout linSettingsGeneralNotyi = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralNotyi == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_sync;
            LinearLayout linSettingsGeneralSync = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralSync == null) {
                break missingId;
            }

            id = R.id.lin_settings_general_time;
            LinearLayout linSettingsGeneralTime = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsGeneralTime == null) {
                break missingId;
            }

            id = R.id.lin_settings_info_email;
            LinearLayout linSettingsInfoEmail = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsInfoEmail == null) {
                break missingId;
            }

            id = R.id.lin_settings_info_help;
            LinearLayout linSettingsInfoHelp = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsInfoHelp == null) {
                break missingId;
            }

            id = R.id.lin_settings_info_notice;
            LinearLayout linSettingsInfoNotice = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsInfoNotice == null) {
                break missingId;
            }

            id = R.id.lin_settings_info_privacy_policy;
            LinearLayout linSettingsInfoPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsInfoPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.lin_settings_info_version;
            LinearLayout linSettingsInfoVersion = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsInfoVersion == null) {
                break missingId;
            }

            id = R.id.lin_settings_language;
            LinearLayout linSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsLanguage == null) {
                break missingId;
            }

            id = R.id.lin_settings_network_cloud;
            LinearLayout linSettingsNetworkCloud = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsNetworkCloud == null) {
                break missingId;
            }

            id = R.id.lin_settings_network_sync;
            LinearLayout linSettingsNetworkSync = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsNetworkSync == null) {
                break missingId;
            }

            id = R.id.lin_settings_notify_marketing;
            LinearLayout linSettingsNotifyMarketing = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsNotifyMarketing == null) {
                break missingId;
            }

            id = R.id.lin_settings_notify_musiccast;
            LinearLayout linSettingsNotifyMusiccast = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsNotifyMusiccast == null) {
                break missingId;
            }

            id = R.id.lin_settings_play_module;
            LinearLayout linSettingsPlayModule = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsPlayModule == null) {
                break missingId;
            }

            id = R.id.lin_settings_quickplay;
            LinearLayout linSettingsQuickplay = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsQuickplay == null) {
                break missingId;
            }

            id = R.id.lin_settings_theme;
            LinearLayout linSettingsTheme = ViewBindings.findChildViewById(rootView, id);
            if (linSettingsTheme == null) {
                break missingId;
            }

            // TextView lookups come after all rows, so a missing label is reported only once every
            // switch, divider and row before it has been found.
            id = R.id.txt_settings_general_lockscreen;
            TextView txtSettingsGeneralLockscreen = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsGeneralLockscreen == null) {
                break missingId;
            }

            id = R.id.txt_settings_general_mediascan;
            TextView txtSettingsGeneralMediascan = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsGeneralMediascan == null) {
                break missingId;
            }

            id = R.id.txt_settings_general_sync;
            TextView txtSettingsGeneralSync = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsGeneralSync == null) {
                break missingId;
            }

            id = R.id.txt_settings_general_time;
            TextView txtSettingsGeneralTime = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsGeneralTime == null) {
                break missingId;
            }

            id = R.id.txt_settings_info_version;
            TextView txtSettingsInfoVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsInfoVersion == null) {
                break missingId;
            }

            id = R.id.txt_settings_language;
            TextView txtSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsLanguage == null) {
                break missingId;
            }

            id = R.id.txt_settings_play_module;
            TextView txtSettingsPlayModule = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsPlayModule == null) {
                break missingId;
            }

            id = R.id.txt_settings_quickplay;
            TextView txtSettingsQuickplay = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsQuickplay == null) {
                break missingId;
            }

            id = R.id.txt_settings_theme;
            TextView txtSettingsTheme = ViewBindings.findChildViewById(rootView, id);
            if (txtSettingsTheme == null) {
                break missingId;
            }

            // The last three lookups repeat the divider pattern: plain View, null check, then a
            // ListDividerG20Binding wrap.
            id = R.id.view_settings_general_mediascan;
            View viewSettingsGeneralMediascan = ViewBindings.findChildViewById(rootView, id);
            if (viewSettingsGeneralMediascan == null) {
                break missingId;
            }
            ListDividerG20Binding binding_viewSettingsGeneralMediascan = ListDividerG20Binding.bind(viewSettingsGeneralMediascan);

            id = R.id.view_settings_general_notyi;
            View viewSettingsGeneralNotyi = ViewBindings.findChildViewById(rootView, id);
            if (viewSettingsGeneralNotyi == null) {
                break missingId;
            }
            ListDividerG20Binding binding_viewSettingsGeneralNotyi = ListDividerG20Binding.bind(viewSettingsGeneralNotyi);

            id = R.id.view_settings_play_module;
            View viewSettingsPlayModule = ViewBindings.findChildViewById(rootView, id);
            if (viewSettingsPlayModule == null) {
                break missingId;
            }
            ListDividerG20Binding binding_viewSettingsPlayModule = ListDividerG20Binding.bind(viewSettingsPlayModule);

            // The cast to ScrollView happens only after every lookup has succeeded. A root that is
            // not a ViewGroup yields null from the first lookup and is reported as a missing id.
            // Another ViewGroup root that holds every id fails here with a ClassCastException
            // instead.
            return new FragmentSettingsBinding((ScrollView) rootView,
                    chkSettingsGeneralBluetoothCarAudioAutoplayDisable, chkSettingsGeneralGestureRemoveSong,
                    chkSettingsGeneralHeadsetPlugged, chkSettingsGeneralHeadsetUnplugged,
                    chkSettingsGeneralNotyi, chkSettingsNetworkCloud, chkSettingsNetworkSync,
                    chkSettingsNotifyGompod, chkSettingsNotifyMarketing, chkSettingsNotifyMusiccast,
                    chkSettingsPlayAutoplay, chkSettingsPlayExternalSound, chkSettingsPlayFadeInout,
                    chkSettingsThemeLargeNotificationPlayer, binding_dividerSettingsInfoHelp,
                    binding_dividerSettingsInfoNotice, binding_dividerSettingsNotifyMarketing,
                    imgSettingsInfoVersion, linDownloadRecommendGomplayer,
                    linDownloadRecommendGomrecorder, linDownloadRecommendGomsaver,
                    linDownloadRecommendSolnezo, linSettingsGeneralHeadsetPlugged,
                    linSettingsGeneralHeadsetUnplugged, linSettingsGeneralLockscreen,
                    linSettingsGeneralMediascan, linSettingsGeneralNotyi, linSettingsGeneralSync,
                    linSettingsGeneralTime, linSettingsInfoEmail, linSettingsInfoHelp,
                    linSettingsInfoNotice, linSettingsInfoPrivacyPolicy, linSettingsInfoVersion,
                    linSettingsLanguage, linSettingsNetworkCloud, linSettingsNetworkSync,
                    linSettingsNotifyMarketing, linSettingsNotifyMusiccast, linSettingsPlayModule,
                    linSettingsQuickplay, linSettingsTheme, txtSettingsGeneralLockscreen,
                    txtSettingsGeneralMediascan, txtSettingsGeneralSync, txtSettingsGeneralTime,
                    txtSettingsInfoVersion, txtSettingsLanguage, txtSettingsPlayModule,
                    txtSettingsQuickplay, txtSettingsTheme, binding_viewSettingsGeneralMediascan,
                    binding_viewSettingsGeneralNotyi, binding_viewSettingsPlayModule);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full resource
        // name, of the form package:type/entry, so the message names the id as written in the
        // layout rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it; String.concat appends the resolved name to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
