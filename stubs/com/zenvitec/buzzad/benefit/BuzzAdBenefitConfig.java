// Stand-in for the rewards feed SDK's start settings (com.zenvitec.buzzad.benefit, not served):
// the default feed and the pop, each kept under its unit ID.
package com.zenvitec.buzzad.benefit;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuzzAdBenefitConfig {
    private final FeedConfig feedConfig;
    private final PopConfig popConfig;

    private BuzzAdBenefitConfig(Builder builder) {
        feedConfig = builder.feedConfig;
        popConfig = builder.popConfig;
    }

    public FeedConfig getFeedConfig() {
        return feedConfig;
    }

    public PopConfig getPopConfig() {
        return popConfig;
    }

    public static class Builder {
        private final Map<String, Object> unitConfigMap = new LinkedHashMap<>();
        private FeedConfig feedConfig;
        private PopConfig popConfig;

        public Builder(Context context) {
        }

        public Builder setDefaultFeedConfig(FeedConfig feedConfig) {
            this.feedConfig = feedConfig;
            unitConfigMap.put(feedConfig.getUnitId(), feedConfig);
            return this;
        }

        public Builder setPopConfig(PopConfig popConfig) {
            this.popConfig = popConfig;
            unitConfigMap.put(popConfig.getFeedConfig().getUnitId(), popConfig);
            return this;
        }

        public Map<String, Object> getUnitConfigMap() {
            return unitConfigMap;
        }

        public BuzzAdBenefitConfig build() {
            return new BuzzAdBenefitConfig(this);
        }
    }
}
