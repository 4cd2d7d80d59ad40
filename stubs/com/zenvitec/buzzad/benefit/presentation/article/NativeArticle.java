// Stand-in for the rewards feed SDK's native article (com.zenvitec.buzzad.benefit.presentation
// .article, not served): one article of the feed, holding its model.
package com.zenvitec.buzzad.benefit.presentation.article;

import com.zenvitec.buzzad.benefit.core.models.Article;

public class NativeArticle {
    private final Article article;

    public NativeArticle(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }
}
