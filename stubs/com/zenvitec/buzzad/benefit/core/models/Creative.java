// Stand-in for the rewards feed SDK's creative model (com.zenvitec.buzzad.benefit.core.models,
// not served): the kind of an article's or ad's creative, which the SDK's feed rows read to hide
// the title of image creatives.
package com.zenvitec.buzzad.benefit.core.models;

public class Creative {
    public enum Type {
        IMAGE,
        VIDEO
    }

    private final Type type;

    public Creative(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
