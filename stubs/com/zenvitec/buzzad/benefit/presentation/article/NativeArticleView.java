// Stand-in for the rewards feed SDK's article row view (com.zenvitec.buzzad.benefit.presentation
// .article, not served): the row root that holds its article and the views that react to a tap.
// A tap on one of them counts a click on the article.
package com.zenvitec.buzzad.benefit.presentation.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;

public class NativeArticleView extends FrameLayout {
    private NativeArticle nativeArticle;
    private Collection<View> clickableViews = new ArrayList<>();
    private int clickCount;

    public NativeArticleView(Context context) {
        super(context);
    }

    public NativeArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeArticle getNativeArticle() {
        return nativeArticle;
    }

    public void setNativeArticle(NativeArticle nativeArticle) {
        this.nativeArticle = nativeArticle;
    }

    public Collection<View> getClickableViews() {
        return clickableViews;
    }

    public void setClickableViews(Collection<View> clickableViews) {
        for (View view : this.clickableViews) {
            view.setOnClickListener(null);
        }
        this.clickableViews = new ArrayList<>(clickableViews);
        for (View view : this.clickableViews) {
            view.setOnClickListener(clicked -> {
                if (nativeArticle != null) {
                    clickCount++;
                }
            });
        }
    }

    /** Taps on the clickable views while an article was set. */
    public int getClickCount() {
        return clickCount;
    }
}
