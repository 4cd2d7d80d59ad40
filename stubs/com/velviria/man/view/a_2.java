// Stand-in for the CPC banner SDK's ad view (com.velviria.man.view.a_2, shrunk name, not served):
// only the members the rewards SDK calls. No network is contacted: a request fills when the
// stand-in was told to (fill), with a plain placeholder view in the container that reports a
// click; otherwise it fails with a no-ad code.
package com.velviria.man.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.man.b;

public class a_2 {
    private static boolean initialized;
    private static String fillType;

    private final Context context;
    private ViewGroup container;
    private com.velviria.man.data.a_2 request;
    private b listener;
    private TextView adView;

    /** SDK start-up with the app's context and a main-thread handler. */
    public static void v(Context context, Handler handler) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The next requests fill with this kind of ad ("house", "guarantee", or any other kind); null: no ad. */
    public static void fill(String type) {
        fillType = type;
    }

    public a_2(Context context) {
        this.context = context;
    }

    /** The container the ad is shown in. */
    public void o(ViewGroup container) {
        this.container = container;
    }

    /** The request and the listener that hears its result. */
    public void E(com.velviria.man.data.a_2 request, b listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Starts the request; its result arrives on the handler. */
    public void C(Handler handler) {
        handler.post(this::load);
    }

    private void load() {
        if (listener == null) {
            return;
        }
        String tag = request != null ? request.name : "";
        if (fillType == null) {
            listener.onAdFailCode(this, tag, "-1", "NO_AD", "no ad");
            return;
        }
        if (container != null) {
            adView = new TextView(context);
            adView.setText("AD");
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
            adView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdEvent(this, tag, "click", "0", "click");
                }
            });
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onAdSuccessCode(this, tag, fillType, "200", "ok");
    }

    /** Releases the ad: its view leaves the container and no more results are reported. */
    public void z() {
        if (container != null && adView != null) {
            container.removeView(adView);
        }
        adView = null;
        listener = null;
    }
}
