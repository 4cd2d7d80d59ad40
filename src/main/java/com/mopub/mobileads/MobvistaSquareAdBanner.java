/*
 * Builds a square ad out of a single native ad. loadBanner initializes the native SDK with the app
 * id and key, then asks a native handler for one campaign without image preloading. When the
 * campaign arrives, it pre-caches both the icon and the main image, inflates the square layout,
 * fills in the title, call-to-action text and both images, and registers the layout and campaign
 * with the handler. Only after that does it report the layout as the loaded banner. The campaign
 * and view live in fields because the nested callbacks and onInvalidate all need them.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adxcorp.library.R;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mopub.common.util.Views;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MobvistaSquareAdBanner extends CustomEventBanner {
    private static final String APP_ID = "app_id";
    private static final String APP_KEY = "app_key";
    private static final String ADUNIT_ID = "adunit_id";

    private RelativeLayout mAdView;
    private MvNativeHandler mNativeHandler;
    /**
     * Holds the first campaign of the latest result. It is read when the images are cached and
     * again when the view is unregistered.
     */
    private Campaign mCampaign;

    @Override
    protected void loadBanner(final Context context, final CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (extrasAreValid(serverExtras)) {
            String app_id = serverExtras.get(APP_ID);
            String app_key = serverExtras.get(APP_KEY);
            String unitId = serverExtras.get(ADUNIT_ID);

            MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
            Map<String, String> metaMap = sdk.getMVConfigurationMap(app_id, app_key);
            sdk.init(metaMap, context);

            // Asks for exactly one ad and turns off the SDK's own image preloading, since
            // NativeImageHelper fetches both images below.
            Map<String, Object> mapProperties = MvNativeHandler.getNativeProperties(unitId);
            mapProperties.put("ad_num", 1);
            mapProperties.put("isPreloadImg", false);

            mNativeHandler = new MvNativeHandler(mapProperties, context);
            mNativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaigns, int i) {
                    final List<String> urls = new ArrayList<>();
                    // A null or empty list counts as no fill. If several campaigns arrive, only
                    // the first is used.
                    if (campaigns != null && campaigns.size() > 0) {
                        mCampaign = campaigns.get(0);
                        urls.add(mCampaign.getIconUrl());
                        // Both the icon URL and the main image URL go into one pre-cache request,
                        // so the view is built only when that request succeeds.
                        urls.add(mCampaign.getImageUrl());

                        NativeImageHelper.preCacheImages(context, urls, new NativeImageHelper.ImageListener() {
                            @Override
                            public void onImagesCached() {
                                // Unlike the plain banner, this layout has a main image but no
                                // description text.
                                mAdView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mobvista_square_ad_content, null);
                                ImageView iconView = (ImageView) mAdView.findViewById(R.id.iconImageView);
                                ImageView mainImageView = (ImageView) mAdView.findViewById(R.id.mainImageView);
                                TextView titleView = (TextView) mAdView.findViewById(R.id.titleTextView);
                                TextView ctaView = (TextView) mAdView.findViewById(R.id.ctaButton);

                                titleView.setText(mCampaign.getAppName());
                                ctaView.setText(mCampaign.getAdCall());
                                NativeImageHelper.loadImageView(mCampaign.getIconUrl(), iconView);
                                NativeImageHelper.loadImageView(mCampaign.getImageUrl(), mainImageView);

                                mNativeHandler.registerView(mAdView, mCampaign);
                                customEventBannerListener.onBannerLoaded(mAdView);
                            }

                            // A cache failure for the pair reports an internal error, and no view
                            // is created.
                            @Override
                            public void onImagesFailedToCache(NativeErrorCode errorCode) {
                                customEventBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                            }
                        });
                    } else {
                        customEventBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                }

                @Override
                public void onAdLoadError(String errorMsg) {
                    // Load errors map to a server error, and the message text is dropped.
                    customEventBannerListener.onBannerFailed(MoPubErrorCode.SERVER_ERROR);
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    // you need callback onBannerClicked
                    customEventBannerListener.onBannerClicked();
                }

            });
            // start load ads
            mNativeHandler.load();
        } else {
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }

    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        return serverExtras != null && serverExtras.containsKey(APP_ID) && serverExtras.containsKey(APP_KEY)
                && serverExtras.containsKey(ADUNIT_ID);
    }

    @Override
    protected void onInvalidate() {
        // Only the handler is checked here. So when a load started but no view was built,
        // unregisterView is called with a null mAdView, and possibly a null mCampaign.
        if (mNativeHandler != null) {
            mNativeHandler.unregisterView(mAdView, mCampaign);
        }
        Views.removeFromParent(mAdView);
        mAdView = null;
    }
}
