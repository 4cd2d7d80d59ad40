/*
 * Holds a date as text and as a long, kept separately. The string constructor and setStrdate never
 * touch the long, which stays 0 when built from text until setLongdate is called.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Creationdate {
    /*
     * 
     * "creationdate" 태그 부분 입니다.
     * 
     */
    protected String strDate;
    protected long longDate;
    
    public Creationdate() {
    	strDate = "";
    	longDate = 0;
    }
    
    public Creationdate( String strDate ) {
        this.strDate = strDate;
        this.longDate = 0;
    }
    
    public Creationdate( Creationdate obj ) {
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
