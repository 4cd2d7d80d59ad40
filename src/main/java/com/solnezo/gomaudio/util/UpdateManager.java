/*
 * Downloads a version-information XML document on a background thread, parses it with SAX into a
 * VersionData, and reports the outcome to a registered listener. check starts a
 * VersionCheckThread, which opens the connection and feeds the stream to a DataHandler. It then
 * calls onCheckComplete with the parsed data, or onException on failure or when nothing was
 * parsed. Callbacks run on that worker thread, so listener code that touches views must switch to
 * the UI thread itself.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class UpdateManager {
	
	private static final String TAG = "UpdateManager";
	
	private Context mContext;
	
	private String mUpdateUrl;
	private String mDownloadUrl;
	
	private VersionCheckThread mVersionCheckThread;
	
	private OnCompleteLinstener mCompleteLinstener;
	
	/**
	 * Parsed result; each field stays null or 0 when its element is absent from the document.
	 */
	public class VersionData {
		public String maximumVersion;
		public String minimumVersion;
		public String updateUrl;
		public int reward_button;
		
		public int reward_ad;
		public int reward_front_ad;
		
		public ArrayList<String> noticeList;
	}
	
	public interface OnCompleteLinstener {
		void onCheckComplete(VersionData versionData);
		void onDownloadComplete(Intent installIntent);
		void onException();
	}
	
	public UpdateManager(Context context) {
		mContext = context;
	}
	
	/**
	 * A null or blank URL is ignored and produces no callback. Otherwise each call starts a new
	 * thread and replaces the reference that cancel will interrupt.
	 */
	public void check(String updateUrl) {
		if (updateUrl == null || updateUrl.trim().length() == 0) {
			return;
		}
		mUpdateUrl = updateUrl;
		
		LogManager.d(TAG, "UpdateManager - version check: " + mUpdateUrl);

		mVersionCheckThread = new VersionCheckThread();
		mVersionCheckThread.start();
	}
	
	/**
	 * Only interrupts the most recently started check thread, and does nothing if check has never
	 * started one.
	 */
	public void cancel() {
		if (mVersionCheckThread != null) {
			mVersionCheckThread.interrupt();
		}
	}
	
	public void setOnCompleteListener(OnCompleteLinstener completeLinstener) {
		mCompleteLinstener = completeLinstener;
	}
	
	private class VersionCheckThread extends Thread {

		@Override
		public void run() {
			super.run();
			
			VersionData versionData = null;
			
			boolean bSuccess = false;
			
			try {
				// Both timeouts are 3000 ms, so an unreachable server ends in onException after a
				// few seconds rather than holding the thread indefinitely.
				HttpURLConnection conn = (HttpURLConnection)new URL(mUpdateUrl).openConnection();
				conn.setConnectTimeout(3 * 1000);
				conn.setReadTimeout(3 * 1000);
				
				// Namespace-aware, so the handler's localName carries the element name.
				SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
				saxParserFactory.setNamespaceAware(true);
				SAXParser saxParser = saxParserFactory.newSAXParser();
				DataHandler handler = new DataHandler();
				
				XMLReader xmlReader = saxParser.getXMLReader();
				// Do not resolve external entities from the downloaded document
				try {
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (SAXException e) {
					// parser does not support these features
				}
				xmlReader.setContentHandler(handler);
				xmlReader.parse(new InputSource(new BufferedInputStream(conn.getInputStream())));
				// Can still be null if the document had no max_ver element, and the check below
				// turns that case into onException.
				versionData = handler.getData();
				
				bSuccess = true;
			}
			catch (Exception e) {
			}
			
			// Any exception above leaves bSuccess false; with no listener set, the outcome is
			// dropped.
			if (mCompleteLinstener != null) {
				if (bSuccess && versionData != null) {
					mCompleteLinstener.onCheckComplete(versionData);
				}
				else {
					mCompleteLinstener.onException();
				}
			}
		}
	}
	
	/**
	 * Collects element text into versionData. Elements before max_ver are ignored because
	 * versionData is only created when max_ver starts.
	 */
	private class DataHandler extends DefaultHandler {

		private VersionData versionData;
		private String value;
		private boolean isElement;
		private boolean isText;
		private ArrayList<String> noticeList;
		
		public VersionData getData() {
			return versionData;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			isElement = true;
			if (localName.equals("max_ver")) {
				versionData = new VersionData();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			
			// Text after a start tag is collected across characters() chunks until the next tag.
			if (isElement) {
				value = new String(ch, start, length);
				isElement = false;
				isText = true;
			}
			else if (isText) {
				value = value + new String(ch, start, length);
			}
			
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			
			isElement = false;
			isText = false;
			
			if (versionData == null) {
				return;
			}
			
			if (localName.equals("max_ver")) {
				versionData.maximumVersion = value;
			}
			else if (localName.equals("min_ver")) {
				versionData.minimumVersion = value;
			}
			else if (localName.equals("app_link")) {
				versionData.updateUrl = value;
			}
			else if (localName.equals("reward_button")) {
				// Only all-digit text is parsed: "12" gives 12, while "1.5" or "-1" fails
				// isDigitsOnly and leaves 0.
				int nResult = 0;
				if (TextUtils.isDigitsOnly(value)) {
					nResult = Integer.valueOf(value);
				}
				
				versionData.reward_button = nResult;
			}
			else if (localName.equals("reward_ad")) {
				int nResult = 0;
				if (TextUtils.isDigitsOnly(value)) {
					nResult = Integer.valueOf(value);
				}
				
				versionData.reward_ad = nResult;
			}
			else if (localName.equals("reward_front_ad")) {
				int nResult = 0;
				if (TextUtils.isDigitsOnly(value)) {
					nResult = Integer.valueOf(value);
				}
				
				versionData.reward_front_ad = nResult;
			}

		}
	}
	
}
