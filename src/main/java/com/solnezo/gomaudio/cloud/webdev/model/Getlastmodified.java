/*
 * Holds a last-modified date as text and as a long, set separately; built from text, the long
 * stays 0 until setLongdate is called.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Getlastmodified {
    /*
     * 
     * "getlastmodified" 태그 부분 입니다.
     * 
     */
    protected String strDate;
    protected long longDate;
    
    public Getlastmodified() {
    	strDate = "";
    	longDate = 0;
    }
    
    public Getlastmodified( String strDate ) {
        this.strDate = strDate;
        this.longDate = 0;
    }
    
    /**
     * Takes a Creationdate and copies both its text and its long into this object.
     */
    public Getlastmodified( Creationdate obj ) {
        this.strDate = obj.strDate;
        this.longDate = obj.longDate;
    }
    
    public String getStrdate() {
        return strDate;
    }
    
    public void setStrdate( String strDate ) {
        this.strDate = strDate;
    }
    
    public long getLongdate() {
        return longDate;
    }
    
    public void setLongdate( long longDate ) {
        this.longDate = longDate;
    }
}
