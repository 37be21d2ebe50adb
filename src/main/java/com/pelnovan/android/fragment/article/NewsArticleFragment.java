/*
 * Shows one news article: its image, title, writer, date, counts, text and an optional link. Views
 * are looked up once in onActivityCreated and filled in by showArticle, which the host calls with
 * the article to display. The host activity, when it implements NewsScreen, provides the news
 * adapter used to mark articles viewed and to refresh, and the click listeners for like, comments
 * and link reach that same adapter through this fragment's package-visible host field. Image
 * loading options and listeners are built on first use and then reused for every later article.
 */
package com.pelnovan.android.fragment.article;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.listener.NewsScreen;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.ImageLoaderDisplayListener;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

/**
 * Fragment for displaying a news article.
 */
public class NewsArticleFragment extends SwipeRefreshFragment {

    /**
     * Built on first use in loadArticleImages and shared by the writer image and the article
     * image.
     */
    private DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions;
    private ImageView articleImage;
    private TextView titleView;
    private CircleImageView writerImageView;
    private TextView writerNameView;
    private TextView dateView;
    private TextView likeCountView;
    private TextView commentCountView;
    private TextView textView;

    private TextView urlView;
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener writerImageOptions;
    /**
     * Null when the activity does not implement NewsScreen; listeners and showArticle check it
     * before use.
     */
    NewsScreen host;

    public static NewsArticleFragment newInstance() {
        NewsArticleFragment fragment = new NewsArticleFragment();
        return fragment;
    }

    @Override
    protected int getSwipeableChildId() {
        return -1;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof NewsScreen) {
            host = (NewsScreen) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        bindHeaderViews(root);
        bindBodyViews(root);
        setToolTipsVisible(true);
    }

    private void bindHeaderViews(View root) {
        articleImage = (ImageView) root.findViewById(R.id.news_article_image);
        titleView = (TextView) root.findViewById(R.id.news_article_title);
        writerImageView = (CircleImageView) root.findViewById(R.id.news_article_writerImg);
        writerNameView = (TextView) root.findViewById(R.id.news_article_writer);
        dateView = (TextView) root.findViewById(R.id.news_article_date);
        likeCountView = (TextView) root.findViewById(R.id.news_article_likeCount);
        commentCountView = (TextView) root.findViewById(R.id.news_article_commentCount);
        // The counts double as buttons, so their listeners are attached together with the views.
        likeCountView.setOnClickListener(new LikeClickListener(this));
        commentCountView.setOnClickListener(new CommentsOpenClickListener(this));
    }

    private void bindBodyViews(View root) {
        textView = (TextView) root.findViewById(R.id.news_article_text);
        urlView = (TextView) root.findViewById(R.id.news_article_url);
        urlView.setOnClickListener(new ArticleUrlClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_article;
    }

    @Override
    public void refreshData() {
        // Without a host adapter there is nothing to reload, so only the tooltips are hidden.
        if ((host == null) || (host.getNewsAdapter() == null)) {
            setToolTipsVisible(false);
        } else {
            host.getNewsAdapter().refresh();
        }
    }

    /**
     * Must be called after onActivityCreated has bound the views. A null article, or no host or
     * host adapter, makes it return before any view is touched, and the article is then not marked
     * viewed.
     */
    public void showArticle(NewsArticle newsArticle) {

        if ((newsArticle == null) || (host == null) || (host.getNewsAdapter() == null)) {
            return;
        }
        // Marking happens before any rendering, so the view is recorded even if a later step
        // fails.
        host.getNewsAdapter().markArticleViewed(newsArticle.getId());
        titleView.setText(newsArticle.getTitle());

        // Hidden comments remove the count view from the layout; the number is still set so it is
        // correct if the view is shown again.
        commentCountView.setVisibility(newsArticle.hideComment() ? View.GONE : View.VISIBLE);
        commentCountView.setText(Integer.toString(newsArticle.getCommentCount()));
        // liked articles show the selected like icon
        int drawableInt = (newsArticle.isLiked()) ? R.drawable.icon_like_selected : R.drawable.icon_like;
        likeCountView.setCompoundDrawablesWithIntrinsicBounds(drawableInt, 0, 0, 0);
        likeCountView.setText(Integer.toString(newsArticle.getLikeCount()));

        writerNameView.setText(newsArticle.getWriterName());
        // The timestamp is multiplied by 1000L, treating it as seconds: 1500 becomes 1500000 ms,
        // and the long factor keeps the product from overflowing int.
        dateView.setText(DateTimeUtil.formatRelative(getActivity(), newsArticle.getTimestamp() * 1000L));
        textView.setText(newsArticle.getText());

        loadArticleImages(newsArticle);

        // An empty or null link label hides the link row; otherwise the label is shown and
        // ArticleUrlClickListener opens the URL.
        if (TextUtils.isEmpty(newsArticle.getUrlName())) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setVisibility(View.VISIBLE);
            urlView.setText(newsArticle.getUrlName());
        }
    }

    private void loadArticleImages(NewsArticle newsArticle) {
        // With inSampleSize 4 the bitmap is decoded at a quarter of its width and height, about
        // one sixteenth of the pixels, for both images.
        if (displayOptions == null) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = 4;
            displayOptions = new DisplayImageOptions.Builder().decodingOptions(decodeOptions).build();
        }
        if (writerImageOptions == null) {
            writerImageOptions = new CircleImageLoadListener();
        }

        if (imageOptions == null) {
            imageOptions = new ImageLoaderDisplayListener();
        }
        String writerImgUrl = UrlHelper.authorImageUrl(newsArticle.getWriterImg());
        // If no writer image URL can be built, a placeholder drawable is shown so an earlier
        // article's writer image does not stay on screen.
        if (!TextUtils.isEmpty(writerImgUrl)) {
            ImageLoadHelper.loadImage(writerImageView, writerImgUrl,
                    newsArticle.getWriterImg(), displayOptions, writerImageOptions);
        } else {
            writerImageView.setImageResource(R.drawable.fan_placeholder_m);
        }
        String imgUrl = UrlHelper.newsUrl(newsArticle.getId(), newsArticle.getImage());
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadHelper.loadImage(articleImage, imgUrl,
                    newsArticle.getImage(), displayOptions, imageOptions);
        } else {
            articleImage.setImageResource(R.color.gray);
        }
    }
}
