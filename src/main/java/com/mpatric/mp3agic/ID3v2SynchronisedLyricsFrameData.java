package com.mpatric.mp3agic;

import java.io.UnsupportedEncodingException;

/**
 *    The synchronised lyrics/text frame is a more complex version of the unsynchronised lyrics frame described in
 *    section 4.9. SYLT can contain events which can be used to trigger some action in the application.
 *
 * @see "ID3v2.3 specification #4.10 (Synchronised lyrics/text)"
 */
public class ID3v2SynchronisedLyricsFrameData extends AbstractID3v2FrameData {

	public static final int TIMESTAMP_MPEG_FRAME_UNIT = 0x01;
    public static final int TIMESTAMP_MILLISECONDS = 0x02;

    public static final int CONTENT_TYPE_OTHER = 0x00;
    public static final int CONTENT_TYPE_LYRICS = 0x01;
    public static final int CONTENT_TYPE_TRANSCRIPTION = 0x02;
    public static final int CONTENT_TYPE_MOVEMENT_NAME = 0x03;
    public static final int CONTENT_TYPE_EVENTS = 0x04;
    public static final int CONTENT_TYPE_CHORD = 0x05;
    public static final int CONTENT_TYPE_TRIVIA = 0x06;

    private static final String DEFAULT_LANGUAGE = "eng";

	protected String language;
    protected byte timestampFormat;
    protected byte contentType;
    protected EncodedText lyrics;

	
	public ID3v2SynchronisedLyricsFrameData(boolean unsynchronisation) {
		super(unsynchronisation);
	}

    public ID3v2SynchronisedLyricsFrameData(boolean unsynchronisation, String aLanguage, byte aTimestampFormat, byte aContentType, EncodedText aContentDescriptor, EncodedText someLyrics) {
        super(unsynchronisation);
        language = aLanguage;
        timestampFormat = aTimestampFormat;
        contentType = aContentType;
        lyrics = someLyrics;
    }

    public ID3v2SynchronisedLyricsFrameData(boolean unsynchronisation, byte[] bytes) throws InvalidDataException {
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
        timestampFormat = bytes[4];
        contentType = bytes[5];
        lyrics = new EncodedText(bytes[0], BufferTools.copyBuffer(bytes, 6, bytes.length - 6));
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
        data[4] = timestampFormat;
        data[5] = contentType;
        if (lyrics != null) {
            byte[] contentItemBytes = lyrics.toBytes(true, true);
            BufferTools.copyIntoByteBuffer(contentItemBytes, 0, contentItemBytes.length, data, 6);
            int offset = 6 + contentItemBytes.length;
        }
        return data;
	}

	@Override
	protected int getLength() {
        if (lyrics != null) {
            byte[] contentDescriptorBytes = lyrics.toBytes(true, true);
            return 6 + contentDescriptorBytes.length;
        }
        return 6;
    }
	
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public EncodedText getLyrics() {
		return lyrics;
	}

	public void setLyrics(EncodedText someLyrics) {
		lyrics = someLyrics;
	}
	
	public byte getTimestampFormat() {
		return timestampFormat;
	}

	public void setTimestampFormat(byte aTimestampFormat) {
		timestampFormat = aTimestampFormat;
	}

	public byte getContentType() {
		return contentType;
	}

	public void setContentType(byte aContentType) {
		contentType = aContentType;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((lyrics == null) ? 0 : lyrics.hashCode());
        result = prime * result + ((language == null) ? 0 : language.hashCode());
        return result;
	}

	/**
	 * for ensure only compile different object with same type,do not use {@link ClassCastException}
	 * 
	 * @param obj other object
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!super.equals(obj)) return false;
		if (getClass() != obj.getClass()) {
			return false;
		}
        ID3v2SynchronisedLyricsFrameData other = (ID3v2SynchronisedLyricsFrameData) obj;
        if (timestampFormat != other.timestampFormat) return false;
        if (contentType != other.contentType) return false;
		if (lyrics == null) {
			if (other.lyrics != null) return false;
		} else if (!lyrics.equals(other.lyrics)) return false;
		if (language == null) {
			if (other.language != null) return false;
		} else if (!language.equals(other.language)) return false;
		return true;
	}
}
