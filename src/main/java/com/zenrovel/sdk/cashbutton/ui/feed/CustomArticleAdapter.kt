/*
 * Renders article items for the benefit library's feed by subclassing its ArticlesAdapter.
 * onCreateViewHolder inflates list_row_article_layout, whose root must be a NativeArticleView.
 * onBindViewHolder fills that view from a NativeArticle: it hides the reward text, hands the
 * creative to the MediaView along with a video listener, sets title, description and icon, and
 * picks which text views to show from the creative type. Finally it registers the article and its
 * clickable views. An exception thrown while binding is caught, so the row is filled only up to
 * the failing step.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

class CustomArticleAdapter : ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticlesAdapter.ArticleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_row_article_layout, parent, false)
        // The cast throws ClassCastException if the layout's root view is not a NativeArticleView.
        return ArticlesAdapter.ArticleViewHolder(view as NativeArticleView)
    }

    override fun onBindViewHolder(holder: ArticlesAdapter.ArticleViewHolder, nativeArticle: NativeArticle) {
        try {
            val nativeArticleViewable = holder.itemView as NativeArticleView
            val article = nativeArticle.getArticle()

            /******************************************************************************
             *                              아티클 원고
             ******************************************************************************/
            val rewardTextView = nativeArticleViewable.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward)
            // The reward label is hidden on every bind, whatever the article holds.
            rewardTextView.visibility = View.GONE

            /******************************************************************************
             *                              아티클 피드
             ******************************************************************************/
            // - Set creative
            try {
                // Media setup has its own try, so a failure here still lets the title,
                // description, icon and click registration below run.
                nativeArticleViewable.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setCreative(article.creative)

                // - Set Video Event Listener (Optional)
                nativeArticleViewable.findViewById<MediaView>(R.id.avt_cp_cbnl_media).setVideoEventListener(object : VideoEventListener {
                    override fun onVideoStarted() {
                        // 비디오 이벤트가 시작되었을 때 호출됩니다.
                    }

                    override fun onVideoEnded() {
                        // 비디오 플레이가 완료되었을 때 호출됩니다.
                    }

                    override fun onLanding() {
                        // 랜딩을 시작하면 호출됩니다.
                    }

                    override fun onError(
                        videoErrorStatus: VideoErrorStatus,
                        videoUrl: String?
                    ) {
                        // 비디오 이벤트가 실패했을 때 호출됩니다.
                    }

                    override fun onPause() {
                        // 비디오가 일시정지 되었을 때 호출됩니다.
                    }

                    override fun onResume() {
                        // 일시 정지된 비디오가 재생되었을 때 호출됩니다.
                    }

                    override fun onReplay() {
                        // 재생 완료된 비디오가 다시 재생 되었을 때 호출됩니다.
                    }
                })
            } catch (e: Exception) {
            }


            // - Set title
            val description = article.description
            // Text is set before visibility is decided, so views that end up hidden still carry
            // this item's values.
            nativeArticleViewable.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).text = article.title
            nativeArticleViewable.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).text = description

            // Glide ties the icon request to the row view's lifecycle and loads iconUrl into the
            // icon ImageView.
            Glide.with(holder.itemView)
                .load(article.iconUrl)
                .into(nativeArticleViewable.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon))


            // - Control title and description visibility based on Creative type
            val creative = article.creative
            // For example, an IMAGE creative gives true, so the title layout, title and
            // description all get false from toVisible. A null creative or any other type gives
            // false, so the title views get true and the description gets true only when it is
            // non-empty.
            val showTitleLayout = creative != null && creative.type == Creative.Type.IMAGE
            nativeArticleViewable.findViewById<LinearLayout>(R.id.avt_cp_cbnl_ly_title).toVisible(!showTitleLayout)
            nativeArticleViewable.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title).toVisible(!showTitleLayout)
            if (showTitleLayout) {
                nativeArticleViewable.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(
                    false
                )
            } else {
                nativeArticleViewable.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description).toVisible(
                    !description.isNullOrEmpty()
                )
            }


            /* 아티클 피드 클릭 설정
             *
             * clickableViews에는 피드가 클릭되었을 때 아티클을 표시하려는 View를 추가하면됩니다.
             * 단, 아티클 View 자체를 clickableViews에 넣으면 아티클 View 내부의 클릭 이벤트가 무시되는 문제가 있기 때문에
             * 내부 View 중 Clickable한 View들을 넣는 것이 좋습니다.
             ************************************************************************************/
            val clickableViews = ArrayList<View>()
            // For an IMAGE creative the title and description are hidden, so the media view is
            // then the only visible view among these clickable views.
            clickableViews.add(
                nativeArticleViewable.findViewById(R.id.avt_cp_cbnl_media)
            )
            clickableViews.add(nativeArticleViewable.findViewById(R.id.avt_cp_cbnl_tv_title))
            clickableViews.add(nativeArticleViewable.findViewById(R.id.avt_cp_cbnl_tv_description))
            nativeArticleViewable.setNativeArticle(nativeArticle)
            nativeArticleViewable.setClickableViews(clickableViews)
        } catch (e: Exception) {
        }
    }
}
