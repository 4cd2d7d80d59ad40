/*
 * Exercises HttpParser, which turns a player's HTTP request into one aimed at the remote host and
 * records the requested range. bytes encodes text as ISO-8859-1, so each character becomes one
 * byte.
 */
package com.solnezo.gomaudio.cloud.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Rules of the range requests the FTP proxy answers. */
public class HttpParserTest {
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void waitsForTheWholeHeaderAcrossChunks() {
        HttpParser parser = new HttpParser("ftp.host", -1, "127.0.0.1", 5000);
        byte[] first = bytes("GET /a.mp3 HTTP/1.1\r\nHost: 127.0.0.1:5000\r\n");
        // No blank line has arrived yet, so getRequestBody returns null; the next chunk completes
        // the header, and the Host check below shows the returned request still holds the first
        // chunk's lines.
        assertNull(parser.getRequestBody(first, first.length));
        byte[] second = bytes("Range: bytes=100-\r\n\r\n");
        byte[] body = parser.getRequestBody(second, second.length);
        HttpParser.ProxyRequest request = parser.getProxyRequest(body, 0);
        // The Host header is rewritten to the host given to the constructor.
        assertTrue(request._body.contains("Host: ftp.host\r\n"));
        assertEquals(100, request._rangePosition);
        assertTrue(request._overRange);
    }

    @Test
    public void readsRangesFromTheStartFromTheEndAndNone() {
        HttpParser parser = new HttpParser("h", 21, "127.0.0.1", 1);
        HttpParser.ProxyRequest fromZero = parser.getProxyRequest(bytes("GET /a HTTP/1.1\r\nrange: bytes=0-\r\n\r\n"), 0);
        assertEquals(0, fromZero._rangePosition);
        assertTrue(fromZero._overRange);

        HttpParser.ProxyRequest suffix = parser.getProxyRequest(bytes("GET /a HTTP/1.1\r\nRange: bytes=-500\r\n\r\n"), 0);
        assertEquals(0, suffix._rangePosition);
        // A suffix range has no start until the length is known: with length 2000, bytes=-500
        // gives 2000 - 500 = 1500.
        parser.getProxyRequest(suffix, 2000);
        assertEquals(1500, suffix._rangePosition);

        HttpParser.ProxyRequest none = parser.getProxyRequest(bytes("GET /a HTTP/1.1\r\n\r\n"), 2000);
        assertEquals(0, none._rangePosition);
        // With no Range header the position is 0 and _overRange stays false, even though a length
        // is passed.
        assertFalse(none._overRange);
    }
}
