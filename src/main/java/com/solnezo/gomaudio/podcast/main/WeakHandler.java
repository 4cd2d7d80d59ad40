/*
 * Handler that holds its target only weakly and passes each message to the target's public
 * handleMessage(Message), found by reflection, so a queued message does not keep the target alive.
 */
package com.solnezo.gomaudio.podcast.main;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class WeakHandler<T>extends Handler{
    private final WeakReference<T> mHandlerActivity;

    public WeakHandler(T activity){
        mHandlerActivity = new WeakReference<T>(activity);
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        T activity = mHandlerActivity.get();

        // Forward the message to the referent's own handleMessage(Message) via reflection
        try{
            // getMethod finds only public methods, inherited ones included; any lookup or
            // invocation failure is printed and the message dropped.
            Method m = activity.getClass().getMethod("handleMessage",Message.class);
            m.setAccessible(true);
            m.invoke(activity, msg);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
