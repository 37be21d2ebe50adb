package com.pelnovan.android.fragment.findfriends;

import static com.pelnovan.android.activity.ScreenTest.idle;
import static com.pelnovan.android.activity.ScreenTest.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The invite list: fans not yet invited first, the invited ones after them under their own header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InviteAdapterTest {

    private static InviteItem fan(String name) {
        return new InviteItem(name, 0, 0f, 0f, "", 0);
    }

    /** The contest's invited fans, applied once the friends are shown, move the rows they name. */
    @Test
    public void invitedFansAppliedAfterTheListShowsComeLast() throws Exception {
        InviteAdapter adapter = new InviteAdapter(RuntimeEnvironment.getApplication(), 0, new ArrayList<InviteItem>());
        adapter.setItems(new ArrayList<InviteItem>(Arrays.asList(fan("amy"), fan("bob"), fan("cat"))));
        idle(2000);

        adapter.setInvitedIds("amy");
        waitFor("amy last", () -> "amy".equals(adapter.getItem(2).getPlayerId()));
        assertEquals(Arrays.asList(0L, 0L, 1L),
                Arrays.asList(adapter.getHeaderId(0), adapter.getHeaderId(1), adapter.getHeaderId(2)));
    }
}
