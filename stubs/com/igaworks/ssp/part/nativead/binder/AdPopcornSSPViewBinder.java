// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp.part.nativead.binder;

import java.util.HashMap;
import java.util.Map;

/** Which views of the host's layout show a native ad's parts; the stand-in only keeps them. */
public class AdPopcornSSPViewBinder {
    public final int nativeAdViewId;
    public final int layoutId;
    public final Map<String, Integer> viewIds;

    private AdPopcornSSPViewBinder(Builder builder) {
        this.nativeAdViewId = builder.nativeAdViewId;
        this.layoutId = builder.layoutId;
        this.viewIds = new HashMap<String, Integer>(builder.viewIds);
    }

    public static class Builder {
        private final int nativeAdViewId;
        private final int layoutId;
        private final Map<String, Integer> viewIds = new HashMap<String, Integer>();

        public Builder(int nativeAdViewId) { this.nativeAdViewId = nativeAdViewId; this.layoutId = 0; }

        private Builder put(String name, int id) {
            viewIds.put(name, id);
            return this;
        }

        public Builder iconImageViewId(int id) { return put("icon", id); }
        public Builder iconViewId(int id) { return put("icon", id); }
        public Builder adIconViewId(int id) { return put("icon", id); }
        public Builder titleViewId(int id) { return put("title", id); }
        public Builder descViewId(int id) { return put("description", id); }
        public Builder descriptionViewId(int id) { return put("description", id); }
        public Builder adBodyViewId(int id) { return put("description", id); }
        public Builder callToActionId(int id) { return put("cta", id); }
        public Builder creativeButtonViewId(int id) { return put("cta", id); }
        public Builder mainImageViewId(int id) { return put("media", id); }
        public Builder mediaViewId(int id) { return put("media", id); }
        public Builder adChoicesLayoutId(int id) { return put("adChoices", id); }
        public Builder sponsoredViewId(int id) { return put("sponsored", id); }
        public Builder socialContextId(int id) { return put("socialContext", id); }

        public AdPopcornSSPViewBinder build() {
            return new AdPopcornSSPViewBinder(this);
        }
    }
}
