// Stand-in for the rewards feed SDK's feed settings (com.zenvitec.buzzad.benefit.presentation
// .feed, not served): the feed's unit ID and the host's classes for its header, toolbar, ad and
// article lists and opt-in button, with the feed's switches.
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;

public class FeedConfig {
    private final Builder builder;

    private FeedConfig(Builder builder) {
        this.builder = builder;
    }

    public String getUnitId() {
        return builder.unitId;
    }

    public Class<? extends FeedHeaderViewAdapter> getFeedHeaderViewAdapterClass() {
        return builder.feedHeaderViewAdapterClass;
    }

    public Class<? extends ArticlesAdapter> getArticlesAdapterClass() {
        return builder.articlesAdapterClass;
    }

    public static class Builder {
        private final String unitId;
        private Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass;
        private Class<?> feedToolbarHolderClass;
        private Class<? extends DefaultOptInAndShowPopButtonHandler> optInAndShowPopButtonHandlerClass =
                DefaultOptInAndShowPopButtonHandler.class;
        private Class<?> adsAdapterClass;
        private Class<?> cpsAdsAdapterClass;
        private Class<? extends ArticlesAdapter> articlesAdapterClass;
        private boolean profileBannerEnabled = true;
        private boolean imageTypeEnabled;

        public Builder(String unitId) {
            this.unitId = unitId;
        }

        public Builder feedHeaderViewAdapterClass(Class<? extends FeedHeaderViewAdapter> feedHeaderViewAdapterClass) {
            this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass;
            return this;
        }

        public Builder feedToolbarHolderClass(Class<?> feedToolbarHolderClass) {
            this.feedToolbarHolderClass = feedToolbarHolderClass;
            return this;
        }

        /** null: the feed shows no opt-in button. */
        public Builder optInAndShowPopButtonHandlerClass(Class<? extends DefaultOptInAndShowPopButtonHandler> handlerClass) {
            this.optInAndShowPopButtonHandlerClass = handlerClass;
            return this;
        }

        public Builder adsAdapterClass(Class<?> adsAdapterClass) {
            this.adsAdapterClass = adsAdapterClass;
            return this;
        }

        public Builder cpsAdsAdapterClass(Class<?> cpsAdsAdapterClass) {
            this.cpsAdsAdapterClass = cpsAdsAdapterClass;
            return this;
        }

        public Builder articlesAdapterClass(Class<? extends ArticlesAdapter> articlesAdapterClass) {
            this.articlesAdapterClass = articlesAdapterClass;
            return this;
        }

        public Builder profileBannerEnabled(boolean profileBannerEnabled) {
            this.profileBannerEnabled = profileBannerEnabled;
            return this;
        }

        public Builder imageTypeEnabled(boolean imageTypeEnabled) {
            this.imageTypeEnabled = imageTypeEnabled;
            return this;
        }

        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
