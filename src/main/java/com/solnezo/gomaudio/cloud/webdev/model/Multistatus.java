/*
 * Holds a list of Response objects and a description string, which start as an empty list and
 * empty text. The copy constructor shares the same list object, so an entry added through either
 * instance shows in both.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

import java.util.ArrayList;
import java.util.List;

public class Multistatus {
    /*
     * 
     * "multistatus" 태그 부분 입니다.
     * 
     */
    protected List<Response> response;
    protected String responsedescription;
    
    public Multistatus() {
        response = new ArrayList<Response>();
        responsedescription = "";
    }
    
    public Multistatus( List<Response> response, String responsedescription ) {
        this.response = response;
        this.responsedescription = responsedescription;
    }
    
    public Multistatus( Multistatus obj ) {
        this.response = obj.response;
        this.responsedescription = obj.responsedescription;
    }
    
    public List<Response> getResponse() {
        return response;
    }
    
    /**
     * index is zero-based, and a value outside the list throws IndexOutOfBoundsException.
     */
    public Response getResponse( int index ) {
        return response.get( index );
    }
    
    public void setResponse( List<Response> response ) {
        this.response = response;
    }
    
    /**
     * Appends to the current list instead of replacing it, so the list must not be null.
     */
    public void setResponse( Response response ) {
        this.response.add( response );
    }
    
    public String getResponseDescription() {
        return responsedescription;
    }
    
    public void setResponseDescription( String responseDescription ) {
        this.responsedescription = responseDescription;
    }
}
