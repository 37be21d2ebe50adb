/*
 * Runs the friend and comment commands for a fresh fan. Results are read from the session's friend
 * list, the local Comment rows and the server's profile. A FriendListCommand follows each add or
 * remove in the same run, so the session list is read only after it has been reloaded.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.command.fanfeed.AddFriendCommand;
import com.pelnovan.android.command.fanfeed.FanFeedCommentCommand;
import com.pelnovan.android.command.fanfeed.FriendListCommand;
import com.pelnovan.android.command.fanfeed.IgnoreFanCommand;
import com.pelnovan.android.command.fanfeed.LikeCommentCommand;
import com.pelnovan.android.command.fanfeed.RemoveFriendCommand;
import com.pelnovan.android.command.fanfeed.ReportCommentCommand;
import com.pelnovan.android.command.fanfeed.SendCommentCommand;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.android.util.UserSession;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Friends, ignoring a fan, and the fan feed's comments: post, like and flag. */
public class SocialTest extends AgainstStandIn {

    @Test
    public void friendsAndIgnoredFans() throws Exception {
        String name = newFan("Social");
        List<Intent> added = listen("ADD_FRIEND_BROADCAST");
        // Two adds, then a reload of the friend list into the session.
        run(new AddFriendCommand("bob"), new AddFriendCommand("carol"), new FriendListCommand());
        // One ADD_FRIEND_BROADCAST per added friend.
        assertEquals(2, added.size());
        assertEquals(Arrays.asList("bob", "carol"), UserSession.getInstance().getFriends());

        // Removing bob and reloading leaves only carol in the session.
        run(new RemoveFriendCommand("bob"), new FriendListCommand());
        assertEquals(Arrays.asList("carol"), UserSession.getInstance().getFriends());

        // Ignoring is checked only on the server, through the profile's ignored_fans array.
        run(new IgnoreFanCommand("carol"));
        assertEquals("[\"carol\"]", server(name, "/profile/show?fan_name=" + name).getJSONObject("fan")
                .getJSONObject("profile").getJSONArray("ignored_fans").toString());
    }

    @Test
    public void postLikeAndFlagAComment() throws Exception {
        String name = newFan("Shout");
        // The feed is reloaded right after posting, so the new comment reaches the local Comment
        // table.
        run(new SendCommentCommand("", "Hello from " + name, CommentType.FAN_FEED.getType()), new FanFeedCommentCommand(false));
        // The comment is found by its text, which includes the fan name and so differs from fan to
        // fan.
        Comment mine = db.getCommentDao().queryForEq("text", "Hello from " + name).get(0);
        assertEquals(name, mine.getFanName());

        // Like and flag run in order in one call, and the like shows locally at once.
        run(new LikeCommentCommand(mine.getId()), new ReportCommentCommand(mine.getId()));
        assertTrue(db.getCommentDao().queryForId(mine.getId()).isLiked());
        // The feed reload then replaces the local row with the server's view, so the checks after
        // it show that the server kept the like, a count of 1 and the flag.
        run(new FanFeedCommentCommand(false));
        Comment again = db.getCommentDao().queryForId(mine.getId());
        assertTrue(again.isLiked());
        assertEquals(1, again.getLikeCount());
        assertTrue(again.isFlaggedInappropriate());
    }
}
