/*
 * Stand-in for the play-log server that AppLogger.sendPlaying reports to
 * (GET /audiomobile/playing?guid=…&appver=…): a plain HTTP server on 127.0.0.1 that keeps each
 * log it receives and answers 200; other paths get 404. The app is pointed here by the system
 * property gomaudio.log.url.
 */
package com.solnezo.gomaudio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayLogServer {
    public static final String PROPERTY = "gomaudio.log.url";

    private final List<Map<String, String>> mLogs = new CopyOnWriteArrayList<>();
    private HttpServer mServer;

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

    /** The play logs received so far, each as its query parameters. */
    public List<Map<String, String>> getLogs() {
        return mLogs;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("/audiomobile/playing".equals(ex.getRequestURI().getPath())) {
                mLogs.add(AccountSite.parseForm(ex.getRequestURI().getRawQuery()));
                AccountSite.send(ex, 200, "text/plain", "ok");
            } else {
                AccountSite.send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }
}
