// Stand-in for the rewards feed SDK's ad binder (com.zenvitec.buzzad.benefit.presentation
// .nativead, not served): fills an ad layout's title, description and call to action from the ad,
// reports the impression, and turns a tap on the media, texts or call to action into a click.
// No image loader is bundled, so the icon and media keep what the layout gives them.
package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;

public class NativeAdViewBinder {
    private final NativeAdView nativeAdView;
    private final MediaView mediaView;
    private final TextView titleTextView;
    private final TextView descriptionTextView;
    private final ImageView iconImageView;
    private final DefaultCtaView ctaView;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        mediaView = builder.mediaView;
        titleTextView = builder.titleTextView;
        descriptionTextView = builder.descriptionTextView;
        iconImageView = builder.iconImageView;
        ctaView = builder.ctaView;
    }

    public void bind(NativeAd nativeAd) {
        if (titleTextView != null) {
            titleTextView.setText(nativeAd.getAd().getTitle());
        }
        if (descriptionTextView != null) {
            descriptionTextView.setText(nativeAd.getAd().getDescription());
        }
        if (ctaView != null) {
            ctaView.setText(nativeAd.getAd().getCallToAction());
        }
        View.OnClickListener click = view -> nativeAd.click();
        for (View view : new View[]{mediaView, titleTextView, descriptionTextView, iconImageView, ctaView}) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        nativeAdView.setTag(nativeAd);
        nativeAd.impress();
    }

    public static class Builder {
        private final NativeAdView nativeAdView;
        private final MediaView mediaView;
        private TextView titleTextView;
        private TextView descriptionTextView;
        private ImageView iconImageView;
        private DefaultCtaView ctaView;

        public Builder(NativeAdView nativeAdView, MediaView mediaView) {
            this.nativeAdView = nativeAdView;
            this.mediaView = mediaView;
        }

        public Builder titleTextView(TextView titleTextView) {
            this.titleTextView = titleTextView;
            return this;
        }

        public Builder descriptionTextView(TextView descriptionTextView) {
            this.descriptionTextView = descriptionTextView;
            return this;
        }

        public Builder iconImageView(ImageView iconImageView) {
            this.iconImageView = iconImageView;
            return this;
        }

        public Builder ctaView(DefaultCtaView ctaView) {
            this.ctaView = ctaView;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
