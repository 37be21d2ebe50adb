package com.pelnovan.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.ui.options.PhotoOptionsFragment;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

/**
 * Base activity that includes a navigation drawer with an options list.
 * <p>
 * Sub classes should override getLayoutId if they do NOT want to use the base
 * layout
 * </p>
 */
public abstract class BaseNavigationDrawerActivity extends BaseActivity
{
    /**
     * Layout for this activity for its left frame
     */
    private FrameLayout navigationDrawer;
    /**
     * Drawer layout
     */
    private DrawerLayout drawerLayout;
    /**
     * Nav drawer adapter
     */
    private DrawerItemAdapter navigationAdapter;

    private Handler handler2;
    private Runnable pendingRunnable = null;
    private TextView fanCreditsView = null;
    private ActionBarDrawerToggle drawerToggle;
    private BroadcastReceiver bulletinReceiver = new NavDrawerReceiver(this);

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        handler2 = new Handler();

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

        if (hasNavigationDrawer())
        {
            getNewsAdapter();
            setupNavigationList();
        }
        else
        {
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setHomeButtonEnabled(false);
            // TODO: still needed??
            getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getActionBar().setTitle(getActivityTitle());

            // Keeps the drawer from being swiped open on screens that opt out of navigation.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void getNewsAdapter()
    {
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // The title is only set and shown when there is one; a null or empty title leaves the
        // action bar default.
        if (!TextUtils.isEmpty(getActivityTitle()))
        {
            getActionBar().setTitle(getActivityTitle());
            getActionBar().setDisplayShowTitleEnabled(true);
        }

        navigationDrawer = (FrameLayout)findViewById(R.id.navigation_drawer);
        // The drawer is the listener, so slide and open/close events go through this toggle.
        drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, getDrawerIconResId(), 0, 0);
        drawerToggle.setDrawerIndicatorEnabled(true);

        drawerLayout.setDrawerListener(drawerToggle);
    }

    public void onDrawerSlideOffset(float slideOffset)
    {
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause()
    {
        super.onPause();

        // Paired with the registration in onResume, so the bulletin receiver is only registered
        // while the activity is in the foreground.
        BroadcastHelper.unregisterReceivers(this, new BroadcastReceiver[] { bulletinReceiver });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        if (hasNavigationDrawer())
        {
            // Only valid with a drawer: drawerToggle is created in getNewsAdapter and stays null
            // otherwise.
            drawerToggle.syncState();
        }
    }

    public boolean isDrawerOpen()
    {
        // Reports open only when the drawer view was found; it stays null when the activity has no
        // navigation drawer or after onDestroy.
        return navigationDrawer != null && drawerLayout.isDrawerOpen(navigationDrawer);
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);

        if (hasNavigationDrawer())
        {
            // Same guard as onPostCreate; without a drawer the toggle does not exist.
            drawerToggle.onConfigurationChanged(config);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean superValue = true;
        // The toggle gets the first chance at the item; when it consumes it (home tap with a
        // drawer), nothing else runs and true is returned.
        if (!(drawerToggle != null && drawerToggle.onOptionsItemSelected(item)))
        {
            // Without a drawer the home button acts as back and closes the activity instead of
            // reaching the superclass.
            if (drawerToggle == null && item.getItemId() == android.R.id.home)
            {
                // If home item is tapped, close activity
                finish();
            }
            else
            {
                superValue = super.onOptionsItemSelected(item);
            }
        }
        return superValue;
    }

    /**
     * Close the drawer
     */
    public void closeDrawer()
    {
        drawerLayout.closeDrawer(navigationDrawer);

        // A pending runnable is posted only once, after the close request, and then cleared so a
        // second close does not repeat it.
        if (pendingRunnable != null)
        {
            handler2.post(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * Override this to use the standard navigation drawer, enabled by default
     * 
     * @return true if the app should provide standard navigation
     */
    protected boolean hasNavigationDrawer()
    {
        return true;
    }

    /**
     * Setup the left drawer
     */
    protected void setupNavigationList()
    {
        ListView navigationList = (ListView)findViewById(R.id.navigation_list);

        View header = getLayoutInflater().inflate(R.layout.list_nav_drawer_header, navigationList, false);
        header.setTag(DrawerItems.HOME);
        // The header is tagged and registered with HOME as its data, so the click listener can
        // treat a header tap like any other item.
        navigationList.addHeaderView(header, DrawerItems.HOME, true);

        // An empty or null user id means nobody is signed in, so the header keeps its default text
        // and credits are never shown.
        boolean isLoggedIn = !TextUtils.isEmpty(UserSession.getInstance().getUserId());

        if (isLoggedIn)
        {
            ((TextView)header.findViewById(R.id.home_fan_name)).setText(UserSession.getInstance().getFanName());
            ((TextView)header.findViewById(R.id.home_fan_name)).setTextColor(getResources().getColor(
                    R.color.app_text));
            // Kept so updateFanCredits can refresh it later; it stays null for signed-out users,
            // which makes that method a no-op.
            fanCreditsView = (TextView)header.findViewById(R.id.home_fan_credits);
            updateFanCredits();
        }

        ((ImageView)header.findViewById(R.id.icon)).setImageResource(R.drawable.ic_nav_home);

        navigationAdapter = new DrawerItemAdapter(this, this);

        navigationList.setAdapter(navigationAdapter);
        navigationList.setOnItemClickListener(new DrawerItemClickListener(this));
    }

    /**
     * The title to display for this activity.
     * 
     * @return the title or null, if none
     */
    protected abstract String getActivityTitle();

    public boolean isHomeUpEnabled()
    {
        return false;
    }

    public void updateFanCredits()
    {
        if (fanCreditsView != null)
        {
            // Formats with the default locale's grouping, e.g. 12345 shows as "12,345" in an
            // English locale.
            fanCreditsView.setText(NumberFormat.getIntegerInstance().format(UserSession.getInstance().getCredits()));
        }
    }

    /**
     * Start an activity delayed from the current UI time
     * 
     * @param intent activity intent
     * @param delay time in ms
     * @param enterAnimation animation to enter
     * @param exitAnimation animation to exit
     * @param finishCurrent if the current activity should be finished
     */
    public void startActivityDelayed(final Intent intent,
                                     int delay,
                                     final int enterAnimation,
                                     final int exitAnimation,
                                     final boolean finishCurrent)
    {
        // The runnable runs on the main thread after the given delay in milliseconds, even if the
        // activity is finishing by then.
        handler2.postDelayed(new StartActivityRunnable(this, intent, finishCurrent, enterAnimation,
                exitAnimation), delay);
    }

    /**
     * If the user is a guest, show the guest conversion screen, else show the
     * options dialog
     */
    public void showSignInPrompt()
    {
        // Guests, whose user type is "anon", go to the conversion screen; every other user type
        // gets the photo options dialog.
        if (UserSession.getInstance().getUserType().equals("anon"))
        {
            GuestConversionActivity.start(this);
            overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        }
        else
        {
            PhotoOptionsFragment.newInstance().setListener(new PhotoOptionHandler(this)).showIn(this);
        }
    }

    /**
     * The layout id for the screen being used.
     * 
     * @return a layout id
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_nav_drawer;
    }

    /**
     * The layout id for the main content view.
     * 
     * @return a layout id
     */
    @Override
    protected int getContainerId()
    {
        return R.id.fragment_container_one;
    }

    /**
     * Get the drawer icon resource ID
     * 
     * @return the resId of the drawer
     */
    public int getDrawerIconResId()
    {
        return R.drawable.ic_drawer;
    }

    /**
     * Update the navigation list
     */
    protected void refreshNavigationList()
    {
        notifyNavigationDataChanged();
    }

    private void notifyNavigationDataChanged()
    {
        // The adapter is null until setupNavigationList runs, so this is safe to call without a
        // drawer.
        if (navigationAdapter != null)
        {
            navigationAdapter.notifyDataSetChanged();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Registered on every resume and removed on every pause; the list is refreshed here too,
        // since it may have changed while paused.
        BroadcastHelper.registerReceiver(this, bulletinReceiver, "BULLETIN_BROADCAST");
        notifyNavigationDataChanged();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Views are released so the destroyed activity no longer holds the layout; isDrawerOpen
        // then returns false.
        drawerLayout = null;
        if (navigationDrawer != null)
        {
            navigationDrawer.removeAllViews();
            navigationDrawer = null;
        }
        fanCreditsView = null;
    }

    @Override
    public void onBackPressed()
    {
        boolean isDrawerOpen = isDrawerOpen();
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (isDrawerOpen)
        {
            drawerLayout.closeDrawer(navigationDrawer);
        }
        else
        {
            super.onBackPressed();
        }

    }
}
