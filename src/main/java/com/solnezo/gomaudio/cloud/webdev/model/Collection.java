/*
 * Holds one boolean flag, false by default, that marks whether an entry is a collection; the third
 * constructor copies the flag from another instance.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Collection {
    /*
     * 
     * "collection" 태그 부분 입니다.
     * 
     */
    protected boolean isCollection;
    
    public Collection() {
        isCollection = false;
    }
    
    public Collection( boolean isCollection ) {
        this.isCollection = isCollection;
    }
    
    public Collection( Collection obj ) {
        this.isCollection = obj.isCollection;
    }
    
    public boolean getIsCollection() {
        return isCollection;
    }
    
    public void setIsCollection( boolean isCollection ) {
        this.isCollection = isCollection;
    }
}
