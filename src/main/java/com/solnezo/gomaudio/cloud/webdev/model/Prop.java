/*
 * Groups five property holders into one object: creation date, display name, content length,
 * last-modified date and resource type. The no-argument constructor fills each with a newly built
 * instance, so the getters return non-null values unless null is passed in or set later. The copy
 * constructor and the setters share the given objects rather than copying them. A change made
 * through one Prop's holder therefore shows in every Prop that shares it.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Prop {
    /*
     * 
     * "prop" 태그 부분 입니다.
     * 
     */
    protected Creationdate creationDate;
    protected Displayname displayName;
    protected Getcontentlength getContentlength;
    protected Getlastmodified getLastmodified;
    protected Resourcetype resourceType;
    
    public Prop() {
        creationDate = new Creationdate();
        displayName = new Displayname();
        // The no-argument form gives empty text and 0. Getcontentlength("") would throw instead,
        // since empty text does not parse as a number.
        getContentlength = new Getcontentlength();
        getLastmodified = new Getlastmodified();
        resourceType = new Resourcetype();
    }
    
    public Prop( Creationdate creationDate, Displayname displayName, Getcontentlength getContentlength, Getlastmodified getLastmodified, Resourcetype resourceType ) {
        this.creationDate = creationDate;
        this.displayName = displayName;
        this.getContentlength = getContentlength;
        this.getLastmodified = getLastmodified;
        this.resourceType = resourceType;
    }
    
    public Prop( Prop obj ) {
        this.creationDate = obj.creationDate;
        this.displayName = obj.displayName;
        this.getContentlength = obj.getContentlength;
        this.getLastmodified = obj.getLastmodified;
        this.resourceType = obj.resourceType;
    }
    
    public Creationdate getCreationDate() {
        return creationDate;
    }
    
    public void setCreationDate( Creationdate creationDate ) {
        this.creationDate = creationDate;
    }
    
    public Displayname getDisplayName() {
        return displayName;
    }
    
    public void setDisplayName( Displayname displayName ) {
        this.displayName = displayName;
    }
    
    public Getcontentlength getContentLength() {
        return getContentlength;
    }
    
    public void setContentLength( Getcontentlength getContentLength ) {
        this.getContentlength = getContentLength;
    }
    
    public Getlastmodified getLastModified() {
        return getLastmodified;
    }
    
    public void setLastModified( Getlastmodified getLastModified ) {
        this.getLastmodified = getLastModified;
    }
    
    public Resourcetype getResouceType() {
        return resourceType;
    }
    
    public void setResourceType( Resourcetype resourceType ) {
        this.resourceType = resourceType;
    }
}
