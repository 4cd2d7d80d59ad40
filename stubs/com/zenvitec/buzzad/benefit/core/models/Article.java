// Stand-in for the rewards feed SDK's article model (com.zenvitec.buzzad.benefit.core.models, not
// served): the texts, icon address and creative the SDK's article rows show.
package com.zenvitec.buzzad.benefit.core.models;

public class Article {
    private final String title;
    private final String description;
    private final String iconUrl;
    private final Creative creative;

    public Article(String title, String description, String iconUrl, Creative creative) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.creative = creative;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Creative getCreative() {
        return creative;
    }
}
