/*
 * Scans a file laid out as a chain of objects for the one whose identifier matches ASF_Data_Object
 * and returns the offset where that object starts, or 0 when reading runs short or throws. Each
 * object is read as a 16-byte identifier followed by an 8-byte little-endian size. The identifier
 * is formatted into the same dashed hex text as the constant and compared; on a mismatch the file
 * is re-positioned using the size just read and the loop repeats.
 */
package com.solnezo.gomaudio.synclyrics;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;

public class AsfDataObjectHeader {
	
	private static final String TAG = AsfDataObjectHeader.class.getSimpleName();
	
	/**
	 * Compared against the string built by the format call below, so it must use the same
	 * uppercase hex and dash layout.
	 */
	private final static String ASF_Data_Object = "75B22636-668E-11CF-A6D9-00AA0062CE6C";
	
	public static int getHeaderStartPosition(File file) {
		int pos = 0;
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "r");
			while(true) {
				byte[] object_id1 = new byte[4];
				byte[] object_id2 = new byte[2];
				byte[] object_id3 = new byte[2];
				byte[] object_id4 = new byte[8];
				
				randomAccessFile.read(object_id1);
				randomAccessFile.read(object_id2);
				randomAccessFile.read(object_id3);
				randomAccessFile.read(object_id4);
				
				byte[] tmp1  = new byte[8];
				byte[] tmp2  = new byte[8];
				// A short read of the size field is how end of file stops the loop; the result is
				// then 0, the same as "not found".
				if(randomAccessFile.read(tmp1) != 8) {
					pos = 0;
					break;
				}
				
				// object size is stored little-endian
				for(int i=0; i<8; i++) {
					tmp2[7-i] = tmp1[i];
				}
				
				// The reversed bytes are big-endian as BigInteger expects, so stored bytes 1E 00
				// 00 00 00 00 00 00 give 30.
				BigInteger Object_Size = new BigInteger(tmp2);
				
				// The first three identifier groups are stored little-endian and are printed
				// byte-reversed; the last eight bytes are printed in stored order.
				String object_id = String.format("%02X%02X%02X%02X-%02X%02X-%02X%02X-%02X%02X-"
						+ "%02X%02X%02X%02X%02X%02X",
						 Byte.valueOf(object_id1[3]),
						 Byte.valueOf(object_id1[2]),
						 Byte.valueOf(object_id1[1]),
						 Byte.valueOf(object_id1[0]),
						 Byte.valueOf(object_id2[1]),
						 Byte.valueOf(object_id2[0]),
						 Byte.valueOf(object_id3[1]),
						 Byte.valueOf(object_id3[0]),
						 Byte.valueOf(object_id4[0]),
						 Byte.valueOf(object_id4[1]),
						 Byte.valueOf(object_id4[2]),
						 Byte.valueOf(object_id4[3]),
						 Byte.valueOf(object_id4[4]),
						 Byte.valueOf(object_id4[5]),
						 Byte.valueOf(object_id4[6]),
						 Byte.valueOf(object_id4[7])
						 );
				
				if(object_id.equals(ASF_Data_Object)) {
					break;
				} else {
					// The next object is read from the absolute offset equal to this size,
					// truncated to an int.
					pos = Object_Size.intValue();
					randomAccessFile.seek(pos);
				}
			}
		} catch(Exception e) {
			// Any exception, including a failed open, makes the method return 0.
			e.printStackTrace();
			pos = 0;
		} finally {
			try {
				if(randomAccessFile != null)
					randomAccessFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return pos;
	}
}
