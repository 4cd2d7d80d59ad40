package com.solnezo.gomaudio.cloud.ftp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class FTPSite {
	public String mSiteAddr = "";
	public int mSitePort = 21;
	
	public boolean mIsActiveMode = false;
	
	public String  mUsername = "";
	public String  mPassword = "";
	
	public String  mSiteEncoding = "UTF-8";
    public int mSiteEncodingIndex = 0;

	@Override
	public String toString() {
		String returnString;
		try {
			// URLEncoder turns reserved characters such as @ or : in the credentials into %XX
			// form, so they cannot split the URL; the host is left as it is.
			returnString = String.format(Locale.getDefault(), "ftp://%s:%s@%s:%d", 
				URLEncoder.encode(mUsername, "UTF-8"),
				URLEncoder.encode(mPassword, "UTF-8"),
				mSiteAddr,
				mSitePort);
		} catch (UnsupportedEncodingException e) {
            returnString = String.format(Locale.getDefault(), "ftp://%s:%s@%s:%d",
                    mUsername,
                    mPassword,
                    mSiteAddr,
                    mSitePort);
			e.printStackTrace();
		}
		
		return returnString;
	}
	
	public String getSiteURL(){
		return String.format(Locale.getDefault(), "ftp://%s:%s@%s:%d", 
                                            mUsername, 
                                            mPassword, 
                                            mSiteAddr, 
                                            mSitePort);
	}

}
