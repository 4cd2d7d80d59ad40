/*
 * Stand-in for Google Analytics v4's HitBuilders (play-services-analytics, not served here): the
 * event and screen-view hit builders, giving the hit's parameter map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> mMap = new HashMap<>();

        @SuppressWarnings("unchecked")
        public final T set(String key, String value) {
            if (key != null) mMap.put(key, value);
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mMap);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
