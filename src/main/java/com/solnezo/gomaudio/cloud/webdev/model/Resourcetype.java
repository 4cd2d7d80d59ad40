/*
 * Model of a resourcetype element wrapping one Collection; the default constructor always makes a
 * new Collection, while the copy constructor shares the source's Collection object instead of
 * copying it.
 */
package com.solnezo.gomaudio.cloud.webdev.model;

public class Resourcetype {
    /*
     * 
     * "resourcetype" 태그 부분 입니다.
     * 
     */
    protected Collection collection;
    
    public Resourcetype() {
        collection = new Collection();
    }
    
    public Resourcetype( Collection collection ) {
        this.collection = collection;
    }
    
    public Resourcetype( Resourcetype obj ) {
        this.collection = obj.collection;
    }
    
    public Collection getCollection() {
        return collection;
    }
    
    public void setCollection( Collection collection ) {
        this.collection = collection;
    }
}
