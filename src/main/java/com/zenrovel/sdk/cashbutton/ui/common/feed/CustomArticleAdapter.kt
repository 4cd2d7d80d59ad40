/*
 * Supplies a custom row layout for an article feed. onCreateViewHolder inflates the row binding
 * and wraps it in CustomArticleViewHolder. onBindViewHolder fills that holder from a NativeArticle
 * and then calls the base adapter's own binding. bindArticle sets the title, description and icon,
 * hides the text views for image creatives, and hands the article and its clickable views to the
 * row root.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowArticleLayoutBinding
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.core.models.Article
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter.ArticleViewHolder
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

internal class CustomArticleAdapter : ArticlesAdapter<CustomArticleAdapter.CustomArticleViewHolder>() {

    /**
     * The cast assumes the holder came from onCreateViewHolder below; any failure while binding is
     * only printed, and super is still called for the holder either way.
     */
    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        try {
            (holder as CustomArticleViewHolder).bindArticle(nativeArticle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onBindViewHolder(holder, nativeArticle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomArticleViewHolder {
        val binding: AvtcbLyListRowArticleLayoutBinding =
            AvtcbLyListRowArticleLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomArticleViewHolder(binding)
    }

    inner class CustomArticleViewHolder(
        private val itemBinding: AvtcbLyListRowArticleLayoutBinding
    ) : ArticleViewHolder(itemBinding.root) {
        fun bindArticle(nativeArticle: NativeArticle) {
            val article: Article = nativeArticle.article

            // The reward label is hidden on every row regardless of the article.
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvReward.visibility = View.GONE

            val mediaView: MediaView = itemBinding.avtcbLyComponentFeedRow.avtCpCbnlMedia
            try {
                // All callbacks are empty, so registering the listener only replaces whatever
                // listener the view held before; an exception here is ignored so the rest of the
                // row still binds.
                mediaView.setVideoEventListener(object : VideoEventListener {
                    override fun onVideoStarted() {}
                    override fun onResume() {}
                    override fun onPause() {}
                    override fun onReplay() {}
                    override fun onLanding() {}
                    override fun onVideoError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {}
                    override fun onVideoEnded() {}
                })
            } catch (e: Exception) {
            }

            // A null description becomes "" here so the visibility test below can use isNotEmpty,
            // while the TextView itself still receives the raw, possibly null, value.
            val descriptionText: String = article.description ?: ""
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvTitle.text = article.title
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.text = article.description

            Glide.with(itemBinding.root)
                .load(article.iconUrl)
                .into(itemBinding.avtcbLyComponentFeedRow.avtCpCbnlIvIcon)

            val creative: Creative? = article.creative
            // A null creative compares unequal to IMAGE, so such rows are treated as non-image and
            // keep their text.
            val isImageArticle: Boolean = creative?.type == Creative.Type.IMAGE

            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlLyTitle.toVisible(!isImageArticle)
            itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvTitle.toVisible(!isImageArticle)
            // For example, an image creative hides the title container, title and description; a
            // non-image article whose description is null or "" shows the title but hides the
            // description.
            if (isImageArticle) {
                itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.toVisible(false)
            } else {
                itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription.toVisible(descriptionText.isNotEmpty())
            }

            // Only media, title and description are registered; the icon and reward views are not
            // in this list.
            val clickableViews: Collection<View> = mutableListOf<View>().apply {
                this.add(itemBinding.avtcbLyComponentFeedRow.avtCpCbnlMedia)
                this.add(itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvTitle)
                this.add(itemBinding.avtcbLyComponentFeedRow.avtCpCbnlTvDescription)
            }

            // The article is set before the clickable views on the row root, whose type comes from
            // the binding layout.
            itemBinding.root.nativeArticle = nativeArticle
            itemBinding.root.clickableViews = clickableViews


        }
    }


}
