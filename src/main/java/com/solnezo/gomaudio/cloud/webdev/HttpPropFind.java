/*
 * Lets Apache HttpClient send a WebDAV PROPFIND: the constructor turns the address into a URI with
 * URI.create, which throws IllegalArgumentException on characters such as spaces, so the address
 * must arrive percent-encoded.
 */
package com.solnezo.gomaudio.cloud.webdev;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * WebDAV PROPFIND request. The body (a propfind XML) is set with setEntity and the depth of the
 * listing with setDepth ("0", "1" or "infinity").
 */
public class HttpPropFind extends HttpEntityEnclosingRequestBase {
    public static final String METHOD_NAME = "PROPFIND";

    public HttpPropFind(final String uri) {
        super();
        setURI(URI.create(uri));
    }

    public void setDepth(String depth) {
        setHeader("Depth", depth);
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}
