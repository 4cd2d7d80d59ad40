/*
 * Model of a propstat element pairing a Prop with a status string.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Propstat {
    /*
     * 
     * "propstat" 태그 부분 입니다.
     * 
     */
    protected Prop prop;
    protected String status;
    
    /**
     * A default Propstat holds a new empty Prop and an empty status, so neither getter returns
     * null unless a setter stores null.
     */
    public Propstat() {
        prop = new Prop();
        status = "";
    }
    
    public Propstat( Prop prop, String status ) {
        this.prop = prop;
        this.status = status;
    }
    
    /**
     * Shares obj's Prop object rather than copying it, so a change made through either Propstat
     * shows in both.
     */
    public Propstat( Propstat obj ) {
        this.prop = obj.prop;
        this.status = obj.status;
    }
    
    public Prop getProp() {
        return prop;
    }
    
    public void setProp( Prop prop ) {
        this.prop = prop;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus( String status ) {
        this.status = status;
    }
}
