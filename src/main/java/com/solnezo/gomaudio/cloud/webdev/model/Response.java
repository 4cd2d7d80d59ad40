/*
 * Holds one response entry: a list of href strings, a status string, a list of Propstat objects,
 * an Error and a description. The default constructor starts with empty lists, empty strings and a
 * new Error. The single-item setHref and setPropstat append to the current lists, while the list
 * overloads replace them. The copy constructor and the list setters share the given lists rather
 * than copying them.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

import java.util.ArrayList;
import java.util.List;

public class Response {
    /*
     * 
     * "response" 태그 부분 입니다.
     * 
     */
    protected List<String> href;
    protected String status;
    protected List<Propstat> propstat;
    protected Error error;
    protected String responsedescription;
    
    public Response() {
        href = new ArrayList<String>();
        status = "";
        propstat = new ArrayList<Propstat>();
        error = new Error();
        responsedescription = "";
    }
    
    public Response( List<String> href, String status, List<Propstat> propstat, Error error, String responseDescription ) {
        this.href = href;
        this.status = status;
        this.propstat = propstat;
        this.error = error;
        this.responsedescription = responseDescription;
    }
    
    public Response( Response obj ) {
        this.href = obj.href;
        this.status = obj.status;
        this.propstat = obj.propstat;
        this.error = obj.error;
        this.responsedescription = obj.responsedescription;
    }
    
    public List<String> getHref() {
        return href;
    }
    
    /**
     * row is a zero-based index into the href list, and a value out of range throws
     * IndexOutOfBoundsException.
     */
    public String getHref( int row ) {
        return href.get( row );
    }
    
    public void setHref( List<String> href ) {
        this.href = href;
    }
    
    public void setHref( String href ) {
        this.href.add( href );
    }
    
    public List<Propstat> getPropstat() {
        return propstat;
    }
    
    public Propstat getPropstat( int index ) {
        return propstat.get( index );
    }
    
    public void setPropstat( List<Propstat> propstat ) {
        this.propstat = propstat;
    }
    
    /**
     * Appends rather than replaces. The list must not be null, which holds after the default
     * constructor.
     */
    public void setPropstat( Propstat propstat ) {
        this.propstat.add( propstat );
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus( String status ) {
        this.status = status;
    }
    
    public Error getError() {
        return error;
    }
    
    public void setError( Error error ) {
        this.error = error;
    }
    
    public String getDescription() {
        return responsedescription;
    }
    
    public void setDescription( String responseDescription ) {
        this.responsedescription = responseDescription;
    }
}
