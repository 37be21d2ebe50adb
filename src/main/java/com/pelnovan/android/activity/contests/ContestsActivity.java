package com.pelnovan.android.activity.contests;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.command.contests.ClaimPrizeCommand;
import com.pelnovan.android.command.contests.ContestListCommand;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.contests.ContestListFragment;
import com.pelnovan.android.fragment.contests.ContestListPagerFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.TapjoyHelper;
import com.pelnovan.walkingdead.R;

import java.util.HashSet;

/**
 * The contests screen: a pager of contest lists, one per ContestPeriod. Each list page asks this
 * activity to fetch its period; pulling a list down fetches it again.
 */
public class ContestsActivity extends BaseNavigationDrawerActivity
        implements ContestPeriodListener, FragmentClickListener {

    static final String CONTEST_PERIOD_EXTRA = "contest_period";

    TapjoyHelper tapjoyHelper = new TapjoyHelper();

    @Override
    public int getLogTag() {
        return ContestsActivity.class.getSimpleName().hashCode();
    }

    /**
     * contestPeriodId is a ContestPeriod ordinal and picks the starting tab.
     */
    public static Intent createIntent(Context context, int contestPeriodId) {
        Intent intent = new Intent(context, ContestsActivity.class);
        intent.putExtra(CONTEST_PERIOD_EXTRA, contestPeriodId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return ContestListPagerFragment.newInstance(getIntent().getIntExtra(CONTEST_PERIOD_EXTRA,
                ContestPeriod.IN_PROGRESS.ordinal()));
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.contest_title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HashSet<TapjoyHelper.TjPlacementName> placements = new HashSet<>();
        placements.add(TapjoyHelper.TjPlacementName.OfferWall);
        placements.add(TapjoyHelper.TjPlacementName.WatchToEarn);
        tapjoyHelper.loadPlacements(this, placements);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tapjoyHelper.stopActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onContestPeriodChanged(ContestPeriod period) {
        BackgroundExecutor.execute(new SubmitCommandRunnable(this, new ContestListCommand(period)));
    }

    /**
     * Pull-to-refresh of a contest list fetches that list's period again.
     */
    @Override
    public void onViewClicked(SwipeRefreshFragment fragment, View view) {
        if (fragment instanceof ContestListFragment) {
            onContestPeriodChanged(((ContestListFragment) fragment).getPeriod());
        }
    }

    public void claimPrize(String contestId) {
        BackgroundExecutor.execute(new SubmitCommandRunnable(this, new ClaimPrizeCommand(contestId)));
    }

    public void showTapjoyPlacement(TapjoyHelper.TjPlacementName placementName) {
        tapjoyHelper.showPlacement(placementName);
    }
}
