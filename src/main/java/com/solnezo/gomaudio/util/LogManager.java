/*
 * Wraps android.util.Log so debug, info, verbose and error messages are written only while the
 * public, mutable DEBUG flag is true; it starts false.
 */
package com.solnezo.gomaudio.util;

import android.util.Log;

public class LogManager {
	public static boolean DEBUG = false;
	
	static public void d(String tag, String msg){
		if( DEBUG ){
			Log.d(tag,msg);
		}
	}
	
	static public void i(String tag, String msg){
		if( DEBUG ){
			Log.i(tag,msg);
		}
	}
	
	static public void v(String tag, String msg){
		if( DEBUG ){
			Log.v(tag,msg);
		}
	}
	
	static public void e(String tag, String msg){
		if( DEBUG ){
			Log.e(tag,msg);
		}
	}
	
}
