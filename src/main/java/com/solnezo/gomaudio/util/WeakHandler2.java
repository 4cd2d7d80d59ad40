/*
 * Handler that forwards each message, by reflection, to a public handleMessage(Message) method on
 * a weakly held target, so the handler does not keep that target alive.
 */
package com.solnezo.gomaudio.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * Handler 에서 핸들러 메시지 처리하는 메소드
 */
public class WeakHandler2<T> extends Handler {
    
	private final WeakReference<T> mHandlerActivity;  
    
	public WeakHandler2(T activity) {
        mHandlerActivity = new WeakReference<T>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        
    	super.handleMessage(msg);
        
    	T activity = mHandlerActivity.get();
    	
    	// Any failure, including a collected target or no such public method, is only printed.
    	try {
    		Class<?> uiClass = activity.getClass();
            Method method = uiClass.getMethod("handleMessage", new Class<?>[] { Message.class });
            method.setAccessible(true);
            method.invoke(activity, new Object[] { msg });
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
}
