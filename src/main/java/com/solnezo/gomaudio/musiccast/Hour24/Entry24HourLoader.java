package com.solnezo.gomaudio.musiccast.Hour24;

import android.content.Context;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.github.kevinsawicki.http.DomParser;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the 24-hour chart feed. It returns an empty list rather than null when the request or
 * parsing fails.
 */
public class Entry24HourLoader extends AsyncTaskLoader<List<Entry24Hour>> {
	private static final String TAG = Entry24HourLoader.class.getSimpleName();

	public static final String URL_24HOUR = System.getProperty("gomaudio.host.me.sayclub.com", "http://me.sayclub.com") + "/saycast/data/gom";

	private List<Entry24Hour> mEntry24HourList;

	public Entry24HourLoader(Context context) {
		super(context);
	}
	
	@Override
	public List<Entry24Hour> loadInBackground() {
		List<Entry24Hour> entries = new ArrayList<Entry24Hour>();

		HttpRequest request = null;
		try {
			// Each phase times out after 5 seconds (5 * 1000 ms).
			request = HttpRequest.get(URL_24HOUR).connectTimeout(5 * 1000).readTimeout(5 * 1000);
			if(request.ok()) {
				parseEntry(request.body(), entries);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The stream is closed even when the response was not ok or reading the body threw.
			try {
				if (request != null)
					request.stream().close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return entries;
	}

	private void parseEntry(String strData, List<Entry24Hour> entries) {
		// A null or empty body leaves the list empty.
		if(TextUtils.isEmpty(strData))
			return;

		DomParser dom;
		try {
			dom = new DomParser(strData);
			List<DomParser> itemNodes = dom.tags("castitem");
			if(itemNodes != null) {
				for (DomParser node : itemNodes) {
					String type = node.text("category").trim();
					String rank = node.text("rank").trim();
					String listenurl = node.text("listenurl").trim();
					String castName = node.text("castname").trim();
					String cjnick = node.text("cjnick").trim();
					String chaturl = node.text("chaturl").trim();
					String songboardurl = node.text("songboardurl").trim();

					// Only "&amp;" is unescaped, and only in the cast name; other fields stay as
					// received.
					if(!TextUtils.isEmpty(castName))
						castName = castName.replaceAll("&amp;", "&");

					// A non-numeric rank throws here and is caught below. That ends the loop, so
					// items parsed before it are kept and later ones are dropped.
					entries.add(new Entry24Hour(type, Integer.parseInt(rank), listenurl, castName, cjnick, chaturl, songboardurl));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
     * Called when there is new data to deliver to the client. The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override public void deliverResult(List<Entry24Hour> Entry24HourList) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (Entry24HourList != null) {
                onReleaseResources(Entry24HourList);
            }
        }

        this.mEntry24HourList = Entry24HourList;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(Entry24HourList);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        if (mEntry24HourList != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mEntry24HourList);
        }

        // takeContentChanged() is evaluated first because it clears the changed flag as it reads
        // it.
        if (takeContentChanged() || mEntry24HourList == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Called when a load has been canceled.
     */
    @Override public void onCanceled(List<Entry24Hour> Entry24HourList) {
        super.onCanceled(Entry24HourList);

        // Release the resources associated with the canceled result.
        onReleaseResources(Entry24HourList);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Release the resources associated with the current result.
        if (mEntry24HourList != null) {
            onReleaseResources(mEntry24HourList);
            // Nulling the list makes the next onStartLoading start a fresh load.
            mEntry24HourList = null;
        }
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    protected void onReleaseResources(List<Entry24Hour> entries) {
        // Clears the list.
    	if(entries != null)
    		entries.clear();
    }
}
