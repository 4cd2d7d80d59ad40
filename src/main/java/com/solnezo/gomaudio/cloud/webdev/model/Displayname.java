/*
 * Holds a single display-name string, empty by default, with a constructor that copies it from
 * another instance.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Displayname {
    /*
     * 
     * "displayname" 태그 부분 입니다.
     * 
     */
    protected String displayName;
    
    public Displayname() {
        displayName = "";
    }
    
    public Displayname( String displayName ) {
        this.displayName = displayName;
    }
    
    public Displayname( Displayname obj ) {
        this.displayName = obj.displayName;
    }
    
    public String getDisplayname() {
        return displayName;
    }
    
    public void setDisplayname( String displayName ) {
        this.displayName = displayName;
    }
}
