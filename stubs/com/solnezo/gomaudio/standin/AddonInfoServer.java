/*
 * Stand-in for the maker's add-on info server (the ad service behind ads/RetrofitAdClient), which
 * can't be had here: a plain HTTP server on 127.0.0.1 that answers GET /addon/info with the
 * package and language it was asked for and no add-on offers. Point the client at it with the
 * system property RetrofitAdClient.SERVER_URL_PROPERTY set to url().
 */
package com.solnezo.gomaudio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AddonInfoServer implements AutoCloseable {
    private final HttpServer mServer;

    public AddonInfoServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/addon/info", this::handleInfo);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    private void handleInfo(HttpExchange exchange) throws IOException {
        JsonObject info = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    info.addProperty(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()));
                }
            }
        }
        info.add("addons", new JsonArray());
        byte[] body = info.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
