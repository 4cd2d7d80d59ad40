// Stand-in for the rewards pop SDK's settings (com.zenvitec.buzzad.benefit.pop, not served): the
// pop's feed, icon position, preview interval, control service, notification and the host's
// classes for its message view and bottom layout.
package com.zenvitec.buzzad.benefit.pop;

import android.app.Service;

import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

public class PopConfig {
    private final Builder builder;

    private PopConfig(Builder builder) {
        this.builder = builder;
    }

    public FeedConfig getFeedConfig() {
        return builder.feedConfig;
    }

    public long getPreviewIntervalInMillis() {
        return builder.previewIntervalInMillis;
    }

    public Class<? extends Service> getControlService() {
        return builder.controlService;
    }

    public static class Builder {
        private final FeedConfig feedConfig;
        private SidePosition initialSidePosition;
        private long previewIntervalInMillis;
        private Class<?> popAdMessageViewClass;
        private Class<? extends Service> controlService;
        private PopNotificationConfig popNotificationConfig;
        private Class<?> popUtilityLayoutHandlerClass;

        public Builder(FeedConfig feedConfig) {
            this.feedConfig = feedConfig;
        }

        public Builder initialSidePosition(SidePosition initialSidePosition) {
            this.initialSidePosition = initialSidePosition;
            return this;
        }

        public Builder previewIntervalInMillis(long previewIntervalInMillis) {
            this.previewIntervalInMillis = previewIntervalInMillis;
            return this;
        }

        public Builder popAdMessageViewClass(Class<?> popAdMessageViewClass) {
            this.popAdMessageViewClass = popAdMessageViewClass;
            return this;
        }

        public Builder controlService(Class<? extends Service> controlService) {
            this.controlService = controlService;
            return this;
        }

        public Builder popNotificationConfig(PopNotificationConfig popNotificationConfig) {
            this.popNotificationConfig = popNotificationConfig;
            return this;
        }

        public Builder popUtilityLayoutHandlerClass(Class<?> popUtilityLayoutHandlerClass) {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass;
            return this;
        }

        public PopConfig build() {
            return new PopConfig(this);
        }
    }
}
