/*
 * Orders articles sticky first, then newest first. A sticky value of "yes" sorts ahead, and equal
 * sticky values compare by timestamp descending: timestamps 100 and 200 give 200 - 100 = 100 > 0,
 * so the 200 article comes first.
 */
package com.pelnovan.android.activity.news;

import com.pelnovan.android.database.NewsArticle;

import java.util.Comparator;

class StickyTimestampComparator implements Comparator<NewsArticle> {
    final NewsDetailController controller;

    StickyTimestampComparator(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(NewsArticle first, NewsArticle second) {
        if (first.getSticky().equals(second.getSticky())) {
            return (int) (second.getTimestamp() - first.getTimestamp());
        }
        if ("yes".equals(first.getSticky())) {
            return -1;
        }
        return 1;
    }
}
