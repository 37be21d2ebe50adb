/*
 * Shows the welcome page from the "ARG_URL" argument in a JavaScript-enabled WebView. Links
 * containing "action:", and the native sign-in button, become registration steps. handleAction
 * maps each action name to a call on the host's RegistrationSelectionListener or opens a
 * RegistrationSheet, using Amazon variants when BaseActivity reports the Amazon installer. Each
 * finished page load calls the host's showSignUpForm, and the refresh button spins for 400 ms
 * before reloading. The host must implement both RegistrationSelectionListener and
 * RegistrationView.
 */
package com.pelnovan.android.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.ui.options.RegistrationSelectionListener;
import com.pelnovan.android.ui.options.RegistrationSheet;
import com.pelnovan.android.ui.views.tooltip.SimpleAnimationListener;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

public class WelcomeFragment extends ToolTipFragment {

	private String url;
	WebView webView;
	
	public static WelcomeFragment newInstance(String url) {
		WelcomeFragment fragment = new WelcomeFragment();
		Bundle args = new Bundle();
		args.putString("ARG_URL", url);
		fragment.setArguments(args);
		return fragment;
	}
	
	private RegistrationSelectionListener sheetListener;
	RegistrationView registrationListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Each interface is checked in turn, and either one missing throws a RuntimeException.
		if (activity instanceof RegistrationSelectionListener) {
			sheetListener = (RegistrationSelectionListener) activity;
		} else {
			throw new RuntimeException("Activity must implement OnSheetItemClickListener");
		}

		if (activity instanceof RegistrationView) {
			// The activity is checked for RegistrationView before it is cast to it.
			registrationListener = (RegistrationView) activity;
		} else {
			throw new RuntimeException("Activity must implement OnSheetItemClickListener");
		}		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("ARG_URL", "");
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_welcome;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Setup happens here because getView() must already return the inflated layout; it is
		// dereferenced without a check.
		super.onActivityCreated(savedInstanceState);
				
		View v = getView().findViewById(R.id.sign_in);
		v.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				handleAction("signin");
			}
		});
		
		webView = (WebView)getView().findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// This runs after every finished load, including reloads and links loaded below,
				// so showSignUpForm can be called more than once.
				if (registrationListener != null) {
					registrationListener.showSignUpForm();
				}
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {			
				// The action is the second colon-separated piece: "action:signup" splits into
				// "action" and "signup", which gives "signup".
				if (url.contains("action:")) {
					String action = url.split(":")[1];
					handleAction(action);
				} else {
					// Other URLs load in this same WebView. Returning true tells the WebView the
					// URL has been handled, in both branches.
					webView.loadUrl(url);
				}						
				return true;
			}
			
			
		});
		webView.loadUrl(url);		
		
		final View refreshView = getView().findViewById(R.id.refresh);
		refreshView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Turns from 360 down to 1 degree around the view's center, almost one full
				// backward turn, over 400 ms.
				RotateAnimation rotationAnimation = new RotateAnimation(360f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotationAnimation.setDuration(400L);
				rotationAnimation.setAnimationListener(new SimpleAnimationListener() {
					
					@Override
					public void onAnimationEnd(Animation animation) {
						super.onAnimationEnd(animation);
						// The reload starts only once the spin has ended, after clearAnimation
						// resets the view.
						if (refreshView != null) {
							refreshView.clearAnimation();
						}
						
						if (webView != null) {
							webView.reload();
						}
					}
					
				});
								
				refreshView.startAnimation(rotationAnimation);
			}
		});
	}
	
	/**
	 * Maps an action name to a registration step; an unrecognized name, including null, shows an
	 * "Unknown Action" toast. Only "signup" and "signin" check the installer. The fb_signup,
	 * tw_signup and email_signup names always use RegistrationType.SIGN_UP.
	 */
	final void handleAction(String action) {
	 
        if ("signup".equals(action))  {
      	  if(BaseActivity.getInstaller()==BaseActivity.INSTALLERS.Amazon){
      		sheetListener.onItemSelected(RegistrationType.SIGN_UP_AMAZON, RegistrationItem.Anonymous);
      	  }
      	  else{
              sheetListener.onItemSelected(RegistrationType.SIGN_UP, RegistrationItem.Anonymous);
      	  }
        } else if ("signin".equals(action))  {
       	   
        	Log.e(this.getClass().getSimpleName(),"BaseActivity.getInstaller() "+BaseActivity.getInstaller());
      	 if(BaseActivity.getInstaller()==BaseActivity.INSTALLERS.Amazon){
      		 // Sign-in opens a RegistrationSheet through the fragment manager under TAG3, passing
      		 // it the same sheetListener.
      		 RegistrationSheet.newInstance(RegistrationType.SIGN_IN_AMAZON).setListener(sheetListener).show(getFragmentManager(), RegistrationSheet.TAG3);
      	 }
      	 else{
           RegistrationSheet.newInstance(RegistrationType.SIGN_IN).setListener(sheetListener).show(getFragmentManager(), RegistrationSheet.TAG3);
      	 }
        } else if ("fb_signup".equals(action))  {
      	  sheetListener.onItemSelected(RegistrationType.SIGN_UP, RegistrationItem.Facebook);
        } else if ("tw_signup".equals(action))  {
      	  sheetListener.onItemSelected(RegistrationType.SIGN_UP, RegistrationItem.Facebook);
        } else if ("email_signup".equals(action))  {
      	  sheetListener.onItemSelected(RegistrationType.SIGN_UP, RegistrationItem.Email);
        } else {
      	  ToastHelper.showToast("Unknown Action", Toast.LENGTH_SHORT);
        }
	}
}
