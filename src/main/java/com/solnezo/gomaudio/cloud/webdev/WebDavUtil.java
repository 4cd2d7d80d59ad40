/*
 * Stateless static helpers. encodeServerAddress rebuilds an address segment by segment through
 * encodeSegment, inputStreamToString drains a stream into text, and makeFileIdForWebDAV packs an
 * account id and a URL into one encoded id.
 */
package com.solnezo.gomaudio.cloud.webdev;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Address and stream helpers of the WebDAV client.
 */
public class WebDavUtil {

    /**
     * Percent-encodes each segment of the path of a server address, keeping the scheme, the user
     * info, the host, the port and the slashes. A segment that is already encoded is decoded first,
     * so the result is the same when the address is passed twice. For example
     * "http://host:80/My Music/a b.mp3" gives "http://host:80/My%20Music/a%20b.mp3".
     */
    public static String encodeServerAddress(String address) {
        if(address == null)
            return null;
        int schemeEnd = address.indexOf("://");
        // With no scheme the search starts at index 0, so "host/dir" splits at its first slash; an
        // address with no slash after the host comes back unchanged.
        int pathStart = address.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        if(pathStart < 0)
            return address;

        StringBuilder sb = new StringBuilder(address.substring(0, pathStart));
        String path = address.substring(pathStart);
        int start = 0;
        // The test is <= so an empty segment after a trailing slash is still visited: "/a/" yields
        // "", "a", "" and rebuilds as "/a/", and each slash of a run is kept.
        while(start <= path.length()) {
            int end = path.indexOf('/', start);
            if(end < 0)
                end = path.length();
            String segment = path.substring(start, end);
            if(segment.length() > 0)
                sb.append(encodeSegment(segment));
            if(end < path.length())
                sb.append('/');
            start = end + 1;
        }
        return sb.toString();
    }

    private static String encodeSegment(String segment) {
        try {
            String decoded;
            try {
                // Plus signs are protected first because URLDecoder reads "+" as a space; "a+b"
                // keeps its plus through the round trip.
                decoded = URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException e) {
                decoded = segment;
            }
            // URLEncoder writes a space as "+", turned into %20 here; a real plus is already %2B
            // by then, so the two never mix.
            return URLEncoder.encode(decoded, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return segment;
        }
    }

    /**
     * All bytes are collected before decoding, so a UTF-8 character split across two 8192-byte
     * reads comes out whole; the stream is closed even when a read throws.
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            while((read = is.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } finally {
            is.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Same form as the FTP file ids: type "4", "gomseparator", the account id, "gomseparator" and
     * the file URL, all URL-encoded as UTF-8.
     */
    public static String makeFileIdForWebDAV(String mId, String url) {
        // The joined string is encoded once as a whole, so the URL's own slashes and colons come
        // out percent-encoded; a null mId is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append("4");
        sb.append("gomseparator");
        sb.append(mId);
        sb.append("gomseparator");
        sb.append(url);
        try {
            return URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return sb.toString();
        }
    }
}
