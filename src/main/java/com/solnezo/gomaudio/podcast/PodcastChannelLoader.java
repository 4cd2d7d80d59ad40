/*
 * Loads one podcast channel in two network steps on the loader's background thread. First a lookup
 * by numeric id returns JSON whose first result gives the feed URL; then that feed is fetched and
 * pull-parsed into a channel description plus a list of episodes. loadInBackground chains
 * lookupChannel, getPodcastChannel and parseChannelPullXml, and returns a channel object with the
 * lookup info attached, an empty one when a step fails. Network and parse errors are logged and
 * turned into null or empty results rather than thrown. The lifecycle overrides keep the last
 * result in mData and hand it back when the loader starts again.
 */
package com.solnezo.gomaudio.podcast;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.solnezo.gomaudio.podcast.PodcastChannel.ChannelDescription;
import com.solnezo.gomaudio.podcast.PodcastChannel.ChannelLookupInfo;
import com.solnezo.gomaudio.podcast.PodcastChannel.EpisodeItem;
import com.solnezo.gomaudio.util.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PodcastChannelLoader extends AsyncTaskLoader<PodcastChannel> {

    private static final String TAG = "PodcastChannelLoader";

    /**
     * Last result passed to deliverResult; onStartLoading hands it back again and onReset clears
     * it.
     */
    PodcastChannel mData;
    /**
     * Numeric id appended to the lookup query.
     */
    long mLookupId;

    public PodcastChannelLoader(Context context, long lookupId){
        super(context);
        mLookupId = lookupId;
    }

    /**
     * The host can be overridden with a system property and otherwise defaults to the iTunes host.
     * For id 12345 and no property, this gives the default host followed by /lookup?id=12345.
     */
    private String getLookupUrl(){
        return  System.getProperty("gomaudio.host.itunes.apple.com", "https://itunes.apple.com") + "/lookup?id=" + mLookupId;
    }

    private ChannelLookupInfo lookupChannel(){
        String jsonStr = getChannelInfoJSONString();

        return parseJSON(jsonStr);
    }

    /**
     * Returns null when the text cannot be parsed as JSON, such as the empty result of a failed
     * request, or when resultCount is zero or less. Only the first element of results is used.
     */
    private ChannelLookupInfo parseJSON(String jsonStr){

        ChannelLookupInfo lookup = null;

        try{
            JSONObject JOB = new JSONObject(jsonStr);

            // A missing resultCount throws before the object exists, so the method returns null. A
            // failure after this point, or a result without feedUrl, returns the object with no
            // feed URL set.
            if(JOB.getInt("resultCount") > 0){
                lookup = new ChannelLookupInfo();
            }else{
                return null;
            }

            JSONArray JARRresults = JOB.getJSONArray("results");

            JSONObject JOBresults = JARRresults.getJSONObject(0);

            if(JOBresults.has("feedUrl")){
                lookup.setFeedUrl(JOBresults.getString("feedUrl"));
            }

        }catch(JSONException e){
            LogManager.d(TAG, "PodcastChannelLoader - parseJSON - JSONException" + e.getMessage());
        }

        return lookup;
    }

    /**
     * Reads the whole lookup response body as text in 1024-char chunks. A non-200 status, a bad
     * URL or an I/O error is logged and leaves the result as an empty string.
     */
    private String getChannelInfoJSONString(){

        String result = "";

        InputStream is = null;

        try {
            String lookupUrlStr = getLookupUrl();

            LogManager.d(TAG, "PodcastChannelLoader - lookup url: " + lookupUrlStr);
            URL url = new URL(lookupUrlStr);

            HttpURLConnection conn = (HttpURLConnection)url.openConnection();

            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){

                is = conn.getInputStream();

                Writer writer = new StringWriter();
                char[] buffer = new char[1024];
                // The body is decoded as UTF-8 whatever charset the server declares.
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }

                result = writer.toString();

            }else{
                LogManager.d(TAG, "PodcastChannelLoader - response error: " + conn.getResponseCode());
            }

        } catch (MalformedURLException e) {
            LogManager.d(TAG, "PodcastChannelLoader - response exception: " + e.getMessage());
        } catch (IOException e) {
            LogManager.d(TAG, "PodcastChannelLoader - response exception: " + e.getMessage());
        }finally {
            // Closing is attempted even when no stream was opened; any exception from close,
            // including one on a null stream, is swallowed.
            try{
                is.close();
            }catch (Exception e){}
        }


        return result;
    }

    /**
     * Pull-parses an RSS feed into a ChannelDescription and a list of EpisodeItem. Every start tag
     * resets text, so a field receives only the trimmed text seen since the most recent start tag.
     * For example, <title>A<b>B</b>C</title> yields BC.
     */
    private PodcastChannel parseChannelPullXml(InputStream inputStream){
        ArrayList<EpisodeItem> mEntries = null;
        PodcastChannel mChannel = null;
        try{

            mEntries = new ArrayList<EpisodeItem>();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();
            String text = "";
            EpisodeItem item = null;
            ChannelDescription description = null;
            // inChannelTag marks channel-level fields and inItemTag marks episode fields. An end
            // tag is applied to at most one of them, and the item check comes first.
            boolean inItemTag = false;
            boolean inChannelTag = false;

            while(eventType != XmlPullParser.END_DOCUMENT){

                String tagname;

                switch (eventType){
                    case XmlPullParser.START_TAG :
                            tagname = parser.getName();
                            if(tagname.equals("channel")){
                                inChannelTag = true;
                                description = new ChannelDescription();
                                text = "";
                            }else if(tagname.equals("item")){
                                inItemTag = true;
                                // Opening the first item ends channel-level parsing, so channel
                                // tags that appear after the items are not written into the
                                // description.
                                inChannelTag = false;
                                item = new EpisodeItem();
                                text = "";
                            }else{
                                if(inItemTag){
                                    // The enclosure's media URL, type and length come from
                                    // attributes, so they are read here at the start tag rather
                                    // than from text.
                                    if(tagname.equals("enclosure")){
                                        item.setEnclosure_url(parser.getAttributeValue(null, "url"));
                                        item.setEnclosure_type(parser.getAttributeValue(null, "type"));
                                        item.setEnclosure_length(parser.getAttributeValue(null, "length"));
                                    }
                                }
                                text = "";
                            }
                            break;
                    case XmlPullParser.TEXT :
                        if(inItemTag || inChannelTag){
                            text += parser.getText().trim();
                        }
                        break;
                    case XmlPullParser.END_TAG :

                        if(inItemTag){
                            tagname = parser.getName();
                            // A closing item tag appends the current EpisodeItem and clears
                            // inItemTag. Because inChannelTag is already false, nothing more is
                            // assigned until the next item starts.
                            if(tagname.equals("item")){
                                String encUrl = item.getEnclosure_url();
                                try{
                                    String [] tokens = encUrl.split("\\.");
                                    String lastToken = tokens[tokens.length-1];

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                mEntries.add(item);
                                inItemTag = false;
                            }else if(tagname.equals("title")){
                                item.setTitle(text);
                            }else if(tagname.equals("description")){
                                item.setDescription(text);
                            }else if(tagname.equals("pubDate")){
                                item.setPub_date(text);
                            }else if(tagname.equals("itunes:author")){
                                item.setAuthor(text);
                            }else if(tagname.equals("guid")){
                                item.setGuid(text);
                            }else if(tagname.equals("itunes:duration")){
                                item.setDuration(text);
                            }else if(tagname.equals("itunes:subtitle")){
                                item.setSubtitle(text);
                            }
                        }else if(inChannelTag){
                            tagname = parser.getName();
                            if(tagname.equals("title")){
                                description.setTitle(text);
                            }else if(tagname.equals("itunes:author")){
                                description.setAuthor(text);
                            }else if(tagname.equals("description")){
                                description.setDescription(text);
                            }else if(tagname.equals("language")){
                                description.setLanguage(text);
                            }else if(tagname.equals("itunes:subtitle")){
                                description.setSubtitle(text);
                            }else if(tagname.equals("itunes:summary")){
                                description.setSummary(text);
                            }else if(tagname.equals("copyright")){
                                description.setCopyright(text);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }

            // A feed with no items yields null even when the channel description was parsed;
            // loadInBackground then falls back to an empty channel.
            if(mEntries.size() > 0){
                mChannel = PodcastChannel.createInstance(description, mEntries);
            }
        }catch (XmlPullParserException e){
            LogManager.e(TAG, "PodcastChannelLoader - parseFeedListPullXml exception: " + e.getMessage());

        }catch(IOException e){
            LogManager.e(TAG, "PodcastChannelLoader - parseFeedListPullXml exception: " + e.getMessage());
        }

        return mChannel;
    }

    /**
     * Opens the feed and returns its body stream for the parser, or null. A 200 response is used
     * directly. A 301 or 302 is followed once to its Location header and used only if that second
     * request returns 200, so a chained redirect or any other status gives null. The connection is
     * not disconnected here because the caller still reads from the returned stream.
     */
    private InputStream requestChannelXmlStream(String feedUrl){
        HttpURLConnection conn = null;
        InputStream is = null;

        try{

            LogManager.d(TAG, "PodcastChannelLoader - feed url: " + feedUrl);
            URL url = new URL(feedUrl);

            conn = (HttpURLConnection)url.openConnection();

            int responseCode = conn.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK){

                is = conn.getInputStream();
                LogManager.d(TAG, "PodcastChannelLoader - responseCode: " + responseCode);
            }else if(responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP){
                String providedLocation = conn.getHeaderField("Location");
                conn.disconnect();
                // follow the redirect once
                LogManager.d(TAG, "PodcastChannelLoader - responseCode: " + responseCode + " Location:" + providedLocation);
                url = new URL(providedLocation);
                conn = (HttpURLConnection)url.openConnection();
                responseCode = conn.getResponseCode();
                if(responseCode == HttpURLConnection.HTTP_OK){
                    is = conn.getInputStream();
                    LogManager.d(TAG, "PodcastChannelLoader - responseCode: " + responseCode);
                }
            }
        }catch(MalformedURLException e){
            LogManager.e(TAG, "PodcastChannelLoader - feed exception: " + e.getMessage());
        }catch (IOException e){
            LogManager.e(TAG, "PodcastChannelLoader - feed exception: " + e.getMessage());
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return is;
    }

    /**
     * Fetches and parses the feed named by the lookup info, and returns null on any failure. A
     * null lookupInfo makes getFeedUrl throw, which the catch logs, so a failed lookup also ends
     * here with null. The stream is closed in finally once parsing has consumed it.
     */
    private PodcastChannel getPodcastChannel(ChannelLookupInfo lookupInfo){

        PodcastChannel podcastChannel = null;
        InputStream is = null;

        try{
            is = requestChannelXmlStream(lookupInfo.getFeedUrl());
            if(is != null){
                podcastChannel = parseChannelPullXml(is);
            }
        }catch(Exception e){
            LogManager.d(TAG, "PodcastChannelLoader - PodcastFeedLoader saxparser exception: " + e.getMessage());
        }finally{
            try{
                is.close();
            }catch(Exception e){}
        }

        return podcastChannel;
    }

    /**
     * The result is never null. When no channel could be built, an empty channel from
     * createInstance(null, null) is returned instead, and in both cases the lookup info, possibly
     * null, is attached for the caller.
     */
    @Override
    public PodcastChannel loadInBackground() {
        ChannelLookupInfo lookup = lookupChannel();

        PodcastChannel podcastChannel = getPodcastChannel(lookup);

        if(podcastChannel != null){
            podcastChannel.setChannelLookupInfo(lookup);
            return podcastChannel;
        }else{
            podcastChannel = PodcastChannel.createInstance(null, null);
            podcastChannel.setChannelLookupInfo(lookup);
            return podcastChannel;
        }
    }

    @Override
    public void onCanceled(PodcastChannel data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'data'
        // if needed
        onReleaseResources(data);
    }

    @Override
    public void deliverResult(PodcastChannel data) {
        if(isReset()){
            // An async query came in while the loader is stopped, we
            // need to release the resources associated with 'data'
            onReleaseResources(data);
        }

        // Cached before delivery, so a later onStartLoading can hand back the same channel without
        // reloading.
        mData = data;

        if(isStarted()){
            // If the Loader is in a started state, have the superclass deliver
            // the results to the client
            super.deliverResult(data);
        }
        // At this point we can release the resources associated with 'data'
        // if needed
        onReleaseResources(data);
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

    /**
     * A cached channel is handed back at once. A new load runs only when there is no cache or the
     * content was marked changed, so restarting with a cache shows the old result without a
     * network request.
     */
    @Override
    protected void onStartLoading() {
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
     * Does nothing in this class, so the release calls above leave the channel untouched; a
     * subclass may override it.
     */
    protected void onReleaseResources(PodcastChannel data){

    }
}
