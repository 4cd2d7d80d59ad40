package com.solnezo.gomaudio.cloud.transfer;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * UI Handler
 * UI쓰레드에서 사용할 핸들러를 상속 받아 구현
 * 약한참조를 사용하여 Handler가 호출되지 않을경우 메모리 릭을 예방
 *
 */
public class WeakUIHandler<T extends Fragment & WeakUIHandler.WeakUIHandlerListener> extends Handler {
	/**
	 * Held weakly so queued messages don't keep the fragment alive.
	 */
	private final WeakReference<T> mTargetReference;
		
	public WeakUIHandler(T target) {
		mTargetReference = new WeakReference<T>(target);
	}
	
	@Override
	public void handleMessage(Message msg) {
		T target = mTargetReference.get();
		// Messages that arrive after the fragment is collected are dropped.
		if(target != null) {
			target.weakUIHandleMessage(msg);
		}
	}
		
	/**
	 * Returns null once the fragment has been collected.
	 */
	public T getTarget() {
		return mTargetReference.get();
	}
	
	// 처리해야될 메세지 별로 구현
	public interface WeakUIHandlerListener {
		void weakUIHandleMessage(Message msg);
	}
}
