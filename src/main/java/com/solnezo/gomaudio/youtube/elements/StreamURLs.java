/*
 * Collects stream URLs by numeric itag and picks one high-quality and one low-quality URL as each
 * is added. Itags 91 to 96 mark the set as live, after which non-live itags no longer change hqurl
 * or lqurl. getHQUrl and getLQUrl fall back to the other choice or to the raw list. toString
 * serialises the whole object with Gson.
 */
package com.solnezo.gomaudio.youtube.elements;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class StreamURLs
{
	/**
	 * Never reset once set, so order matters: after any of 91 to 96, later 22, 43, 18, 36 or 17
	 * are ignored for selection.
	 */
	public boolean live;
	public ArrayList<StreamURL> streamURLs;
	public String hqurl;
	public String lqurl;
	
	public StreamURLs()
	{
		streamURLs = new ArrayList<StreamURL>();
	}
	
	public void addStream(int itag, String type, String url)
	{
		streamURLs.add(new StreamURL(itag, type, url));
		
		if(itag == 96) {
			hqurl = url;
			live = true;
		}
			
		if(itag == 95) {
			hqurl = url;
			live = true;
		}
			
		// 94 always overwrites lqurl, whereas 93, 92 and 91 only fill it when it is empty.
		if(itag == 94) {
			lqurl = url;
			live = true;
		}
		
		if(itag == 93) {
			live = true;
			if(TextUtils.isEmpty(lqurl)) lqurl = url;
		}
			
		if(itag == 92) {
			live = true;
			if(TextUtils.isEmpty(lqurl)) lqurl = url;
		}
			
		if(itag == 91) {
			live = true;
			if(TextUtils.isEmpty(lqurl)) lqurl = url;
		}
			
		if(!live)
		{
			if(itag == 22)
				hqurl = url;
			if(itag == 43)
				lqurl = url;
			// 43 and 18 overwrite, while 36 and 17 only fill an empty lqurl; adding 18 then 17
			// keeps the itag 18 URL.
			if(itag == 18)
				lqurl = url;
			if(itag == 36 && TextUtils.isEmpty(lqurl))
				lqurl = url;
			if(itag == 17 && TextUtils.isEmpty(lqurl))
				lqurl = url;
		}
	}
	
	public class StreamURL
	{
		public int itag;
		public String name;
		public String url;
		
		public StreamURL(int itag, String name, String url)
		{
			this.itag = itag;
			this.name = name;
			this.url = url;
		}
	}
	
	public String getHQUrl() {
		if(!TextUtils.isEmpty(hqurl))
			return hqurl;
		if(!TextUtils.isEmpty(lqurl))
			return lqurl;
		// Falls back to the first URL added, while getLQUrl falls back to the last.
		if(streamURLs.size() > 0) 
			return streamURLs.get(0).url;
		return null;
	}
	
	public String getLQUrl() {
		if(!TextUtils.isEmpty(lqurl))
			return lqurl;
		if(streamURLs.size() > 0) 
			return streamURLs.get(streamURLs.size()-1).url;
		return null;
	}
	
	@Override
	public String toString()
	{
		// HTML escaping is off, so characters such as & in URLs are written literally rather than
		// as unicode escapes.
		return new GsonBuilder().disableHtmlEscaping().create().toJson(this, StreamURLs.class);
	}
}
