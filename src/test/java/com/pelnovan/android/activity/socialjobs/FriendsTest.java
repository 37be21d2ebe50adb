/*
 * Drives the friend screens end to end through ScreenTest's helpers. Each test makes a fan with
 * newFan, opens an activity by its intent, and waits for visible text before it acts. Rows are
 * found by scanning the list's laid-out children for a name, so only rows on screen can be
 * clicked. Results are checked in the shown UI, in a toast, or by querying the server.
 */
package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.friends.FindFriendsActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.fragment.findfriends.InviteAdapter;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The friend list and a friend's action sheet, and finding fans by name and adding them as friends. */
public class FriendsTest extends ScreenTest {

    @Test
    public void viewTheFriendList() throws Exception {
        newFan("List");
        // Adds bob and Veteran as friends before the list opens, so the first load can show both;
        // the names go as one comma-separated string.
        new AddFriendsRequest(app, "bob,Veteran").execute();
        FriendListActivity friends = open(FriendListActivity.class, FriendListActivity.createIntent(app));
        waitFor("the friends", () -> texts(friends).contains("bob") && texts(friends).contains("Veteran"));

        // A row opens the friend's action sheet.
        ListView list = (ListView) friends.findViewById(R.id.friendsListView);
        // Only laid-out children are scanned, and the child index is passed as the adapter
        // position; the two agree only while the first visible row is row 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("bob")) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        // Gives the sheet time to be added after the click before it is looked up by its tag.
        idle(200);
        FanActionFragment sheet = (FanActionFragment) friends.getSupportFragmentManager()
                .findFragmentByTag(FanActionFragment.TAG6);
        assertNotNull("no action sheet", sheet);
        // The name must appear in the dialog's own window, not in the activity behind it.
        assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains("bob"));
    }

    @Test
    public void findAFanAndAddAFriend() throws Exception {
        String fan = newFan("Find");
        FindFriendsActivity find = open(FindFriendsActivity.class, FindFriendsActivity.createIntent(app));
        // The add button is an action view in the options menu, so it is clicked directly rather
        // than through selecting a menu item.
        Menu menu = shadowOf(find).getOptionsMenu();
        assertNotNull("no menu", menu);
        View add = menu.findItem(R.id.action_add).getActionView();
        add.performClick();
        idle(100);
        // Clicking add with no fan selected must show this toast.
        assertEquals("Select at least one fan", toast());

        ((EditText) find.findViewById(R.id.comment_input)).setText("caro");
        // Typing a partial name starts the search; the wait ends once a row containing carol
        // appears.
        waitFor("the search result", () -> texts(find).contains("carol"));
        ListView list = (ListView) find.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("carol")) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        add.performClick();
        // Polls the server's friend list for the fan made above until its JSON names carol, so the
        // test passes only once the request has reached the server.
        waitFor("the friend on the server", () -> server(fan, "/friend/list?fan_name=" + fan).toString()
                .contains("\"fan_name\":\"carol\""));
    }

    /** Inviting from the search: a fan whose name is part of an invited fan's name can be picked. */
    @Test
    public void pickAFanWhoseNameIsPartOfAnInvitedOne() throws Exception {
        newFan("Invite");
        FindFriendsActivity find = open(FindFriendsActivity.class, FindFriendsActivity.createIntent(app)
                .putExtra(FindFriendsActivity.INVITED_IDS_EXTRA, "bob,carolyn"));
        ((EditText) find.findViewById(R.id.comment_input)).setText("caro");
        waitFor("the search result", () -> texts(find).contains("carol"));
        StickyListHeadersListView sticky = (StickyListHeadersListView) find.findViewById(R.id.stickyFriendsListView);
        ListView list = sticky.getWrappedList();
        // Every visible row containing carol is clicked, so a carolyn row, if listed, is clicked
        // too; the expected selection of just carol then also needs the invited carolyn to stay
        // unselected.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("carol")) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        // Rows are clicked through the wrapped ListView, while the selection is read from the
        // sticky view's adapter.
        assertEquals(Arrays.asList("carol"), ((InviteAdapter) sticky.getAdapter()).getSelectedNames());
    }
}
