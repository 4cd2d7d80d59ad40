/*
 * Plain holder for one saved server: each setter stores its value unchecked and each getter hands
 * it back, so culumId and port read 0 and the strings read null until set.
 */
package com.solnezo.gomaudio.cloud.webdev.connectdb;

/**
 * One saved WebDAV server, as a row of node_history: server address, port, display name and
 * account.
 */
public class WebDevLoginItem {
    private int culumId;
    private String url;
    /**
     * The port is kept apart from url; nothing in this class joins them into one address.
     */
    private int port;
    private String name;
    private String id;
    private String password;

    public int getCulumId() {
        return culumId;
    }

    public void setCulumId( int culumId ) {
        this.culumId = culumId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public int getPort() {
        return port;
    }

    public void setPort( int port ) {
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword( String password ) {
        this.password = password;
    }
}
