/*
 * Wraps an Apache HttpClient with a fixed set of credentials to run WebDAV requests: a PROPFIND
 * folder listing, DELETE, GET download and PUT upload. Each method builds one request for the
 * given address, runs it on the shared client and returns the raw HttpResponse. Reading and
 * consuming that response is left to the caller.
 */
package com.solnezo.gomaudio.cloud.webdev;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class WebDAV {

    /**
     * Used for both the connect timeout and the socket read timeout, in milliseconds, so each is
     * 10 seconds.
     */
    private final int CLIENT_TIMEOUT = 10 * 1000;

    private AbstractHttpClient client;
    private HttpParams params;
    private UsernamePasswordCredentials creds;

    private final String ALL_PROP_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
            "<D:propfind xmlns:D=\"DAV:\">" +
            "<D:prop>" +
            "<D:resourcetype/>" +
            "<D:creationdate/>" +
            "<D:getcontentlength/>" +
            "<D:displayname/>" +
            "<D:getcontenttype/>" +
            "<D:getlastmodified/>" +
            "</D:prop>" +
            "</D:propfind>";

    /**
     * The same username and password are registered for both the Basic and the Digest scheme, for
     * any host, port and realm, so the client answers whichever challenge the server sends.
     */
    public WebDAV(String webid, String webpw) {
        this.creds = new UsernamePasswordCredentials(webid, webpw);
        this.client = new DefaultHttpClient();
        this.params = client.getParams();

        int timeoutConnect = CLIENT_TIMEOUT;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnect); 
        int timeoutSocket = CLIENT_TIMEOUT; 
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        client.getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST,
                AuthScope.ANY_PORT, AuthScope.ANY_REALM, "Basic"), creds);
        client.getCredentialsProvider().setCredentials(new AuthScope(AuthScope.ANY_HOST,
                AuthScope.ANY_PORT, AuthScope.ANY_REALM, "Digest"), creds);
    }
    
    /**
     * Lists a collection. Depth "1" asks for the resource itself plus its direct children, and the
     * UTF-8 body requests only the six properties in ALL_PROP_TEMPLATE.
     */
    public HttpResponse folderContent(String address) throws ClientProtocolException, IOException {
        try {
            HttpPropFind httpPropFind = new HttpPropFind(address);
            httpPropFind.setDepth(Integer.toString (1));
            HttpEntity entity = new StringEntity(ALL_PROP_TEMPLATE, HTTP.UTF_8);
            httpPropFind.setEntity(entity);

            return client.execute(httpPropFind);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Unlike folderContent, delete, download and upload let client errors propagate to the caller.
     */
    public HttpResponse delete(String address) throws ClientProtocolException,IOException  {
        HttpDelete httpDelete = new HttpDelete(address);
        return client.execute(httpDelete);
    }
    
    public HttpResponse fileDownload(String address) throws ClientProtocolException,IOException {
        HttpGet httpGet = new HttpGet(address);
        return client.execute(httpGet);
    }
    
    /**
     * The whole upload is held in memory as one byte array and sent as application/octet-stream.
     */
    public HttpResponse fileUpload(String address,byte[] byteValue) throws ClientProtocolException,IOException {
        HttpEntity entity = new ByteArrayEntity(byteValue);
        HttpPut httpPut = new HttpPut(address);
        httpPut.setEntity(entity);
        httpPut.addHeader("Content-Type","application/octet-stream");

        return client.execute(httpPut);
    }
}
