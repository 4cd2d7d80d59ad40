/*
 * Builds raw USLT and SYLT frame bodies byte by byte and checks what the frame-data classes parse
 * from them. Each test writes the fields in frame order: the encoding byte, the three-letter
 * language, then either a descriptor or the SYLT format bytes. A wrong offset in the parser
 * therefore shows up as shifted or truncated text in the assertions.
 */
package com.mpatric.mp3agic;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** ID3v2 lyrics frames as the lyrics loader reads them: USLT (plain text) and SYLT (timed). */
public class LyricsFrameDataTest {

    @Test
    public void usltGivesTheTextAfterLanguageAndDescriptor() throws Exception {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(EncodedText.TEXT_ENCODING_ISO_8859_1);
        frame.write("eng".getBytes("ISO-8859-1"));
        frame.write("desc".getBytes("ISO-8859-1"));
        // A single zero ends the ISO-8859-1 descriptor, so the parser must skip "desc" and this
        // byte to return only the lyrics asserted below.
        frame.write(0);
        frame.write("first line\nsecond line".getBytes("ISO-8859-1"));

        ID3v2UnsynchronisedLyricsFrameData data = new ID3v2UnsynchronisedLyricsFrameData(false, frame.toByteArray());

        assertEquals("first line\nsecond line", data.getLyrics().toString());
        assertEquals("ISO-8859-1", data.getLyrics().getCharacterSet());
    }

    @Test
    public void usltInUtf16KeepsItsTwoByteTerminator() throws Exception {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(EncodedText.TEXT_ENCODING_UTF_16);
        frame.write("kor".getBytes("ISO-8859-1"));
        // In UTF-16 the descriptor ends with two zero bytes, and the lyrics that follow carry
        // their own two-byte prefix. The assertion holds only if the parser stops at the zero pair
        // rather than at the first zero byte.
        frame.write(new byte[] {(byte) 0xFF, (byte) 0xFE, 0, 0});
        frame.write(new byte[] {(byte) 0xFF, (byte) 0xFE});
        frame.write("\uac00\uc0ac".getBytes("UTF-16LE"));

        ID3v2UnsynchronisedLyricsFrameData data = new ID3v2UnsynchronisedLyricsFrameData(false, frame.toByteArray());

        assertEquals("\uac00\uc0ac", data.getLyrics().toString());
    }

    @Test
    public void syltReadsLanguageTimestampFormatAndContentType() throws Exception {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(EncodedText.TEXT_ENCODING_ISO_8859_1);
        frame.write("eng".getBytes("ISO-8859-1"));
        // In this SYLT body the timestamp format and content type bytes follow the language
        // directly, with no descriptor between them, and the text comes right after.
        frame.write(ID3v2SynchronisedLyricsFrameData.TIMESTAMP_MILLISECONDS);
        frame.write(ID3v2SynchronisedLyricsFrameData.CONTENT_TYPE_LYRICS);
        frame.write("hello".getBytes("ISO-8859-1"));

        ID3v2SynchronisedLyricsFrameData data = new ID3v2SynchronisedLyricsFrameData(false, frame.toByteArray());

        assertEquals("eng", data.getLanguage());
        assertEquals(ID3v2SynchronisedLyricsFrameData.TIMESTAMP_MILLISECONDS, data.getTimestampFormat());
        assertEquals(ID3v2SynchronisedLyricsFrameData.CONTENT_TYPE_LYRICS, data.getContentType());
        assertEquals("hello", data.getLyrics().toString());
    }
}
