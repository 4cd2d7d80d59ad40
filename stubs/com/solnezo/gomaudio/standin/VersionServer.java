/*
 * Stand-in for the version server behind Constants.UPDATE_URL (read by util/UpdateManager from
 * settings/FragmentInfo): a plain HTTP server on 127.0.0.1 that answers every GET with the
 * version document built from the values it holds (max_ver, min_ver, app_link, reward_*). The app
 * is pointed here by the system property gomaudio.update.url.
 */
package com.solnezo.gomaudio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class VersionServer {
    public static final String PROPERTY = "gomaudio.update.url";

    private volatile String mMaxVersion;
    private volatile String mMinVersion;
    private volatile String mAppLink;
    private volatile int mRewardButton;
    private volatile int mRewardAd;
    private volatile int mRewardFrontAd;
    private HttpServer mServer;

    public VersionServer(String maxVersion, String minVersion, String appLink) {
        setVersions(maxVersion, minVersion, appLink);
    }

    public void setVersions(String maxVersion, String minVersion, String appLink) {
        mMaxVersion = maxVersion;
        mMinVersion = minVersion;
        mAppLink = appLink;
    }

    public void setRewards(int rewardButton, int rewardAd, int rewardFrontAd) {
        mRewardButton = rewardButton;
        mRewardAd = rewardAd;
        mRewardFrontAd = rewardFrontAd;
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL (http://127.0.0.1:port). */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        if (mServer != null) mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>"
                    + "<max_ver>" + mMaxVersion + "</max_ver>"
                    + "<min_ver>" + mMinVersion + "</min_ver>"
                    + "<app_link>" + mAppLink + "</app_link>"
                    + "<reward_button>" + mRewardButton + "</reward_button>"
                    + "<reward_ad>" + mRewardAd + "</reward_ad>"
                    + "<reward_front_ad>" + mRewardFrontAd + "</reward_front_ad>"
                    + "</update>";
            AccountSite.send(ex, 200, "text/xml; charset=utf-8", xml);
        } finally {
            ex.close();
        }
    }
}
