/*
 * The proxy feeds each chunk read from the player's socket into getRequestBody until it returns
 * the complete header, then passes that header to getProxyRequest for the rewritten request and
 * its starting byte. Once the file size is known, getProxyRequest(ProxyRequest, long) parses the
 * range again on the same object. Bytes are decoded as ISO-8859-1, which maps each byte to one
 * char, so string indexes equal byte offsets and the header text survives the round trip. Partial
 * data is kept in mRequest, so each connection needs its own parser.
 */
package com.solnezo.gomaudio.cloud.ftp;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads the GET requests that the media player sends to HttpGetProxyServer: collects the request
 * header from the received chunks, puts the remote host in place of the local proxy address and
 * reads the byte range asked for.
 */
public class HttpParser {
    /**
     * The blank line that ends an HTTP header block.
     */
    private static final String HEADER_END = "\r\n\r\n";
    /**
     * Lower case and matched against the lower-cased line, so "Range:" and "RANGE:" are both
     * found.
     */
    private static final String RANGE_HEADER = "range:";

    private final String mRemoteHost;
    private final int mRemotePort;
    private final String mLocalHost;
    private final int mLocalPort;
    /**
     * Collects the chunks of the header still arriving; emptied once a full header has been
     * returned.
     */
    private final ByteArrayOutputStream mRequest = new ByteArrayOutputStream();

    /**
     * One request as the proxy handles it.
     * _body: the request header text; _rangePosition: the first byte asked for (0 without a
     * range); _overRange: the request has a Range header, so the reply is a partial one (206)
     * even when it starts at byte 0.
     */
    public static class ProxyRequest {
        public String _body;
        public long _rangePosition;
        public boolean _overRange;
    }

    public HttpParser(String remoteHost, int remotePort, String localHost, int localPort) {
        mRemoteHost = remoteHost;
        mRemotePort = remotePort;
        mLocalHost = localHost;
        mLocalPort = localPort;
    }

    /**
     * Adds one received chunk. Returns the whole request header once its blank line has arrived,
     * null while it is still incomplete.
     */
    public byte[] getRequestBody(byte[] buffer, int length) {
        mRequest.write(buffer, 0, length);
        // The whole buffer is searched each time, so a blank line split across two chunks is still
        // found.
        byte[] received = mRequest.toByteArray();
        String text = toText(received);
        int end = text.indexOf(HEADER_END);
        if (end < 0)
            return null;

        mRequest.reset();
        // end is also a byte offset: a header whose blank line starts at index 120 gives a
        // 124-byte copy that ends with the blank line.
        return Arrays.copyOf(received, end + HEADER_END.length());
    }

    /**
     * Builds the request from its header. With fileSize 0 (not yet known) a range counted from the
     * end of the file ("bytes=-500") stays at 0 until getProxyRequest(ProxyRequest, long) is called
     * with the size.
     */
    public ProxyRequest getProxyRequest(byte[] requestBody, long fileSize) {
        String body = toText(requestBody);
        String local = mLocalHost + ":" + mLocalPort;
        String remote = mRemotePort == -1 ? mRemoteHost : mRemoteHost + ":" + mRemotePort;
        // With no remote host, the header goes out unchanged.
        if (mRemoteHost != null)
            body = body.replace(local, remote);

        ProxyRequest request = new ProxyRequest();
        request._body = body;
        return getProxyRequest(request, fileSize);
    }

    /** Reads the range of the request again against the file size now known. */
    public ProxyRequest getProxyRequest(ProxyRequest request, long fileSize) {
        // Reset first, so a second parse with a new size doesn't keep the previous result.
        request._rangePosition = 0;
        request._overRange = false;

        for (String line : request._body.split("\r\n")) {
            if (!line.toLowerCase(Locale.US).startsWith(RANGE_HEADER))
                continue;
            String value = line.substring(RANGE_HEADER.length()).trim();
            int equals = value.indexOf('=');
            if (equals < 0)
                break;
            String range = value.substring(equals + 1).trim();
            int comma = range.indexOf(',');
            // Only the first range of a multi-range request is used.
            if (comma >= 0)
                range = range.substring(0, comma);
            int dash = range.indexOf('-');
            if (dash < 0)
                break;
            try {
                String start = range.substring(0, dash).trim();
                // Example: "bytes=1000-1999" gives 1000 whatever the file size; the end value is
                // never read.
                if (start.length() > 0) {
                    request._rangePosition = Long.parseLong(start);
                } else if (fileSize > 0) {
                    long suffix = Long.parseLong(range.substring(dash + 1).trim());
                    request._rangePosition = Math.max(0, fileSize - suffix);
                }
                request._overRange = true;
            } catch (NumberFormatException e) {
                request._rangePosition = 0;
            }
            // Only the first Range header counts.
            break;
        }
        return request;
    }

    private static String charset() {
        return "ISO-8859-1";
    }

    private static String toText(byte[] bytes) {
        try {
            return new String(bytes, charset());
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }
}
