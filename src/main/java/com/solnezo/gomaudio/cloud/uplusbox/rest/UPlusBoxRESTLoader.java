/*
 * Runs one HTTP request on a background thread through the androidx Loader framework and caches
 * the outcome. The caller's REST_API builds the HttpUriRequest from the argument Bundle.
 * loadInBackground executes it with a fresh DefaultHttpClient and packs the status, body and
 * success flag into a RestAsyncTaskResult. onStartLoading redelivers a cached result and reloads
 * only when nothing is cached or the content has changed. deliverResult swaps the cache and clears
 * the previous result, and onReset clears the current one.
 */
package com.solnezo.gomaudio.cloud.uplusbox.rest;

import android.content.Context;
import android.os.Bundle;
import androidx.loader.content.AsyncTaskLoader;

import com.solnezo.gomaudio.util.LogManager;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UPlusBoxRESTLoader extends AsyncTaskLoader<UPlusBoxRESTLoader.RestAsyncTaskResult> 
{
	/**
	 * mIsSucceed is true only when a 200 reply's body was read. A non-200 reply sets mStatusCode
	 * and mReason and leaves mContents null. A failure before any reply leaves mStatusCode at 0.
	 */
	public static class RestAsyncTaskResult
	{
		public boolean mIsSucceed;
		public String mContents;
		public int mStatusCode;
		public String mReason; 
	}
	
	/* TAG */
	private static final String TAG = UPlusBoxRESTLoader.class.getSimpleName();
	
	public interface REST_API { public HttpUriRequest getRequest(Bundle arguments); }
	
	private RestAsyncTaskResult mResult;
	private REST_API mApi;
	private Bundle mArguments;
	
	public UPlusBoxRESTLoader(Context context, REST_API api, Bundle agruments)
	{
		super(context);
		
		// api is required because loadInBackground calls it unconditionally. The arguments may be
		// null and are passed through as given.
		if (api == null)
			throw new NullPointerException("REST API is null");
		
		mApi = api;
		mArguments = agruments;
	}

	@Override
	public RestAsyncTaskResult loadInBackground() 
	{
		RestAsyncTaskResult result = new RestAsyncTaskResult();
		result.mIsSucceed = false;
		LogManager.e(TAG, "loadInBackground ");
		
		HttpClient client = new DefaultHttpClient();
		HttpUriRequest request = mApi.getRequest(mArguments);
		
		try 
		{
			/* 보내기 */
			HttpResponse response = client.execute(request);
			StatusLine status = response.getStatusLine();
			/* 응답 본문 */
			HttpEntity entity = response.getEntity();
			 
			result.mStatusCode = status.getStatusCode();
			
			// A non-200 reply closes the body stream, records the reason phrase, then throws
			// IOException. Control jumps to the catch blocks, so the result returns with
			// mIsSucceed false.
			if (result.mStatusCode != HttpStatus.SC_OK) 
			{
				entity.getContent().close();
				result.mReason = response.getStatusLine().getReasonPhrase();
				throw new IOException(status.getReasonPhrase());
			}
			
			// UTF-8 is used when the entity declares no charset of its own.
			result.mContents = EntityUtils.toString(entity, HTTP.UTF_8);
			result.mIsSucceed = true;
			
			/* 요청 URL의 쿼리에는 SSO 키가 들어 있으므로 경로만 남긴다 */
			LogManager.d(TAG, "UPlusBoxRESTLoader - result: " + request.getURI().getPath() + "\n" + result.mContents);
		} 
		catch (ClientProtocolException e) 
		{
			/* connection error */
		} 
		catch (IOException e) 
		{
			/* connection error */		
		}
		
		return result;
	}
	
	@Override
	public void onCanceled(RestAsyncTaskResult result) 
	{
		super.onCanceled(result);
		LogManager.d(TAG, "UPlusBoxRESTLoader - onCanceled()");
		// A result that arrives after cancellation will not be delivered, so its contents are
		// cleared here.
		onReleaseResources(result);
	}

	@Override
	public void deliverResult(RestAsyncTaskResult result) 
	{
		LogManager.d(TAG, "UPlusBoxRESTLoader - deliverResult()");
		if (isReset())
			onReleaseResources(result);

		/* result 저장 */
		RestAsyncTaskResult oldResult = mResult;
		mResult = result;
		
		if (isStarted())
			super.deliverResult(result);
		
		// The previous result is cleared only after the new one is handed out. It is skipped when
		// onStartLoading redelivers the same object, because clearing it then would wipe the data
		// just delivered.
		if (oldResult != null && oldResult != result)
			onReleaseResources(oldResult);
	}

	@Override
	protected void onReset() 
	{
		super.onReset();
		LogManager.d(TAG, "UPlusBoxRESTLoader - onReset()");
		onStopLoading();
		onReleaseResources(mResult);
		mResult = null;
	}

	@Override
	protected void onStartLoading() 
	{
		LogManager.d(TAG, "UPlusBoxRESTLoader - onStartLoading()");
		if (mResult != null)
			deliverResult(mResult);
		
		// Without a content change, an existing cached result stands and no new request is sent.
		if (takeContentChanged() || mResult == null)
			forceLoad();
	}

	@Override
	protected void onStopLoading() 
	{
		cancelLoad();
	}
	
	protected void onReleaseResources(RestAsyncTaskResult result)
	{
		if (result != null)
		{
			// Releasing only sets the status to -1 and drops the contents. mIsSucceed and mReason
			// keep their values, so a released result can still report success with null contents.
			result.mStatusCode = -1;
			result.mContents = null;
		}
	}

}
