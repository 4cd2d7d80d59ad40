/*
 * Loads the channel list off the main thread: it always fetches the newest-first feed and, unless
 * built with false, also the rank-ordered feed. parseEntry turns each XML item into an EntryGomDJ,
 * and mergeData copies ranks from rank-feed entries onto newest-feed entries with the same listen
 * URL. Only the newest-feed list is returned. It is cached in mEntryGomDJList so that
 * onStartLoading can redeliver it without a new fetch. Network or parse failures are printed and
 * leave the affected list empty or partial.
 */
package com.solnezo.gomaudio.musiccast.GomDJ;

import android.content.Context;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import com.github.kevinsawicki.http.DomParser;
import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;

import java.util.ArrayList;
import java.util.List;

public class EntryGomDJLoader extends AsyncTaskLoader<List<EntryGomDJ>> {

	private static final String TAG = EntryGomDJLoader.class.getSimpleName();
	/**
	 * Last delivered result, kept for redelivery; cleared and dropped on reset.
	 */
	private List<EntryGomDJ> mEntryGomDJList;
	/**
	 * Rank-feed entries, rebuilt on every load and used only for merging.
	 */
	private List<EntryGomDJ> mEntryGomDJBest20List;
	/**
	 * The host comes from a system property, falling back to the default host.
	 */
	public static final String URL_NEWCAST = System.getProperty("gomaudio.host.cast.example", "http://cast.example") + "/audio/broadcast_xml.php?sorder=regdate&nopage=1";
	public static final String URL_BEST20 = System.getProperty("gomaudio.host.cast.example", "http://cast.example") + "/audio/broadcast_xml.php?sorder=rank";
	private boolean isRequestBest20 = true;	// default true

	public EntryGomDJLoader(Context context) {
		super(context);
	}
	public EntryGomDJLoader(Context context, boolean isBest20) {
		super(context);
		isRequestBest20 = isBest20;
	}

	@Override
	public List<EntryGomDJ> loadInBackground() {
		List<EntryGomDJ> entryGomDJList = new ArrayList<EntryGomDJ>();
		mEntryGomDJBest20List = new ArrayList<EntryGomDJ>();
		
		// fetch newcast data...
		HttpRequest httpRequest = null;
		try {
			// Five-second connect and read timeouts limit how long a load can block.
			httpRequest = HttpRequest
					.get(URL_NEWCAST)
					.connectTimeout(5000)
					.readTimeout(5000);
			if( httpRequest.ok() ) {
				parseEntry(httpRequest.body(), entryGomDJList);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}finally {
			// Closing the response stream releases the connection even when ok() was false or
			// parsing threw.
			if( httpRequest != null ) try { httpRequest.stream().close(); } catch(Exception e) { e.printStackTrace(); }
		}

		// Without the rank feed, every entry keeps the rank parsed from the newest-first feed.
		if( isRequestBest20 ) {
			// fetch best20 data...
			try {
				httpRequest = HttpRequest
						.get(URL_BEST20)
						.connectTimeout(5000)
						.readTimeout(5000);
				if( httpRequest.ok() ) {
					parseEntry(httpRequest.body(), mEntryGomDJBest20List);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}finally {
				if( httpRequest != null ) try { httpRequest.stream().close(); } catch(Exception e) { e.printStackTrace(); }
			}
			
			mergeData(entryGomDJList, mEntryGomDJBest20List);
		}
		
		return entryGomDJList;
	}
	
	private void parseEntry(String body, List<EntryGomDJ> list) 
	{
		if( !TextUtils.isEmpty(body) ) {
			// Any exception stops reading the rest of the feed but keeps the entries already
			// added.
			try {
				DomParser root = new DomParser(body);
				List<DomParser> tags = root.tags("item");
				if( tags != null ) {
					int listSize = tags.size();
					for( int i = 0; i < listSize; i++ ) {
						String typeValue = tags.get(i).text("type").trim();
						String listenUrlValue = tags.get(i).text("casturl").trim();
						String titleValue = tags.get(i).text("title").trim();
						titleValue = SyncLyricsUtils.decodingUTF8(titleValue);
						String userIdValue = tags.get(i).text("homeurl").trim();
						String chatUrlValue = tags.get(i).text("requrl").trim();
						String thumbnailValue = tags.get(i).text("thumbnail").trim();
						String userCountValue = tags.get(i).text("users").trim();
						String userMaxCountValue = tags.get(i).text("m").trim();
						String songBoardUrlValue = tags.get(i).text("boardkey").trim();
						String sorderValue = tags.get(i).text("sorder").trim();

						if( !TextUtils.isEmpty(titleValue) ) {
							// Only the &amp; entity is unescaped here.
							titleValue = titleValue.replaceAll("&amp;", "&");
						}
						// Type "recom" gives 0; otherwise an item whose sorder is "rank" gets its
						// zero-based index, so the fourth item gets 3; anything else stays -1.
						int rank = -1;
						if( !TextUtils.isEmpty(typeValue) && typeValue.equals("recom") ) {
							rank = 0;
						} else {
							if( !TextUtils.isEmpty(sorderValue) && sorderValue.equals("rank")) {
								rank = i;
							}
						}
						// Category is fixed at 100; the song-board field stores requrl when
						// boardkey is non-empty and an empty string otherwise.
						list.add(new EntryGomDJ(100, rank, listenUrlValue, titleValue, userIdValue, (TextUtils.isEmpty(songBoardUrlValue)?"":chatUrlValue), thumbnailValue, userCountValue, userMaxCountValue));
					}
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void mergeData(List<EntryGomDJ> newcast, List<EntryGomDJ> best20) 
	{
		if( newcast == null || best20 == null ) return;
		
		for( EntryGomDJ n : newcast ) {
			for( EntryGomDJ b : best20 ) {
				// The first rank-feed entry with an equal listen URL wins; newest-feed entries
				// with no match keep their own rank.
				if( n.mListenUrl.equals(b.mListenUrl) ) {
					n.mRank = b.mRank;
					break;
				}
			}
		}
	}

	/* Runs on the UI thread */
    @Override
    public void deliverResult(List<EntryGomDJ> data) {
        // Data arriving after a reset is cleared; it is still cached below, and only a started
        // loader passes it on.
        if (isReset()) {
            // An async query came in while the loader is reset
            onReleaseResources(data);
        }

		mEntryGomDJList = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
    	if (mEntryGomDJList != null) {
            deliverResult(mEntryGomDJList);
        }
        
        // Reload when the content changed or nothing is cached; otherwise the cached list alone is
        // shown.
        if (takeContentChanged() || mEntryGomDJList == null) {
            forceLoad();
        }

    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {

        cancelLoad();
    }
    
    /**
     * Handles a request to cancel a load.
     */
    @Override 
    public void onCanceled(List<EntryGomDJ> data) {
    	super.onCanceled(data);

        // A cancelled result is emptied because no one receives it.
        onReleaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();


        // Both lists are cleared in place, which also empties any reference the UI still holds,
        // and are then dropped.
        onReleaseResources(mEntryGomDJList);
        onReleaseResources(mEntryGomDJBest20List);

        mEntryGomDJList = null;
        mEntryGomDJBest20List = null;
    }
    
    protected void onReleaseResources(List<EntryGomDJ> apps) {
        if( apps != null ) apps.clear();
    }
}
