/*
 * Filters the fan feed adapter's comment list by a text query. performFiltering builds a new list
 * of the comments whose fan name, favourite team id, that team's name or text contains the query,
 * ignoring case. publishResults installs that list as the adapter's visible list and refreshes the
 * adapter. An empty query restores the full list.
 */
package com.pelnovan.android.adapter;

import android.text.TextUtils;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Team;

import java.util.ArrayList;

public class CommentFilter extends PublishingFilter {

    /**
     * Last non-empty query that was published; reset to null when an empty query restores the full
     * list.
     */
    CharSequence oldConstraint;
    final FanFeedCommentAdapter adapter;

    public CommentFilter(FanFeedCommentAdapter a) {
        super();

        adapter = a;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Comment> filteredList = new ArrayList<Comment>();
        if (TextUtils.isEmpty(constraint)) {
            filteredList.addAll(adapter.allComments);
        } else {
            try {
                for (Comment comment : adapter.allComments) {

                    String constraintText = constraint.toString().toUpperCase();

                    // The checks form an else-if chain, so a comment matching several fields is
                    // added once; the query "ab" matches a fan named "Abby" before the team or
                    // text is tested.
                    if (comment.getFanName().toUpperCase().contains(constraintText)) {
                        filteredList.add(comment);
                    } else if (comment.getFavTeamId() != null
                            && comment.getFavTeamId().toUpperCase().contains(constraintText)) {
                        filteredList.add(comment);
                    } else {
                        Team team = comment.getFavTeamId() == null
                                ? null : Team.getTeamById(comment.getFavTeamId());
                        if (team != null && team.getName().toUpperCase().contains(constraintText)) {
                            filteredList.add(comment);
                        } else if (comment.getText().toUpperCase().contains(constraintText)) {
                            filteredList.add(comment);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while scanning is rethrown unchecked instead of yielding a partial
                // list.
                throw new RuntimeException(e);
            }

        }
        results.values = filteredList;
        results.count = filteredList.size();
        return results;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (TextUtils.isEmpty(constraint)) {
            // The visible list becomes the full list object itself, not a filtered copy.
            adapter.visibleComments = adapter.allComments;
            oldConstraint = null;
        } else {
            adapter.visibleComments = (ArrayList<Comment>) results.values;
            oldConstraint = constraint;
        }
        adapter.notifyDataSetChanged();
    }
}
