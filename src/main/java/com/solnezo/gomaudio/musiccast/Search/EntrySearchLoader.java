package com.solnezo.gomaudio.musiccast.Search;

import android.content.Context;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.github.kevinsawicki.http.DomParser;
import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches two feeds for the keyword. Broadcast feed hits come first, then 24-hour feed hits. The
 * result is never null.
 */
public class EntrySearchLoader extends AsyncTaskLoader<List<EntrySearch>> {
	private static final String TAG = EntrySearchLoader.class.getSimpleName();

	private String mKeyword;
	private List<EntrySearch> mEntrySearchList;

	public EntrySearchLoader(Context context, String keyword) {
		super(context);

		mKeyword = keyword;
	}
	
	@Override
	public List<EntrySearch> loadInBackground() {
		List<EntrySearch> entrySearchList = new ArrayList<EntrySearch>();

		// A null or empty keyword returns an empty list without any request.
		if(!TextUtils.isEmpty(mKeyword)) {
			HttpRequest request = null;
			try {
				request = HttpRequest.get(System.getProperty("gomaudio.host.mini.audiocast.example", "http://mini.audiocast.example") + "/audio/broadcast_xml.php?sorder=regdate&nopage=1").connectTimeout(5 * 1000).readTimeout(5 * 1000);
				if(request.ok()) {
					parseGomDJEntry(request.body(), entrySearchList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (request != null)
						request.stream().close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Runs even if the first request failed, since each feed has its own try. One feed
			// failing still leaves the other's hits. The request variable is reused and closed
			// again in this finally.
			try {
				request = HttpRequest.get(System.getProperty("gomaudio.host.me.sayclub.com", "http://me.sayclub.com") + "/saycast/data/gom").connectTimeout(5 * 1000).readTimeout(5 * 1000);
				if(request.ok()) {
					parse24HourEntry(request.body(), entrySearchList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (request != null)
						request.stream().close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return entrySearchList;
	}

	private void parseGomDJEntry(String strData, List<EntrySearch> entrySearchList) {
		if(TextUtils.isEmpty(strData) || entrySearchList == null)
			return;

		DomParser dom;
		try {
			dom = new DomParser(strData);
			// Any exception stops the rest of this feed, but items already added are kept.
			List<DomParser> itemNodes = dom.tags("item");
			if(itemNodes != null) {
				int size = itemNodes.size();
				for(int i=0; i<size; i++) {
					String channel = itemNodes.get(i).text("casturl").trim();
					// Matching is done on the decoded, unescaped title.
					String title = SyncLyricsUtils.decodingUTF8(itemNodes.get(i).text("title").trim());
					String songBoardUrl = itemNodes.get(i).text("requrl").trim();
					String thumbnailUrl = itemNodes.get(i).text("thumbnail").trim();
					String boardKey = itemNodes.get(i).text("boardkey").trim();

					if(!TextUtils.isEmpty(title)) {
						title = title.replaceAll("&amp;", "&");

						// contains() is a case-sensitive substring test, e.g. "Rock" does not
						// match "rock hits".
						if(title.contains(mKeyword)) {
							// Without a board key the board URL is blanked even when the feed
							// supplies one.
							if(TextUtils.isEmpty(boardKey))
								songBoardUrl = "";

							if(entrySearchList != null)
								entrySearchList.add(new EntrySearch(100, "", channel, title, "", songBoardUrl, thumbnailUrl));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void parse24HourEntry(String strData, List<EntrySearch> entrySearchList) {
		if(TextUtils.isEmpty(strData) || entrySearchList == null)
			return;

		DomParser dom;
		try {
			dom = new DomParser(strData);
			List<DomParser> itemNodes = dom.tags("castitem");
			if(itemNodes != null) {
				for (DomParser node : itemNodes) {
					String category = node.text("category").trim();
					String listenurl = node.text("listenurl").trim();
					String castName = node.text("castname").trim();
					String cjnick = node.text("cjnick").trim();
					String chaturl = node.text("chaturl").trim();
					String songboardurl = node.text("songboardurl").trim();

					// Items without a cast name are skipped, since the cast name is the only field
					// searched.
					if(!TextUtils.isEmpty(castName)) {
						castName = castName.replaceAll("&amp;", "&");
						if(castName.contains(mKeyword)) {
							entrySearchList.add(new EntrySearch(200, category, listenurl, castName, cjnick, songboardurl, ""));
						}
					}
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
    @Override public void deliverResult(List<EntrySearch> entrySearchList) {
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (entrySearchList != null) {
                onReleaseResources(entrySearchList);
            }
        }

        this.mEntrySearchList = entrySearchList;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(entrySearchList);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        if (mEntrySearchList != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mEntrySearchList);
        }

        // takeContentChanged() is evaluated first because it clears the changed flag as it reads
        // it.
        if (takeContentChanged() || mEntrySearchList == null) {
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
    @Override public void onCanceled(List<EntrySearch> apps) {
        // The canceled result is cleared after the superclass handles it.
        super.onCanceled(apps);

        // Release the resources associated with the canceled result.
        onReleaseResources(apps);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Release the resources associated with the current result.
        if (mEntrySearchList != null) {
            onReleaseResources(mEntrySearchList);
            // Nulling the list makes the next onStartLoading start a fresh search.
            mEntrySearchList = null;
        }
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    protected void onReleaseResources(List<EntrySearch> entries) {
        // Clears the list.
    	if(entries != null)
    		entries.clear();
    }

}
