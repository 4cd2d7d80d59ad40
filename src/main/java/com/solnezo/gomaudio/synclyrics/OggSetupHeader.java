/*
 * Finds the byte offset just past the first two Ogg pages of a file by reading each page's 27-byte
 * header and segment table. getHeaderStartPosition walks the pages in order, and getSegmentLength
 * supplies each page's body length from the segment table. Any exception while reading makes the
 * result 0.
 */
package com.solnezo.gomaudio.synclyrics;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class OggSetupHeader {
	private static final String TAG = "OggSetupHeader";
	private static final int PAGE_HEADER_DEFAULT_SIZE = 27;
	private static final int OFFSET_PAGE_SEGMENTS = 27 - 1;
	
	public static int getHeaderStartPosition(File file) {
		int position = 0;
		
		RandomAccessFile raf = null;
		
		try {
			raf = new RandomAccessFile(file, "r");
			
			// Byte 26 of a page header is the page-segments count; the first page starts at 0, so
			// its header plus table is 27 + count bytes.
			raf.seek(OFFSET_PAGE_SEGMENTS);
			int segmentCount = (int)(raf.readByte() & 0xFF);
			int segmentLength = 0;
			int offset = 0;
			
			raf.seek(0);
			
			offset = PAGE_HEADER_DEFAULT_SIZE + segmentCount;
			
			byte[] headerTable = new byte[offset];
			raf.read(headerTable);
			
			segmentLength = getSegmentLength(headerTable, segmentCount);
			// With a count of 1 and a lacing value of 30, the second page starts at 27 + 1 + 30 =
			// 58.
			offset += segmentLength;

			raf.seek(offset);
			raf.seek(raf.getFilePointer() + OFFSET_PAGE_SEGMENTS);
			
			segmentCount = (int)(raf.readByte() & 0xFF);
			
			raf.seek(offset);
		
			headerTable = new byte[PAGE_HEADER_DEFAULT_SIZE + segmentCount];
			raf.read(headerTable);
			
			segmentLength = getSegmentLength(headerTable, segmentCount);
			
			// Skips the second page the same way, so the returned offset is where a third page
			// would begin.
			offset = offset + PAGE_HEADER_DEFAULT_SIZE + segmentCount + segmentLength;
			
			position = offset;
		} catch (Exception e) {
			e.printStackTrace();
			position = 0;
		} finally {
			if(raf != null) {
				try {
					raf.close();
					raf = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return position;
	}
	
	// Only the first lacing value of the segment table is used
	private static int getSegmentLength(byte[] headerTable, int segmentCount) {
		int length = 0;
		byte[] map = new byte[segmentCount];
		
		if(segmentCount > 0) {
			map[0] = headerTable[PAGE_HEADER_DEFAULT_SIZE];
			length = map[0]&0xFF;
		}
		
		return length;
	}
}
