/*
 * Shows one home-feed recommendation card in one of three states: a skeleton placeholder, a topic
 * card or an article card. Each state is made visible by toggling three layouts in a shared view
 * binding. bindRecommend picks the topic or article path from a numeric type and binds only the
 * first item of the matching list. The article path fills the header image, text, counter, author
 * and up to three clickable topic chips, and the width-dependent parts are skipped while the view
 * still has zero width. A short post's image size, stored as a view tag, is read back later by
 * showSkeleton so the placeholder can match that image's shape.
 */
package com.lorlanex.android.examchannel.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velrono.data.server.discover.entity.ArticleInfo
import com.velrono.data.server.discover.entity.ArticleTopic
import com.velrono.data.server.discover.entity.DiscoverTopic
import com.velrono.data.server.mall.response.RecommendDetailRes
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.examchannel.databinding.HomeMallRecommendDiscoverCardViewBinding
import com.lorlanex.android.examchannel.databinding.HomeMallRecommendDiscoverTopicTextBinding
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.RandomUtils
import com.lorlanex.android.service.AppRouter

import java.text.DecimalFormat
import java.util.regex.Pattern

class HomeRecommendDiscoverCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Corner radius of 4dp in pixels, applied only to the two top corners of the header image.
     */
    private val cornerRadius = DisplayUtils.dpToPx(context, 4F)
    /**
     * Inflated without a parent and attached in init, so every bind method works on these child
     * views.
     */
    private val binding: HomeMallRecommendDiscoverCardViewBinding =
        HomeMallRecommendDiscoverCardViewBinding.inflate(LayoutInflater.from(context))
    private val introLines: ArrayList<String> = arrayListOf(
        "我们可以使用库函数arrayOf()来创建一",
        "Kotlin 也有无装箱开销的专门的类来表示原生类型",
        "有继承关系",
        "们有同样的方法属性集。它们也"
    )
    init {
        addView(binding.root)
    }

    /**
     * Type 3 binds the first DiscoverTopic; any other type binds the first ArticleInfo. A null or
     * empty list changes nothing, so a skeleton shown earlier stays visible.
     */
    fun bindRecommend(type: Int, recommendData: RecommendDetailRes.DataBean) {
        if (type == 3) {
            val discoverData = recommendData.topic
            if (discoverData != null && !discoverData.isEmpty()) {
                bindTopic(discoverData[0])
            }
        } else {
            val discoverData = recommendData.article
            if (discoverData != null && !discoverData.isEmpty()) {
                bindArticle(discoverData[0])
            }
        }
    }

    /**
     * Counts below 10000 are shown as-is; larger counts are divided by 10000 and given the
     * ten-thousand suffix with two decimals, e.g. 9999 gives "9999" and 12345 gives 1.2345,
     * formatted as "1.23" plus the suffix.
     */
    private fun formatCount(count: Int): String {
        return if (count < 10000) {
            "$count"
        } else {
            DecimalFormat("##.00").format(count / 10000.0) + "万"
        }
    }

    /**
     * Shows the article layout and chooses the header source per contentType: 0 is a short post, 1
     * a long article, 2 a video. Any other value leaves url empty, so the header and type label
     * are hidden.
     */
    private fun bindArticle(articleInfo: ArticleInfo) {
        binding.skeletonLayout.visibility = View.GONE
        binding.topicLayout.visibility = View.GONE
        binding.articleLayout.visibility = View.VISIBLE
        // Topic chips are cleared before setupTopic appends new ones, so a reused card does not
        // pile up chips from earlier binds.
        binding.topicContainer.removeAllViews()
        var url = ""
        var imgRatio: String? = null
        // A height of 0 together with a ratio lets the ratio size the header. A positive height is
        // used when no usable ratio exists.
        var height = 0
        when (articleInfo.contentType) {
            0 -> {
                binding.tvType.setText("动态")
                val articleImages = articleInfo.shortArticlePictures
                if (articleImages != null && articleImages.isNotEmpty()) {
                    val image = articleInfo.shortArticlePictures[0]
                    url = image.url
                    imgRatio = "${image.width}:${image.height}"
                    // Stores the first picture's size on the view so a later showSkeleton(4) can
                    // draw a placeholder with the same shape.
                    setTag(R.id.tag_size, Size(image.width, image.height))
                }
                setupShortContent(articleInfo)
                binding.tvCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_mall_ic_discover_discuss, 0, 0, 0)
                binding.tvCount.text = formatCount(articleInfo.replyCount)
                setupTopic(articleInfo)
            }
            1 -> {
                binding.tvType.setText("文章")
                // Hidden here, but setupTopic below sets the container's visibility again from the
                // topics and the width.
                binding.topicContainer.visibility = View.GONE
                val articleImage = articleInfo.customPic
                if (articleImage != null) {
                    // A custom picture with no url falls back to longPic at the fixed article
                    // height. A url with a non-positive width or height is kept but gets the fixed
                    // height instead of a ratio.
                    if (articleImage.url.isNullOrEmpty()) {
                        url = articleInfo.longPic
                        height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_article_image_height)
                    } else {
                        url = articleImage.url
                        if (articleImage.width > 0 && articleImage.height > 0) {
                            imgRatio = "${articleImage.width}:${articleImage.height}"
                        } else {
                            height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_article_image_height)
                        }
                    }
                } else {
                    height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_article_image_height)
                    url = articleInfo.longPic
                }
                binding.tvTitle.text = articleInfo.title
                binding.tvCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_mall_ic_discover_see, 0, 0, 0)
                binding.tvCount.text = formatCount(articleInfo.viewCount)
                setupTopic(articleInfo)
            }
            2 -> {
                binding.tvType.setText("视频")
                binding.tvTitle.text = articleInfo.title
                binding.tvCount.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_mall_ic_discover_see, 0, 0, 0)
                binding.tvCount.text = formatCount(articleInfo.viewCount)
                // The gif is used only when its url and both dimensions are valid; otherwise
                // longPic is shown at the fixed video height.
                if (!articleInfo.gifUrl.isNullOrEmpty() && articleInfo.gifWidth > 0 && articleInfo.gifHeight > 0) {
                    url = articleInfo.gifUrl
                    imgRatio = "${articleInfo.gifWidth}:${articleInfo.gifHeight}"
                } else {
                    height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_video_image_height)
                    url = articleInfo.longPic
                }
                setupTopic(articleInfo)
            }
        }

        if (url.isNotEmpty()) {
            binding.tvType.visibility = View.VISIBLE
            binding.ivHeader.visibility = View.VISIBLE
            // a fixed height is used when no ratio is known, otherwise the ratio sizes the image
            binding.ivHeader.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.height = height
                this.dimensionRatio = imgRatio
            }
            Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ec_default_hqwx)
                .transform(GranularRoundedCorners(cornerRadius.toFloat(), cornerRadius.toFloat(), 0F, 0F))
                .into(binding.ivHeader)
        } else {
            binding.tvType.visibility = View.GONE
            binding.ivHeader.visibility = View.GONE
        }

        val articleAuthor = articleInfo.author
        if (articleAuthor != null) {
            // The verified badge is added only once the view has a width, since the available name
            // width is derived from it.
            if (articleAuthor.isV && width > 0) {
                val ellipsis = SpannableStringBuilder("…")
                // Available width is the card width minus 40dp and the counter's current width,
                // e.g. 360 px - 120 px - 60 px leaves 180 px.
                val maxWidth = width - DisplayUtils.dpToPx(context, 40F) - binding.tvCount.width
                val `is` = ImageSpan(binding.root.context, R.mipmap.discover_ic_official)
                val span = SpannableString("1")
                span.setSpan(`is`, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The badge span is appended after the ellipsis character, so a truncated name
                // still ends with the badge.
                ellipsis.append(span)
                binding.tvAuthorName.setEllipsizedText(
                    SpannableStringBuilder(articleInfo.author.name).append(" ").append(span),
                    maxWidth,
                    ellipsis
                )
            } else {
                binding.tvAuthorName.text = articleInfo.author.name
            }
            // The avatar loads as a circle crop with a personal-avatar placeholder, and only when
            // an author is present.
            Glide.with(context)
                .load(articleInfo.author.pic)
                .apply(RequestOptions.placeholderOf(R.mipmap.default_ic_avatar_personal).circleCrop())
                .into(binding.ivAvatar)
        }
    }

    /**
     * Topics are hidden when the list is missing or empty, or when the view has not been laid out
     * yet (width 0 or less).
     */
    private fun setupTopic(articleInfo: ArticleInfo) {
        if (articleInfo.articleTopics == null || articleInfo.articleTopics.isEmpty() || width <= 0) {
            binding.topicContainer.visibility = View.GONE
        } else {
            // Each chip may use the card width less 16dp before it is cut and closed with an
            // ellipsis and a trailing #.
            val viewWidth = width - DisplayUtils.dpToPx(context, 16F)
            binding.topicContainer.visibility = View.VISIBLE
            // At most three chips are added, in list order.
            val size = Math.min(articleInfo.articleTopics.size, 3)
            for (i in 0 until size) {
                val topicBinding = HomeMallRecommendDiscoverTopicTextBinding
                    .inflate(LayoutInflater.from(context))
                topicBinding.root.setEllipsizedText(
                    "#${articleInfo.articleTopics[i].topicName}#",
                    viewWidth,
                    "…#"
                )
                // The plain tag holds the topic id and is cast back to Long on click; the position
                // tag is sent to the router as a 1-based string.
                topicBinding.root.tag = articleInfo.articleTopics[i].id
                topicBinding.root.setTag(R.id.tag_position, i)
                topicBinding.root.setOnClickListener {
                    val position = it.getTag(R.id.tag_position) as Int
                    AppRouter.startTopicDetailActivity(it.context, (it.tag as Long), "考试频道页", "更多推荐", "${position + 1}")
                }
                binding.topicContainer.addView(topicBinding.root)
            }
        }
    }

    // drops a leading "#topic#" from the content when it names one of the article's topics
    private fun setupShortContent(articleInfo: ArticleInfo) {
        // Only the first #...# run is checked, and it is removed only when it starts at index 0
        // and equals one of the article's topic names.
        val matcher =
            Pattern.compile("#[^#]+#").matcher(articleInfo.content)
        var discoverContent: CharSequence = articleInfo.content
        if (matcher.find()) {
            if (matcher.start() == 0) {
                // Drops the two # characters, e.g. "#Math# hello" gives topicName "Math". If Math
                // is a topic, the remaining " hello" is trimmed to "hello".
                val topicName = articleInfo.content.subSequence(matcher.start() + 1, matcher.end() - 1)
                if (!articleInfo.articleTopics.isNullOrEmpty()) {
                    val topics = articleInfo.articleTopics.filter { articleTopic: ArticleTopic ->
                        articleTopic.topicName == topicName
                    }
                    if (!topics.isNullOrEmpty()) {
                        // Content that is nothing but the topic tag becomes an empty title.
                        discoverContent = if (matcher.end() == articleInfo.content.length) {
                            ""
                        } else {
                            articleInfo.content.subSequence(matcher.end(), articleInfo.content.length)
                        }
                    }
                }
            }
        }
        binding.tvTitle.text = discoverContent.trim()
    }

    /**
     * Shows the topic layout and fills the name, the instruction and the participant count from
     * the topic.
     */
    private fun bindTopic(topic: DiscoverTopic) {
        apply {
            binding.skeletonLayout.visibility = View.GONE
            binding.topicLayout.visibility = View.VISIBLE
            binding.articleLayout.visibility = View.GONE
            binding.tvTopicName.text = "# ${topic.topicName}"
            binding.tvTopicInstruction.text = topic.instruction
            binding.tvTopicTalkNum.text = "${formatCount(topic.getTalkNumInt())}人参与"
            // Shows up to five avatar slots, one per participant, e.g. 3 participants show slots 1
            // to 3 and hide slots 4 and 5.
            val size = Math.min(topic.talkNumInt, 5)
            val iconList = arrayOf<ImageView?>(
                this.binding.ivTopicAvatar1,
                this.binding.ivTopicAvatar2,
                this.binding.ivTopicAvatar3,
                this.binding.ivTopicAvatar4,
                this.binding.ivTopicAvatar5
            )
            // With no participants, every avatar and the "more" indicator are hidden.
            if (size == 0) {
                for (icon in iconList) {
                    icon?.visibility = View.GONE
                }
                binding.ivTopicAvatarMore.visibility = View.GONE
            } else {
                // The "more" indicator follows this card's own visibility only when there are more
                // than five participants.
                binding.ivTopicAvatarMore.visibility =
                    if (topic.getTalkNumInt() > 5) this.visibility else GONE
                // Asks for size numbers below 50 from RandomUtils; each value plus one picks an
                // avatar image for one visible slot.
                val choseArray = RandomUtils.randomNumbers(50, size)
                for (i in 0..4) {
                    if (i < size) {
                        val iconView = iconList[i]
                        iconView?.visibility = this.visibility
                        iconView?.let {
                            Glide.with(this.context)
                                .load("http://www.school.example/images/ai/${choseArray[i] + 1}.png")
                                .apply(RequestOptions.Z0())
                                .into(it)
                        }
                    } else {
                        iconList[i]?.visibility = GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the skeleton layout and sizes its image placeholder for the expected content type
     * before real data arrives.
     */
    fun showSkeleton(type: Int) {
        val lp = binding.skeletonAvatar.layoutParams as ConstraintLayout.LayoutParams

        var height = 0
        // Starts from the placeholder's current ratio, so types other than 4 keep whatever ratio
        // the layout already had.
        var imgRatio: String? = lp.dimensionRatio
        when (type) {
            1 -> {
                height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_article_image_height)
            }
            2 -> {
                height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_video_image_height)
            }
            4 -> {
                // Type 4 uses the image size that a content-type-0 bind stored in tag_size. If
                // nothing was stored yet, it falls back to the fixed dynamic height.
                val tag = getTag(R.id.tag_size)
                if (tag is Size) {
                    imgRatio = "${tag.width}:${tag.height}"
                } else {
                    height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_dynamic_image_height)
                }
            }
            else -> {
                height = context.resources.getDimensionPixelSize(R.dimen.home_mall_discover_article_image_height)
            }
        }
        binding.skeletonAvatar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.height = height
            this.dimensionRatio = imgRatio
        }
        // Only the skeleton stays visible; the next bindRecommend hides it again.
        binding.skeletonLayout.visibility = View.VISIBLE
        binding.topicLayout.visibility = View.GONE
        binding.articleLayout.visibility = View.GONE
    }
}
