/*
 * Orders news articles with sticky ones first and, among articles sharing a sticky value, newest
 * timestamp first.
 */
package com.pelnovan.android.adapter.d;

import com.pelnovan.android.database.NewsArticle;

import java.util.Comparator;

class ArticleComparator implements Comparator {

	final NewsAdapter adapter;

	ArticleComparator(NewsAdapter newsadapter) {
		adapter = newsadapter;
	}

	@Override
    public int compare(Object o1, Object o2) {
    	NewsArticle a = (NewsArticle) o1;
    	NewsArticle b = (NewsArticle) o2;
        return compareArticles(a, b);
    }

    public int compareArticles(NewsArticle lhs, NewsArticle rhs) {
		// Equal sticky values with timestamps 100 (lhs) and 200 (rhs) give 200 - 100 = 100, so the
		// newer one sorts first; differing values put the "yes" side first.
		return lhs.getSticky().equals(rhs.getSticky()) ? (int) (rhs
				.getTimestamp() - lhs.getTimestamp()) : ("yes"
				.equals(lhs.getSticky()) ? -1 : 1);
	}
}
