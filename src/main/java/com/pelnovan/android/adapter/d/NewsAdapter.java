/*
 * Shows news articles in a filterable list. The adapter keeps two lists: articles holds the full
 * set, and filteredArticles holds the visible subset that every count and position lookup uses.
 * NewsFilter and FilterPublishTask reassign filteredArticles directly. setArticles sorts incoming
 * articles with ArticleComparator, resets both lists and re-runs any active search. getView binds
 * the text, the writer avatar and an optional article image into rows cached through NewsHolder.
 */
package com.pelnovan.android.adapter.d;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.listener.NewsLoadCallback;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsAdapter extends BaseAdapter implements Filterable {

	Activity activity;
	/**
	 * Full article set; filtering reads it without changing it.
	 */
	ArrayList<NewsArticle> articles = new ArrayList<NewsArticle>();
	/**
	 * May be the same list object as articles when no filter is active.
	 */
	ArrayList<NewsArticle> filteredArticles = new ArrayList<NewsArticle>();
	NewsLoadCallback listener;
	private NewsFilter filter = null;
	private LayoutInflater inflater;
	private boolean hideImages;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
	private int grayColor;

	public NewsAdapter(Activity activity, List<NewsArticle> articles, boolean hideImages) {
		this.activity = activity;
		this.articles.addAll(articles);
		this.filteredArticles.addAll(articles);
		inflater = LayoutInflater.from(activity);

		this.hideImages = hideImages;
		
		imageListener = new CircleImageLoadListener();
		grayColor = activity.getResources().getColor(R.color.gray);
	}
	
	public void setListener(NewsLoadCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return filteredArticles.size();
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	public NewsArticle getArticle(int position) {
		return filteredArticles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsArticle article = getArticle(position);

		NewsHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_news_article, parent, false);
			holder = new NewsHolder(convertView);
			convertView.setTag(R.id.tag_holder_news, holder);
		} else {
			holder = (NewsHolder) convertView.getTag(R.id.tag_holder_news);
		}

		holder.titleText.setText(article.getTitle());
		holder.writerText.setText(article.getWriterName());
		// Timestamps are in seconds and become milliseconds in long arithmetic before relative
		// formatting.
		holder.dateText.setText(DateTimeUtil.formatRelative(activity, article.getTimestamp() * 1000L));

		// Hide comment counts when the article asks for it
		holder.commentCountText.setVisibility(article.hideComment() ? View.GONE : View.VISIBLE);
		holder.commentCountText.setText(Integer.toString(article.getCommentCount()));
		holder.likeCountText.setCompoundDrawablesWithIntrinsicBounds((article.isLiked() ? R.drawable.icon_like_selected : R.drawable.icon_like), 0, 0, 0);
		holder.likeCountText.setText(Integer.toString(article.getLikeCount()));
		
		String imageUrl = UrlHelper.getWriterImageUrl(article.getWriterImg());
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Writer avatars and article images share these options, decoding at a quarter of width
		// and height.
		o.inSampleSize = 4;
		DisplayImageOptions options = new DisplayImageOptions.Builder().decodingOptions(o).build();
		ImageLoadHelper.loadImage(holder.writerImage, imageUrl, article.getWriterImg(), options, imageListener);
		
		
		// With hideImages the article image is removed from layout. Otherwise an empty image value
		// shows the black_10 color resource and a non-empty one is loaded from its URL.
		if (hideImages) {
			holder.articleImage.setVisibility(View.GONE);
		} else {
			String articleImageUrl = UrlHelper.getArticleImageUrl(article.getId(), article.getImage());
			boolean useNoImage = TextUtils.isEmpty(article.getImage());
			if (!useNoImage) {
				ImageLoadHelper.loadImage(holder.articleImage, articleImageUrl, article.getImage(), options);
			} else {
				holder.articleImage.setImageResource(R.color.black_10);
			}
			holder.spaceView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Created lazily and then reused, so the stored constraint survives between calls and
	 * setArticles can read it back through toString.
	 */
	public Filter getFilter() {
		if (filter == null) {
			filter = new NewsFilter(this);
		}
		return filter;
	}

	public void setArticles(List<NewsArticle> articles) {
		if (articles == null) {
			this.articles = new ArrayList<NewsArticle>();
			filteredArticles = new ArrayList<NewsArticle>();
			notifyDataSetChanged();
		} else {
			// Sorts the caller's list in place before copying it into both internal lists; a list
			// given to the constructor keeps its order.
			Collections.sort(articles, new ArticleComparator(this));
			this.articles = new ArrayList<NewsArticle>(articles);
			filteredArticles = new ArrayList<NewsArticle>(articles);
			// The filter's toString returns the last constraint, or an empty string; a non-empty
			// one is re-run synchronously on this thread over the new articles.
			String s = getFilter().toString();	
			if (!TextUtils.isEmpty(s)) {
				// Re-apply the current filter to the new articles
				NewsFilter filter = (NewsFilter) getFilter();
				filter.applyFilter(s);
			}
			notifyDataSetChanged();
		}
	}

}
