/*
 * Loader callbacks for the current article's comments, which NewsDetailController runs as loader
 * id 3. Each result replaces the controller's comments list, and the comments panel moves from its
 * loading state to loaded.
 */
package com.pelnovan.android.activity.news;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.loader.news.NewsCommentsLoader;

import java.util.ArrayList;
import java.util.List;

class CommentLoaderCallbacks implements LoaderCallbacks<List<Comment>> {
    final NewsDetailController controller;

    CommentLoaderCallbacks(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public Loader<List<Comment>> onCreateLoader(int id, Bundle args) {
        controller.setCommentsPanel(false);
        return new NewsCommentsLoader(controller.activity, controller.articleId);
    }

    @Override
    public void onLoadFinished(Loader<List<Comment>> loader, List<Comment> data) {
        // The list is replaced wholesale, so local edits such as likes or removed reported
        // comments last only until the next load.
        controller.comments = new ArrayList<>(data);
        controller.setCommentsPanel(true);
    }

    @Override
    public void onLoaderReset(Loader<List<Comment>> loader) {
        controller.setCommentsPanel(false);
        // Hands the controller's current article id to the old loader.
        if ((loader instanceof NewsCommentsLoader)) {
            ((NewsCommentsLoader) loader).setRelatedId(controller.articleId);
        }
    }
}
