package com.pelnovan.android.activity.contests;

import android.app.Activity;
import android.content.Intent;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.contests.PrizeListFragment;
import com.pelnovan.walkingdead.R;

/**
 * The prize list of one contest.
 */
public class ContestPrizeListActivity extends ConfigurableActionBarActivity {

    static final String PRIZE_LIST_EXTRA = "prize_list";
    static final String TEXT_COLOR_EXTRA = "text_color";
    static final String CONTEST_NAME_EXTRA = "contest_name";
    static final String PRIZE_TYPE_EXTRA = "prize_type";

    /**
     * prizeTypeOrdinal is the PrizeType ordinal of the contest's first prize, shown as the title
     * icon.
     */
    public static void start(Activity activity, String prizeListString, int textColor, String contestName,
                             int prizeTypeOrdinal) {
        Intent intent = new Intent(activity, ContestPrizeListActivity.class);
        intent.putExtra(PRIZE_LIST_EXTRA, prizeListString);
        intent.putExtra(TEXT_COLOR_EXTRA, textColor);
        intent.putExtra(CONTEST_NAME_EXTRA, contestName);
        intent.putExtra(PRIZE_TYPE_EXTRA, prizeTypeOrdinal);
        activity.startActivity(intent);
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        Intent intent = getIntent();
        return PrizeListFragment.newInstance(intent.getStringExtra(CONTEST_NAME_EXTRA),
                intent.getStringExtra(PRIZE_LIST_EXTRA), intent.getIntExtra(TEXT_COLOR_EXTRA, 0),
                intent.getIntExtra(PRIZE_TYPE_EXTRA, 0));
    }

    @Override
    public int requestCardDetailLoader() {
        return R.string.prizes;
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
}
