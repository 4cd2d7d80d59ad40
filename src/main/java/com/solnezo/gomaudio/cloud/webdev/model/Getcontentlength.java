/*
 * Holds a content length both as text and as a long. Only the string constructor derives one from
 * the other, and each setter changes its own value alone, so callers keep the two in step.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Getcontentlength {
    /*
     * 
     * "getcontentlength" 태그 부분 입니다.
     * 
     */
    protected String strContentLength;
    protected long longContentLength;
    
    public Getcontentlength() {
    	strContentLength = "";
    	longContentLength = 0;
    }
    
    public Getcontentlength( String strContentLength ) {
        this.strContentLength = strContentLength;
        // Long.parseLong throws NumberFormatException on text that is not a whole number, empty
        // text included; for example "1024" gives 1024.
        this.longContentLength = Long.parseLong( strContentLength );
    }
    
    /**
     * obj and its text must be non-null, since the length of the text is read.
     */
    public Getcontentlength( Getcontentlength obj ) {
        this.strContentLength = obj.strContentLength;
        if( strContentLength.length() == 0 && this.strContentLength == "" ) {
            longContentLength = 0;
        }
        else {
            this.longContentLength = obj.longContentLength;
        }
    }
    
    public String getStrContentLength() {
        return strContentLength;
    }
    
    public void setStrContentLength( String strContentLength ) {
        this.strContentLength = strContentLength;
    }
    
    public long getlongContentLength() {
        return longContentLength;
    }
    
    public void setlongContentLength( long longContentLength ) {
        this.longContentLength = longContentLength;
    }
}
