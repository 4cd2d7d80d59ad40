// Stand-in for the rewards feed SDK's article list adapter (com.zenvitec.buzzad.benefit
// .presentation.feed.article, not served): a RecyclerView adapter over the feed's articles whose
// rows are NativeArticleViews; subclasses create the rows and bind each article, and the base
// binding hands the article to the row.
package com.zenvitec.buzzad.benefit.presentation.feed.article;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

import java.util.ArrayList;
import java.util.List;

public abstract class ArticlesAdapter<VH extends ArticlesAdapter.ArticleViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<NativeArticle> articles = new ArrayList<>();

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ArticleViewHolder(@NonNull NativeArticleView itemView) {
            super(itemView);
        }
    }

    /** The articles the feed loaded; the list shows them in this order. */
    public void setArticles(List<NativeArticle> nativeArticles) {
        articles.clear();
        articles.addAll(nativeArticles);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(@NonNull ArticleViewHolder holder, @NonNull NativeArticle nativeArticle) {
        ((NativeArticleView) holder.itemView).setNativeArticle(nativeArticle);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, articles.get(position));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
}
