/*
 * Downloads an Atom-style podcast listing from a given HTTPS URL and pull-parses each entry
 * element into a PodcastEntry on the loader's background thread. loadInBackground opens the
 * connection and hands the stream to parseEntryPullXml. The lifecycle overrides cache the last
 * list in mData, hand it back on restart, and clear it through onReleaseResources on reset or
 * cancel.
 */
package com.solnezo.gomaudio.podcast;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.solnezo.gomaudio.util.LogManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PodcastEntryLoader extends AsyncTaskLoader<List<PodcastEntry>> {

    private static final String TAG = "PodcastEntryLoader";

    List<PodcastEntry> mData;
    String mUrl;

    public PodcastEntryLoader(Context context, String url){
        super(context);
        this.mUrl = url;
    }

    /**
     * Returns an empty list when the request fails before parsing, but null when parsing itself
     * fails, so a caller can receive either.
     */
    @Override
    public List<PodcastEntry> loadInBackground() {
        InputStream is = null;
        List<PodcastEntry> pEntries = new ArrayList<PodcastEntry>();
        HttpsURLConnection conn = null;
        try {
            LogManager.d(TAG, "PodcastEntryLoader - podcast entry url: " + mUrl);
            URL url = new URL(mUrl);
            conn = (HttpsURLConnection)url.openConnection();

            is = conn.getInputStream();
            pEntries = parseEntryPullXml(is);

        } catch (MalformedURLException e) {
            LogManager.d(TAG, "PodcastEntryLoader - podcast entry exception: " + e.getMessage());

        } catch (IOException e) {
            LogManager.d(TAG, "PodcastEntryLoader - podcast entry exception: " + e.getMessage());
        }finally {
            try{
                is.close();
            }catch(Exception e){}
        }

        return pEntries;
    }

    /**
     * Uses the same scheme as the channel parser: every start tag resets text, and each end tag
     * inside an entry copies text into the matching field. The im:image height is kept in
     * imageSize and paired with the image URL text at that element's end tag, so <im:image
     * height="170">u</im:image> calls setImage(170, u). Category and id take their numeric im:id
     * attributes at the start tag.
     */
    private List<PodcastEntry> parseEntryPullXml(InputStream inputStream){
        ArrayList<PodcastEntry> mEntries = null;
        try{
            mEntries = new ArrayList<PodcastEntry>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();
            String text = "";
            int imageSize = 0;
            PodcastEntry entry = null;
            boolean inEntryTag = false;
            while(eventType != XmlPullParser.END_DOCUMENT){

                String tagname;

                switch (eventType){
                    case XmlPullParser.START_TAG :
                        tagname = parser.getName();

                        if(tagname.equals("entry")){
                            inEntryTag = true;
                            entry = new PodcastEntry();
                            text = "";
                        }else{
                            if(inEntryTag && tagname.equals("im:image")){
                                imageSize = Integer.parseInt(parser.getAttributeValue(null, "height"));
                            }else if(inEntryTag && tagname.equals("category")){
                                int category_id = Integer.parseInt(parser.getAttributeValue(null, "im:id"));

                                entry.setCategory_id(category_id);
                            }else if(inEntryTag && tagname.equals("id")){
                                long id = Long.parseLong(parser.getAttributeValue(null, "im:id"));

                                entry.setId(id);
                            }
                            text = "";
                        }
                        break;
                    case XmlPullParser.TEXT :
                        if(inEntryTag){
                            text += parser.getText().trim();
                        }
                        break;
                    case XmlPullParser.END_TAG :

                        if(inEntryTag){
                            tagname = parser.getName();

                            if(tagname.equals("entry")){
                                // Closing an entry appends it and stops field assignment until the
                                // next entry starts, so title and other tags outside entries are
                                // ignored.
                                mEntries.add(entry);
                                inEntryTag = false;
                            }else if(tagname.equals("title")){
                                entry.setTitle(text);
                            }else if(tagname.equals("im:name")){
                                entry.setName(text);
                            }else if(tagname.equals("im:artist")){
                                entry.setArtist(text);
                            }else if(tagname.equals("im:image")){
                                entry.setImage(imageSize, text);
                            }else if(tagname.equals("summary")){
                                entry.setSummary(text);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }

            return mEntries;
        }catch (XmlPullParserException e){
            LogManager.d(TAG, "PodcastEntryLoader - XmlPullParserException: " + e.getMessage());

        }catch(IOException e){
            LogManager.d(TAG, "PodcastEntryLoader - XmlPullParserException: " + e.getMessage());
        }

        return null;
    }

    @Override
    public void onCanceled(List<PodcastEntry> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'data'
        // if needed
        onReleaseResources(data);
    }

    @Override
    public void deliverResult(List<PodcastEntry> data) {
        if(isReset()){
            // An async query came in while the loader is stopped, we
            // need to release the resources associated with 'data'
            onReleaseResources(data);
        }

        // Cached so onStartLoading can hand the same list back without a new request.
        mData = data;

        if(isStarted()){
            // If the Loader is in a started state, have the superclass deliver
            // the results to the client
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'data'
        // if needed
        onReleaseResources(mData);

        mData = null;
    }

    @Override
    protected void onStartLoading() {
        // A cached list is handed back at once, and a reload runs only when there is no cache or
        // the content was marked changed.
        if(mData != null){
            deliverResult(mData);
        }


        if(takeContentChanged() || mData == null){
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible
        cancelLoad();
    }

    /**
     * Clears the list in place, so any holder of the same list object sees it empty afterwards. It
     * is called from onCanceled, from onReset, and from deliverResult after a reset.
     */
    protected void onReleaseResources(List<PodcastEntry> data){
        if(data != null){
            data.clear();
        }
    }
}
