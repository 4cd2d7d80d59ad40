/*
 * Plain holder for one listing entry: setters store values as given and getters return them, with
 * no checks or conversions. Only thumb_path starts set, to an empty string; the path and title
 * stay null, and the size and type stay 0, until set.
 */
package com.solnezo.gomaudio.cloud.webdev;

/**
 * One entry of a WebDAV folder listing: its full URL (with user info), title, size and type
 * (1 folder, 0 file).
 */
public class WebDevFileListItem {
    private String filePath;
    private String title;
    private long fileSize;
    private int type;
    private String thumb_path = "";

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }
}
