package com.pelnovan.android.activity.contests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.command.contests.ContestLeaderboardCommand;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.contests.LeaderboardFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.walkingdead.R;

/**
 * Full leaderboard of one contest. The leaderboard is fetched when the screen opens and again on
 * pull-to-refresh.
 */
public class ContestLeaderboardActivity extends ConfigurableActionBarActivity implements FragmentClickListener {

    static final String CONTEST_ID_EXTRA = "contest_id";

    String contestId;

    public static Intent newIntent(Activity activity, String contestId) {
        Intent intent = new Intent(activity, ContestLeaderboardActivity.class);
        intent.putExtra(CONTEST_ID_EXTRA, contestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLeaderboard();
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        contestId = getIntent().getStringExtra(CONTEST_ID_EXTRA);
        return LeaderboardFragment.newInstance(contestId);
    }

    @Override
    public int requestCardDetailLoader() {
        return R.string.leaderboard_title;
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
    }

    void loadLeaderboard() {
        BackgroundExecutor.execute(new SubmitCommandRunnable(this, new ContestLeaderboardCommand(contestId)));
    }

    @Override
    public void onViewClicked(SwipeRefreshFragment fragment, View view) {
        loadLeaderboard();
    }
}
