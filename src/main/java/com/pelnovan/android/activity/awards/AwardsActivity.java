/*
 * Shows award lists for a fan whose name and starting list arrive as intent extras built by
 * createIntent. onCreate records the starting list, sets up the action bar and submits the
 * all-awards command to the background executor. When the fan is the signed-in user, an action-bar
 * spinner switches between all awards and own awards by replacing the fragment in the container;
 * for any other fan only a title is shown. navigationItem tracks the list on screen, and
 * initialNavigation makes the spinner's first callback skip the fragment swap.
 */
package com.pelnovan.android.activity.awards;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnovan.android.activity.ChecklistActivity;
import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.awards.AwardListFragment;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.fragment.awards.MyAwardsFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class AwardsActivity extends ConfigurableActionBarActivity implements ActionBar.OnNavigationListener {
    /**
     * Intent extra whose value, "all_awards" or "my_awards", picks the starting list.
     */
    final static String SELECT_AWARD_KEY = "select_fragment";

    public enum AwardsNavigationItems {
        ALLAWARDS(R.string.all_awards_title),
        MYAWARDS(R.string.my_awards_title);

        private int titleRes;

        AwardsNavigationItems(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    private String fanName;

    /**
     * List currently shown; it is compared before each swap, so selecting the same entry again
     * keeps the existing fragment.
     */
    private AwardsNavigationItems navigationItem = null;

    /**
     * True until the first spinner callback, which only tracks analytics and refreshes the menu
     * instead of replacing the fragment.
     */
    private boolean initialNavigation = true;

    /**
     * Spinner index of the starting list, matching the enum order: 0 for ALLAWARDS, 1 for
     * MYAWARDS.
     */
    int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fanName = getIntent().getExtras().getString("fan_name_arg");

        // Only "all_awards" selects ALLAWARDS here; any other value, "my_awards" included, selects
        // MYAWARDS.
        if (getIntent().getExtras().getString(SELECT_AWARD_KEY).equals("all_awards")) {
            selectedPosition = 0;
            navigationItem = AwardsNavigationItems.ALLAWARDS;
        } else {
            selectedPosition = 1;
            navigationItem = AwardsNavigationItems.MYAWARDS;
        }

        ActionBar actionBar = getActionBar();
        setupActionBar(actionBar);
        loadAllAwards();
    }

    @Override
    public int requestCardDetailLoader() {
        return R.string.awards_title;
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    private void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            /**
             * Spinner on the Actionbar, for the current user's own awards
             */
            if (fanName.equals(UserSession.getInstance().getFanName())) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

                /**
                 * create the custom spinner adapter
                 */
                NavigationSpinnerAdapter navigationSpinner = new NavigationSpinnerAdapter(this);
                actionBar.setListNavigationCallbacks(navigationSpinner, this);

                /**
                 * select the initial spinner item
                 */
                actionBar.setSelectedNavigationItem(selectedPosition);
            }
            /**
             * No spinner, only the title, for another fan's awards
             */
            else {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

                // hide the icon
                actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
                actionBar.setTitle(R.string.awards_title);
            }


            // Runs in both branches: the home view's left margin becomes padding_small, and the
            // cast needs the home view's parent to use FrameLayout.LayoutParams.
            ImageView view = (ImageView) findViewById(android.R.id.home);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            int paddingSmall = getResources().getDimensionPixelSize(R.dimen.padding_small);
            params.leftMargin = paddingSmall;
            view.setLayoutParams(params);
        }
    }

    /**
     * Builds the first fragment from the extras: "my_awards" gives MyAwardsFragment, "all_awards"
     * gives AwardListFragment with the FAN_SHOW_CLOSEST_ARG flag, and any other value returns
     * null. fanName is read from the extras again here rather than taken from the field.
     */
    @Override
    protected ToolTipFragment getInitialFragment() {
        ToolTipFragment frag = null;
        String fragmentkind = getIntent().getExtras().getString(SELECT_AWARD_KEY);
        fanName = getIntent().getExtras().getString("fan_name_arg");
        if (fragmentkind.equals("my_awards")) {
            frag = MyAwardsFragment.newInstance(fanName);
        } else if (fragmentkind.equals("all_awards")) {
            final boolean showClosest = getIntent().getExtras().getBoolean(AwardsActivity.FAN_SHOW_CLOSEST_ARG);
            frag = AwardListFragment.newInstance(fanName, showClosest);
        }

        return frag;
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        // The position indexes the enum directly, which holds because the spinner adapter lists
        // the same values in the same order; analytics record every callback, including the first.
        AwardsNavigationItems item = AwardsNavigationItems.values()[position];
        AnalyticsTracker.trackAwardsNavigation(item);

        if (initialNavigation) {
            initialNavigation = false;
        } else {
            switch (item) {
                case ALLAWARDS: {

                    if (navigationItem != AwardsNavigationItems.ALLAWARDS) {
                        navigationItem = AwardsNavigationItems.ALLAWARDS;
                        getSupportFragmentManager().beginTransaction().replace(getContainerId(), AwardListFragment.newInstance(fanName), AwardListFragment.TAG).commit();
                    }

                }
                break;
                case MYAWARDS: {

                    if (navigationItem != AwardsNavigationItems.MYAWARDS) {
                        navigationItem = AwardsNavigationItems.MYAWARDS;
                        getSupportFragmentManager().beginTransaction().replace(getContainerId(), MyAwardsFragment.newInstance(fanName), MyAwardsFragment.TAG).commit();
                    }
                }
                break;
                default:
                    throw new RuntimeException("Invalid Card navigation item selected");
            }
        }
        // Runs for every callback, the skipped first one included, so the options menu is rebuilt
        // for the list now selected.
        invalidateOptionsMenu();
        return false;
    }

    /**
     * Shows the awards dialog for a card and reports the selection to the listener.
     *
     * @param cardId
     */
    public void showSelectionDialog(String cardId, int selectionMode, AwardSelectionListener listener) {
        MyAwardsDialogFragment.newInstance(cardId, fanName, selectionMode, true).setAwardsListener(listener)
                .show(getSupportFragmentManager(), MyAwardsDialogFragment.dialogTag);
    }

    public static final String FAN_NAME_ARG = "fan_name_arg";
    public static final String FAN_SHOW_CLOSEST_ARG = "FAN_SHOW_CLOSEST_ARG";

    /**
     * Starts this activity with an intent from createIntent; fragmentToLoad should be "all_awards"
     * or "my_awards" to match the checks in onCreate and getInitialFragment.
     */
    public static void launch(final Context ctx, final String fragmentToLoad, final String fanName, final boolean showClosest) {
        ctx.startActivity(AwardsActivity.createIntent(ctx, fragmentToLoad, fanName,showClosest));
    }

    /**
     * Stores the three values under the keys that onCreate and getInitialFragment read back;
     * RESTRICT_TO_AWARDS_FOR_PLAYER_ID is not set here.
     */
    public static Intent createIntent(final Context ctx, final String fragmentToLoad, final String fanName, final boolean showClosest) {
        Intent intent = new Intent(ctx, AwardsActivity.class);
        intent.putExtra(SELECT_AWARD_KEY, fragmentToLoad);
        intent.putExtra(FAN_NAME_ARG, fanName);
        intent.putExtra(FAN_SHOW_CLOSEST_ARG, showClosest);
        return intent;
    }

    /**
     * Called from every onCreate, so each creation of the activity submits a new AllAwardsRunnable
     * to BackgroundExecutor.
     */
    public void loadAllAwards() {
        BackgroundExecutor.execute(new AllAwardsRunnable(this));
    }

    public void openChecklist(final String playerId) {
        ChecklistActivity.start(this, playerId, false);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        super.overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
    }

    private static final String RESTRICT_TO_AWARDS_FOR_PLAYER_ID = "RESTRICT_TO_AWARDS_FOR_PLAYER_ID";
    public  String getRestrictedPlayerId() {
        final Bundle extras = getIntent().getExtras();
        // Returns an empty string when there are no extras or the key is absent; otherwise it
        // returns the stored string.
        if (!(extras != null && extras.containsKey(RESTRICT_TO_AWARDS_FOR_PLAYER_ID))) {
                return "";
        }
        return extras.getString(RESTRICT_TO_AWARDS_FOR_PLAYER_ID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Merges the new intent's extras into the current intent, overwriting matching keys, so
        // later getIntent reads such as getRestrictedPlayerId see the new values.
        getIntent().putExtras(intent.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigationItem = null;
        AnalyticsTracker.flushAwardsTracker();
    }
}
