/*
 * Bridges AppLovin MAX mediation to the ExelBid SDK for interstitial, banner-style ad view and
 * native formats. Each load method checks the activity, uses the MAX third-party placement id as
 * the ExelBid unit id, and builds an ExelBid listener that forwards load, show and click events to
 * the MAX listener, with errors translated by toMaxError. It then creates the ExelBid ad object
 * and starts loading it on the UI thread, so load results arrive only through those listeners. The
 * created objects stay in instance fields so that later calls on the same adapter instance can
 * reach them: showInterstitialAd uses the stored interstitial, and the native ad's view
 * registration uses the stored native object. SDK initialization happens once per process through
 * a static flag.
 */
package com.applovin.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxRewardedInterstitialAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.onnuridmc.exelbid.ExelBid;
import com.onnuridmc.exelbid.ExelBidAdView;
import com.onnuridmc.exelbid.ExelBidInterstitial;
import com.onnuridmc.exelbid.ExelBidNative;
import com.onnuridmc.exelbid.b.d.b_2;
import com.onnuridmc.exelbid.common.AdNativeData;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.OnAdNativeListener;
import com.onnuridmc.exelbid.common.OnBannerAdListener;
import com.onnuridmc.exelbid.common.OnInterstitialAdListener;
import com.onnuridmc.exelbid.lib.universalimageloader.core.c_2;
import com.onnuridmc.exelbid.lib.utils.ExelLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One adapter instance holds at most one ExelBid object of each format at a time, because each
 * load assigns its field anew and replaces whatever an earlier load on this instance stored.
 */
public class ExelbidMediationAdapter extends MediationAdapterBase implements MaxSignalProvider, MaxInterstitialAdapter, MaxRewardedInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter, MaxNativeAdAdapter {
    /**
     * Static, so the flag is shared by every adapter instance; compareAndSet lets exactly one
     * caller run ExelBid.init even if two initialize calls race.
     */
    private static final AtomicBoolean            INITIALIZED = new AtomicBoolean();
    /**
     * Written by initialize as the success status on every call.
     */
    private static       MaxAdapter.InitializationStatus status;

    private OnAdNativeListener mOnAdNativeListener;
    /**
     * Filled on the UI thread when a native load succeeds, from the object held in
     * exelbidNativeAd.
     */
    private AdNativeData       adNativeData;
    /**
     * Read later by MaxExelbidNativeAd.prepareViewForInteraction to register the MAX view for
     * impressions and clicks.
     */
    private ExelBidNative      exelbidNativeAd;
    private OnInterstitialAdListener mOnInterstitialAdListener;
    /**
     * Read by showInterstitialAd, so a show works only after a load on this same adapter instance
     * has created it.
     */
    private ExelBidInterstitial interstitial;
    /**
     * Assigned inside the UI-thread Runnable before loadAd is called, so it already points at the
     * loading view when the banner listener's onAdLoaded hands it to MAX.
     */
    public  ExelBidAdView       adView;

    public ExelbidMediationAdapter(final AppLovinSdk sdk) {
        super(sdk);
    }

    /**
     * Groups ExelBid errors into MAX categories. For example, NETWORK_DISCONNECTED becomes
     * NO_CONNECTION, while NONE, NETWORK_RESPONSE and any value not listed stay UNSPECIFIED. A
     * null argument throws NullPointerException at the switch.
     */
    private static MaxAdapterError toMaxError(final ExelBidError exelbidError) {
        MaxAdapterError adapterError = MaxAdapterError.UNSPECIFIED;
        switch (exelbidError) {

            case FULLSCREEN_LOAD_ERROR:
            case INLINE_LOAD_ERROR:
            case FULLSCREEN_SHOW_ERROR:
            case INLINE_SHOW_ERROR:
            case BAD_HEADER_DATA:
            case BAD_BODY:
            case VIDEO_CACHE_ERROR:
            case VIDEO_DOWNLOAD_ERROR:
            case VIDEO_EXO_IMPORT_ERROR:
            case VIDEO_ACTIVITY_ERROR: {
                adapterError = MaxAdapterError.INTERNAL_ERROR;
                break;
            }
            case NETWORK_EXCEPTION:
            case NETWORK_DISCONNECTED: {
                adapterError = MaxAdapterError.NO_CONNECTION;
                break;
            }
            case CANCEL:
            case WARMING_UP: {
                adapterError = MaxAdapterError.INVALID_LOAD_STATE;
                break;
            }
            case NO_FILL: {
                adapterError = MaxAdapterError.NO_FILL;
                break;
            }
            case NONE:
            case NETWORK_RESPONSE:
            default:
                break;
        }


        // The result keeps the MAX category's code and message and adds ExelBid's own code and
        // message as the third-party details, so both layers can be seen when debugging.
        return new MaxAdapterError( adapterError.getErrorCode(),
                adapterError.getErrorMessage(),
                exelbidError.getErrorCode(),
                exelbidError.getErrorMessage());
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity,
                           final OnCompletionListener onCompletionListener) {
        // The application context is passed so the SDK does not hold on to this activity. Later
        // calls skip init but still reach the completion below.
        if (INITIALIZED.compareAndSet( false, true )) {
            ExelBid.init(activity.getApplicationContext());
            log( "Exelbid SDK initialized" );
        }

        // Success is reported on every call, including repeat calls after the first one has
        // already initialized the SDK.
        onCompletionListener.onCompletion( status = MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null );
    }

    @Override
    public void collectSignal(final MaxAdapterSignalCollectionParameters parameters, final Activity activity,
                              final MaxSignalCollectionListener callback) {

    }

    @Override
    public String getAdapterVersion() {
        return "1.9.4";
    }

    @Override
    public String getSdkVersion() {
        return "1.9.4";
    }

    @Override
    public void onDestroy() {}

    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                                   final MaxInterstitialAdapterListener listener) {


        // Fails fast without touching the interstitial field, so any interstitial stored by an
        // earlier load stays in place.
        if ( activity == null || activity.getApplicationContext() == null) {
            log( "Activity is null" );
            listener.onInterstitialAdLoadFailed( MaxAdapterError.UNSPECIFIED );
            return;
        }


        final String exelbidUnitId = parameters.getThirdPartyAdPlacementId();

        log( "Loading interstitial ad: " + exelbidUnitId + "..." );


        // The listener captures the unit id for its log lines and the MAX listener for forwarding.
        // It is stored in a field and attached inside the UI-thread Runnable below.
        mOnInterstitialAdListener = new OnInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {


                log( "Interstitial loaded: " + exelbidUnitId );
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void onInterstitialFailed(ExelBidError exelbidError, int i) {
                log( "Interstitial (" + exelbidUnitId + ") failed to load with error: " + exelbidError);
                // ExelBid's error is translated before MAX sees it; the extra int argument is not
                // used.
                listener.onInterstitialAdLoadFailed( toMaxError(exelbidError));
            }

            @Override
            public void onInterstitialShow() {
                log( "Interstitial shown: " + exelbidUnitId );
                listener.onInterstitialAdDisplayed();
            }

            @Override
            public void onInterstitialDismiss() {

            }

            @Override
            public void onInterstitialClicked() {
                log( "Interstitial clicked: " + exelbidUnitId );
                listener.onInterstitialAdClicked();
            }
        };
        // Creation and loading run on the UI thread, and this method returns before they run. A
        // showInterstitialAd call that arrives before the Runnable executes finds no ready
        // interstitial.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces any previously stored interstitial, so a show always targets the most
                // recent load.
                interstitial = new ExelBidInterstitial(activity.getApplicationContext(), exelbidUnitId );
                interstitial.setInterstitialAdListener(mOnInterstitialAdListener);
                interstitial.setAdUnitId(exelbidUnitId);
                interstitial.load();
            }
        });
    }

    /**
     * The parameters are used only for logging; the ad shown is whatever interstitial this
     * instance last loaded.
     */
    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                                   final MaxInterstitialAdapterListener listener) {
        if ( activity == null || activity.getApplicationContext() == null) {
            log( "Activity is null" );
            listener.onInterstitialAdDisplayFailed( MaxAdapterError.UNSPECIFIED );
            return;
        }

        log( "Showing interstitial ad: " + parameters.getThirdPartyAdPlacementId() + "..." );

        // Both checks are needed: the field is null until the load Runnable has run, and isReady
        // guards against showing an ad that is still loading or has failed. Either case reports
        // AD_NOT_READY instead of calling show.
        if ( interstitial != null && interstitial.isReady() )
        {
            interstitial.show();
        }
        else
        {
            log( "Interstitial ad not ready" );
            listener.onInterstitialAdDisplayFailed( MaxAdapterError.AD_NOT_READY );
        }
    }


    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                               final MaxRewardedAdapterListener listener) {

    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                               final MaxRewardedAdapterListener listener) {

    }

    @Override
    public void loadRewardedInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                                           final MaxRewardedInterstitialAdapterListener listener) {

    }

    @Override
    public void showRewardedInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                                           final MaxRewardedInterstitialAdapterListener listener) {

    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat,
                             final Activity activity, final  MaxAdViewAdapterListener listener) {

        // Same guard as the interstitial path, reported through the ad view failure callback.
        if ( activity == null || activity.getApplicationContext() == null) {
            log( "Activity is null" );
            listener.onAdViewAdLoadFailed( MaxAdapterError.UNSPECIFIED );
            return;
        }

        final String exelbidUnitId = parameters.getThirdPartyAdPlacementId();

        log( "Loading AdView ad: " + exelbidUnitId + "..." );

        // Load Mediated Ad
        final OnBannerAdListener onBannerAdListener = new OnBannerAdListener() {
            @Override
            public void onAdLoaded() {
                log( "onAdLoaded");
                // Passes the field rather than a local variable; the field was set before loadAd,
                // so it refers to the view created by this load unless a newer load on this
                // instance has replaced it.
                listener.onAdViewAdLoaded( adView );
            }

            @Override
            public void onAdFailed(ExelBidError exelbidError, int i) {
                log( "onAdFailed : " + exelbidError.getErrorMessage());
                // Only the message is logged here, while MAX receives the full translated error.
                listener.onAdViewAdLoadFailed( toMaxError(exelbidError) );
            }

            @Override
            public void onAdClicked() {
                log( "onAdClicked");
                listener.onAdViewAdClicked();
            }
        };

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Built with the application context, not the activity, like the other ExelBid
                // objects in this adapter.
                adView = new ExelBidAdView( activity.getApplicationContext() );
                adView.setAdUnitId(exelbidUnitId);
                adView.setAdListener(onBannerAdListener);
                adView.loadAd();
            }
        });
    }


    @Override
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxNativeAdAdapterListener maxNativeAdAdapterListener)
    {
        // Fails through the native callback before any ExelBid object is created.
        if ( activity == null || activity.getApplicationContext() == null) {
            log( "Activity is null" );
            maxNativeAdAdapterListener.onNativeAdLoadFailed( MaxAdapterError.UNSPECIFIED );
            return;
        }

        parameters.getServerParameters();
        final String exelbidUnitId = parameters.getThirdPartyAdPlacementId();

        log( "Loading Native ad: " + exelbidUnitId + "..." );

        // Stored in a field and passed to the ExelBid native object's constructor below, so every
        // native event flows through it.
        mOnAdNativeListener = new OnAdNativeListener() {
            @Override
            public void onLoaded() {
                // Checked again at callback time because onLoaded runs asynchronously after
                // loading starts.
                if ( activity == null || activity.getApplicationContext() == null) {
                    maxNativeAdAdapterListener.onNativeAdLoadFailed( MaxAdapterError.UNSPECIFIED );
                    return;
                }

                log( "Native ad loaded: " + exelbidUnitId );

                // The MAX native ad is assembled on the UI thread because it creates ImageViews.
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // exelbidNativeAd is the object created in the load Runnable below;
                        // onLoaded can only fire after that object has started loading, so the
                        // field is already set.
                        adNativeData = exelbidNativeAd.getNativeAdData();
                        final MaxNativeAd.Builder builder = new MaxNativeAd.Builder();
                        // The isInited guard keeps this initialization to a single run and makes
                        // sure it comes before the displayImage call further down.
                        if (!c_2.getInstance().isInited()) {
                            c_2.getInstance().init( b_2.getImageLoaderConfiguration(activity.getApplicationContext()));
                        }

                        // Created unconditionally, but attached to the builder only when a main
                        // image URL is present.
                        final ImageView mediaImageView = new ImageView( activity.getApplicationContext() );
                        new ImageView( activity.getApplicationContext() );
                        builder.setAdFormat(MaxAdFormat.NATIVE);
                        // TextUtils.isEmpty treats null and "" alike, so an empty title, body,
                        // call to action or icon is left off the builder rather than set as an
                        // empty value.
                        if ( !TextUtils.isEmpty(adNativeData.getTitle()) )
                        {
                            builder.setTitle( adNativeData.getTitle() );
                        }

                        if ( !TextUtils.isEmpty(adNativeData.getText()) )
                        {
                            builder.setBody( adNativeData.getText() );
                        }

                        if ( !TextUtils.isEmpty(adNativeData.getCtatext()) )
                        {
                            builder.setCallToAction( adNativeData.getCtatext() );
                        }

                        if ( !TextUtils.isEmpty(adNativeData.getIcon()) )
                        {
                            // The icon is handed to MAX as a parsed URI; no download happens here.
                            builder.setIcon(new MaxNativeAd.MaxNativeAdImage(Uri.parse(adNativeData.getIcon())));
                        }

                        if ( !TextUtils.isEmpty(adNativeData.getMain()) )
                        {
                            // The media view is set on the builder before the image request is
                            // made into that same ImageView.
                            builder.setMediaView(mediaImageView);
                            c_2.getInstance().displayImage(adNativeData.getMain(), mediaImageView);
                        }
                        // setMainImage is called only when the AppLovin SDK version code is at
                        // least this threshold and a main image URL is present.
                        if (AppLovinSdk.VERSION_CODE >= 11040399 && !TextUtils.isEmpty(adNativeData.getMain())) {
                            builder.setMainImage(new MaxNativeAd.MaxNativeAdImage(Uri.parse(adNativeData.getMain())));
                        }

                        // The view registration inside MaxExelbidNativeAd goes through the outer
                        // adapter's exelbidNativeAd field, not through the constructor arguments.
                        MaxExelbidNativeAd ad = new MaxExelbidNativeAd( builder, activity.getApplicationContext(), adNativeData );
                        // No extra info bundle accompanies the loaded ad.
                        maxNativeAdAdapterListener.onNativeAdLoaded(ad, null);
                    }
                });
            }

            @Override
            public void onFailed(ExelBidError exelBidError, int i) {
                // The log tag is the anonymous listener class's name, since getClass runs inside
                // it.
                ExelLog.e(getClass().getName(), "onFailed");
                maxNativeAdAdapterListener.onNativeAdLoadFailed(toMaxError(exelBidError));
            }

            @Override
            public void onShow() {
                ExelLog.e(getClass().getName(), "onShow");
                // Display is reported with no extra info bundle.
                maxNativeAdAdapterListener.onNativeAdDisplayed(null);
            }

            @Override
            public void onClick() {
                ExelLog.e(getClass().getName(), "onClick");
                maxNativeAdAdapterListener.onNativeAdClicked();
            }
        };
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is given at construction, so it is attached before loadAd starts
                // the request.
                exelbidNativeAd = new ExelBidNative(activity.getApplicationContext(), exelbidUnitId, mOnAdNativeListener);
                exelbidNativeAd.loadAd();
            }
        });
    }

    /**
     * A non-static inner class so prepareViewForInteraction can reach the adapter's current
     * exelbidNativeAd.
     */
    private class MaxExelbidNativeAd extends MaxNativeAd
    {
        private AdNativeData exelbidNativeData;


        public MaxExelbidNativeAd(final Builder builder, Context context, AdNativeData exelbidNativeAd) {
            super( builder );

        }

        /**
         * The whole MAX view is registered for impressions and clicks, and the call-to-action
         * button is registered for clicks on its own as well. This relies on exelbidNativeAd still
         * holding the object that produced this ad, which holds until another native load on this
         * adapter instance replaces it.
         */
        @Override
        public void prepareViewForInteraction(final MaxNativeAdView maxNativeAdView)
        {
            exelbidNativeAd.registerViewForImpression(maxNativeAdView);
            exelbidNativeAd.registerViewForClick(maxNativeAdView);
            exelbidNativeAd.registerViewForClick(maxNativeAdView.getCallToActionButton());
        }
    }
}
