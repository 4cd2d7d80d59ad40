package com.mpatric.mp3agic;

import java.io.UnsupportedEncodingException;

/**
 *    This frame contains the lyrics of the song or a text transcription of other vocal activities.
 *    Layout: text encoding, language (3 bytes), content descriptor (terminated), lyrics/text.
 *
 * @see "ID3v2.3 specification #4.9 (Unsychronised lyrics/text transcription)"
 */
public class ID3v2UnsynchronisedLyricsFrameData extends AbstractID3v2FrameData {

    private static final String DEFAULT_LANGUAGE = "eng";

	protected String language;
    protected EncodedText contentDescriptor;
    protected EncodedText lyrics;

	public ID3v2UnsynchronisedLyricsFrameData(boolean unsynchronisation, byte[] bytes) throws InvalidDataException {
		super(unsynchronisation);
		synchroniseAndUnpackFrameData(bytes);
	}

	@Override
	protected void unpackFrameData(byte[] bytes) throws InvalidDataException {
        try {
            language = BufferTools.byteBufferToString(bytes, 1, 3);
        } catch (UnsupportedEncodingException e) {
            language = "";
        }
        int marker = BufferTools.indexOfTerminatorForEncoding(bytes, 4, bytes[0]);
        if (marker >= 4) {
            contentDescriptor = new EncodedText(bytes[0], BufferTools.copyBuffer(bytes, 4, marker - 4));
            marker += contentDescriptor.getTerminator().length;
        } else {
            contentDescriptor = new EncodedText(bytes[0], "");
            marker = 4;
        }
        lyrics = new EncodedText(bytes[0], BufferTools.copyBuffer(bytes, marker, bytes.length - marker));
    }

	@Override
	protected byte[] packFrameData() {
		byte[] data = new byte[getLength()];
		if (lyrics != null) {
            data[0] = lyrics.getTextEncoding();
        } else {
            data[0] = 0;
        }
        String actualLanguage;
        if (language == null) {
            actualLanguage = DEFAULT_LANGUAGE;
        } else if (language.length() > 3) {
            actualLanguage = language.substring(0, 3);
        } else {
            actualLanguage = BufferTools.padStringRight(language, 3, '\u0000');
        }
        try {
            BufferTools.stringIntoByteBuffer(actualLanguage, 0, 3, data, 1);
        } catch (UnsupportedEncodingException e) {
        }
        int marker = 4;
        if (contentDescriptor != null) {
            byte[] contentDescriptorBytes = contentDescriptor.toBytes(true, true);
            BufferTools.copyIntoByteBuffer(contentDescriptorBytes, 0, contentDescriptorBytes.length, data, marker);
            marker += contentDescriptorBytes.length;
        } else {
            data[marker++] = 0;
        }
        if (lyrics != null) {
            byte[] lyricsBytes = lyrics.toBytes(true, false);
            BufferTools.copyIntoByteBuffer(lyricsBytes, 0, lyricsBytes.length, data, marker);
        }
        return data;
	}

	@Override
	protected int getLength() {
        int length = 4;
        if (contentDescriptor != null) {
            length += contentDescriptor.toBytes(true, true).length;
        } else {
            length++;
        }
        if (lyrics != null) {
            length += lyrics.toBytes(true, false).length;
        }
        return length;
    }

	public EncodedText getLyrics() {
		return lyrics;
	}
}
