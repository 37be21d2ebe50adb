/*
 * Screen where a guest user registers an account, opened from another activity for a result and
 * animated in from the bottom. On creation it builds a RegistrationManager, gives it a listener
 * that points back here, and registers itself as the manager's view. Results with request code
 * 1003 go to the manager, and results with code 1005 pass a chosen favourite to the conversion
 * fragment. A successful profile step sets RESULT_OK, shows a toast, opens the home screen and
 * closes this one. The manager is destroyed and dropped in onDestroy.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Toast;

import com.pelnovan.android.fragment.GuestConversionFragment;
import com.pelnovan.android.fragment.ResetCallback;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.registration.RegistrationListener;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

/**
 * Lets a guest user convert to a registered account
 */
public class GuestConversionActivity extends BaseActivity implements ResetCallback, 
                                                                    RegistrationView
{
    GuestConversionFragment conversionFragment = null;
    RegistrationListener registrationCallback = null;
    RegistrationManager registrationManager;
    
    /**
     * Start the activity for results
     * 
     * @param activity to launch GuestConversionActivity
     */
    public static void start(Activity activity)
    {
        // Request code 1003 is the same code that onActivityResult forwards to the registration
        // manager.
        activity.startActivityForResult(createIntent(activity), 
            1003);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 
            android.R.anim.fade_out);
    }
    
    /**
     * Create the intent for this activity
     * 
     * @param context for intent
     * @return an intent for this activity
     */
    public static Intent createIntent(Context context)
    {
        return new Intent(context, GuestConversionActivity.class);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        configureActionBar(getActionBar());

        registrationCallback = new GuestRegistrationListener(this);
        // The listener has to exist before the manager is built, since it is passed to the
        // constructor; setListener then sets this activity as the view that receives the
        // registration callbacks.
        registrationManager = new RegistrationManager(this, false, registrationCallback);
        registrationManager.setListener(this);
    }

    /**
     * Initialize the action bar
     * @param actionBar the action bar, may be null
     */
    private void configureActionBar(ActionBar actionBar)
    {
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setTitle(R.string.guest_conversion_title);
        }
    }

    /**
     * 
     * @return the log tag for the base class
     */
    @Override
    public int getLogTag()
    {
        // The tag is the hash of the simple class name, the same scheme DrawerItems uses for its
        // item ids.
        return GuestConversionActivity.class.getSimpleName().hashCode();
    }

    /** {@inheritDoc} */
    @Override
    protected ToolTipFragment getInitialFragment()
    {
        // The fragment is kept so that a 1005 result can pass the favourite to it later.
        conversionFragment = new GuestConversionFragment();
        return conversionFragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void finish()
    {
        super.finish();
        // This reverses the animation used in start(): fade in underneath while sliding this
        // screen out to the bottom.
        super.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1003)
        {
            // The manager is null after onDestroy, so a result that arrives late is not forwarded.
            if (registrationManager != null)
            {
                registrationManager.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if (requestCode == 1005 
                && data != null)
        {
            // A 1005 result without the FAV_ID_RESULT extra leaves the fragment unchanged.
            if (data.hasExtra("FAV_ID_RESULT"))
            {
                conversionFragment.setFavoriteClass(data.getStringExtra("FAV_ID_RESULT"));
            }
        }

        // super is called for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /** {@inheritDoc} */
    @Override
    public void onDestroy()
    {
        if (registrationManager != null)
        {
            // The manager is destroyed before super.onDestroy, and the field is cleared so later
            // calls skip it.
            registrationManager.destroy();
            registrationManager = null;
        }
        registrationCallback = null;
        super.onDestroy();
    }

    public RegistrationManager getRegistrationManager()
    {
        return registrationManager;
    }
    /** {@inheritDoc} */
    @Override
    public void onResetComplete()
    {
        // The result has to be set before finish() so the launching activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * These view callbacks do nothing on this screen.
     */
    @Override
    public void showSignUpForm()
    {
    
    }

    @Override
    public void showSignInResult(String firstName, String lastName, int gender)
    {
    
    }

    @Override
    public void showEmailError(String emailError)
    {
    
    }

    @Override
    public void showPasswordError(String passwordError)
    {
    
    }

    @Override
    public void showNameError(String nameError)
    {
    
    }

    @Override
    public void setLoading(boolean isLoading)
    {
    
    }

    @Override
    public void showProfileForm()
    {
        // This is the success path: the caller gets RESULT_OK, the user sees a long toast, then
        // the home screen opens and this screen closes with the slide-out animation from finish().
        setResult(RESULT_OK);

        ToastHelper.showToast(getString(R.string.successful_guest_conversion_message), Toast.LENGTH_LONG);
        
        //start home activity and finish the conversion screen
        HomeActivity.start(this);
        finish();
    }

    @Override
    public void showSuccess()
    {
    
    }
    
    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public void hide()
    {
    
    }

}
