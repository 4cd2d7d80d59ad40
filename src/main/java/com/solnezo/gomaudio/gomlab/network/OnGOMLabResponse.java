/*
 * Callback contract for a request: started, typed result, or failure.
 */
package com.solnezo.gomaudio.gomlab.network;

public interface OnGOMLabResponse<T> {
	void onLoading();
	void onResponse(T t);
	void onFailure();
}
