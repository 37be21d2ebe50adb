/*
 * Shows one award in the awards pager and drives its unboxing through a fixed order of calls.
 * onStart runs an AwardOpenTask for the award id from the arguments, and bindAward fills the views
 * once award and myAward are present. An award whose opened value is "no" is drawn as a closed
 * envelope with its coin count. Opening records the award as opened and plays a timed sequence on
 * main-thread Handlers and view animators: flaps move off, the title appears at 1450 ms, the coin
 * effect and coin rise start at 2050 ms, and the unboxing views are stripped afterwards. A
 * vertical swipe slides the view out, and the shared animation listener then calls onComplete on
 * the parent fragment or activity.
 */
package com.pelnovan.android.fragment.awards;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.awards.AwardSelectionListener;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.effectSystem.EffectSystem;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.DateTimeUtil;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

/**
 * Shows a single award, with an unboxing animation while it is still unopened.
 */
public class AwardHolderFragment extends Fragment {
	ImageView awardImage;
	TextView titleText, timestampText;
	/**
	 * Read by bindAward, showCoinEffect and the runnables; bindAward does nothing while it is
	 * null, and onDestroy clears it.
	 */
	Award award;
	/**
	 * Supplies the unlock time that bindAward writes into timestampText.
	 */
	MyAward myAward;
	/**
	 * Empty until onActivityCreated reads the argument; MarkOpenedTask and AwardOpenedRunnable
	 * both use it to identify the award.
	 */
	String awardId = "";
	/**
	 * Set by bindAward from the coin count; playUnboxingAnimation reads it to decide on the coin
	 * rise and the reset delay.
	 */
	boolean hasCoins;

	AwardSelectionListener listener;
	private ProgressBar progressBar;
	/**
	 * Argument keys written by newInstance; only the award id is read in this class.
	 */
	public static String ARG_AWARD_ID = "award_id";
	public static String ARG_FAN_NAME = "fan_name";
	public static String ARG_STARTING = "starting";

	private View flash;
	private ViewGroup flapFront;
	ViewGroup coinContainer;
	private TextView coinText;
	private ImageView flapFrontOutside,
			flapFrontInside,
			topCase,
			bottomCase,
			unboxingFlapBack,
			unboxingBack;

	public AwardHolderFragment setListener(final AwardSelectionListener listener) {
		this.listener = listener;
		return this;
	}


	/**
	 * Parent fragment or host activity, set in onAttach and cleared in onDestroy;
	 * UnboxingAnimationListener calls onComplete on it when a slide-out ends.
	 */
	CompletionCallback callback;
	/**
	 * Created once by showCoinEffect, started by PlayEffectRunnable, and paused and dropped in
	 * onDestroy.
	 */
	EffectSystem coinEffect = null;

	public static AwardHolderFragment newInstance(String awardId, String fanName, boolean starting) {
		AwardHolderFragment fragment = new AwardHolderFragment();
		Bundle args = new Bundle();
		args.putString(ARG_AWARD_ID, awardId);
		args.putString(ARG_FAN_NAME, fanName);
		args.putBoolean(ARG_STARTING, starting);
		fragment.setArguments(args);
		return fragment;
	}

	public AwardHolderFragment() {
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Prefers the parent fragment, such as MyAwardsDialogFragment, over the activity; the cast
		// throws ClassCastException if the chosen host does not implement CompletionCallback.
		callback = (CompletionCallback) (getParentFragment() == null ? activity : getParentFragment());
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_award_holder, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		awardId = getArguments().getString(ARG_AWARD_ID, "");

		View root = getView();
		progressBar = (ProgressBar) root.findViewById(R.id.progressBar);

		awardImage = (ImageView) root.findViewById(R.id.image);

		titleText = (TextView) root.findViewById(R.id.awardTitle);
		timestampText = (TextView) root.findViewById(R.id.unlockedTimeStamp);

		coinContainer = (ViewGroup) root.findViewById(R.id.coin_container);
		coinText = (TextView) root.findViewById(R.id.coin_text);
		coinContainer.setVisibility(View.INVISIBLE);

		topCase = (ImageView) root.findViewById(R.id.top_case);
		bottomCase = (ImageView) root.findViewById(R.id.bottom_case);

		flapFront = (ViewGroup) root.findViewById(R.id.unboxing_flap_front);
		flapFront.setPivotY(0f);
		flapFrontInside = (ImageView) flapFront.findViewById(R.id.unboxing_flap_front_inside);
		flapFrontOutside = (ImageView) flapFront.findViewById(R.id.unboxing_flap_front_outside);

		unboxingFlapBack = (ImageView) root.findViewById(R.id.unboxing_flap_back);
		unboxingBack = (ImageView) root.findViewById(R.id.unboxing_back);

		flash = root.findViewById(R.id.flash);

		// The spinner stays up until bindAward runs with a non-null award.
		progressBar.setVisibility(View.VISIBLE);

		// Swiping the holder up or down slides it out and completes the dialog
		UnboxingAnimationListener animationListener = new UnboxingAnimationListener(this);
		// Both slide-outs share one listener, so either swipe direction ends in the same
		// completion call.
		Animation slideTopOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top_fast);
		slideTopOut.setAnimationListener(animationListener);
		Animation slideBottomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom_fast);
		slideBottomOut.setAnimationListener(animationListener);

		AwardSwipeListener swipeListener = new AwardSwipeListener(this, getActivity(), slideTopOut, slideBottomOut);
		// Making the root clickable lets it consume the whole touch sequence, so the swipe
		// listener keeps receiving move events after the down event.
		root.setClickable(true);
		root.setOnTouchListener(swipeListener);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, so the award is loaded again each time the fragment is restarted.
		loadAward();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (coinEffect != null) {
			coinEffect.pause();
			coinEffect = null;
		}
		award = null;
		myAward = null;
		progressBar = null;
		listener = null;
		callback = null;

        // Runs after the fields above are cleared; it needs only the view references, which are
        // still set.
        hideAll();
    }

	public void loadAward()
	{
		// A new task per call, since an AsyncTask instance can execute only once.
		AwardOpenTask task = new AwardOpenTask(this);
		task.execute();
	}

	final void bindAward()
	{
		// Does nothing while the fragment is detached or before the award is available.
		if(isAdded() && award != null)
		{
			progressBar.setVisibility(View.GONE);

			if(TextUtils.isEmpty(award.getImage())) {
				// With no image name, posts an OpenAwardRunnable to run 500 ms later instead of
				// loading an image.
				new Handler().postDelayed(new OpenAwardRunnable(this), 500);
			}
			else if(!TextUtils.equals(award.getImage(), (String) awardImage.getTag())) {
				// Builds the full URL with UrlHelper, loads it through ImageLoader with an
				// AwardImageListener, and stores the URL as the view's tag.
				String url = UrlHelper.getImageUrl(award.getImage());
				ImageLoader.getInstance().displayImage(url, awardImage, new AwardImageListener(this));
				awardImage.setTag(url);
			}

			titleText.setText(award.getTitle());

			hasCoins = award.getCoins() > 0;
			if (hasCoins) {
				// Formats with the default locale's grouping, e.g. 12500 becomes "12,500" in an
				// English locale.
				coinText.setText(NumberFormat.getIntegerInstance().format(award.getCoins()));
			}

			// Unopened awards keep the title and time hidden until ShowAwardRunnable reveals them,
			// show the envelope flaps, and show the coin count only when there are coins.
			if(award.getOpened().equals("no")) {
				titleText.setVisibility(View.INVISIBLE);
				timestampText.setVisibility(View.INVISIBLE);
				unboxingFlapBack.setVisibility(View.INVISIBLE);
				flapFront.setVisibility(View.VISIBLE);
				flapFrontInside.setImageResource(R.drawable.top_envelope);
				flapFrontOutside.setImageResource(R.drawable.bottom_envelope);
				if (hasCoins) {
					coinContainer.setVisibility(View.VISIBLE);
				} else {
					hideViews(coinContainer);
				}
			}
			else {
				// Awards already opened lose every envelope and coin view, leaving the image,
				// title and time.
				hideViews(
						flapFrontInside,
						flapFrontOutside,
						unboxingFlapBack,
						flapFront,
						unboxingBack,
						flash,
						coinContainer,
						topCase);
			}

			// The unlock time is myAward's ts, passed as a string of epoch seconds to
			// DateTimeUtil.
			timestampText.setText(getString(R.string.unlocked) + " " + DateTimeUtil.formatEpochSeconds("" + myAward.getTs()));
		}
	}

	/**
	 * Called by PageChangeListener when this page is selected and acts only on unopened awards.
	 * The effect is built once over the root view, told whether there are coins, and a
	 * MarkOpenedRunnable is posted 600 ms later; a repeated selection reuses the effect but posts
	 * another runnable.
	 */
	public void showCoinEffect() {
		if(award != null && "no".equals(award.getOpened())) {
			if (coinEffect == null) {
				coinEffect = EffectSystem.createAwardEffect((ViewGroup) getView(), award.getCoins() > 0);
			}
			new Handler().postDelayed(new MarkOpenedRunnable(this), 600);
		}
	}

	@Override
	public void setHasOptionsMenu(boolean hasMenu) {
		super.setHasOptionsMenu(hasMenu);
	}

	/**
	 * Called from onDestroy to release drawables and detach every view this fragment looked up.
	 */
	private void hideAll() {
		hideViews(flapFrontInside,
				flapFrontOutside,
				unboxingFlapBack,
				flapFront,
				unboxingBack,
				flash,
				coinContainer,
				topCase,
				bottomCase,
				awardImage,
				titleText,
				timestampText,
				coinText);
	}

	/**
	 * Each non-null view is set GONE, loses its image and background or its child views, and is
	 * removed from the fragment's root while the fragment is attached; nulls are skipped, so views
	 * never found raise no error.
	 */
	private void hideViews(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(View.GONE);
				if (view instanceof ImageView) {
					view.setBackgroundDrawable(null);
					((ImageView)view).setImageDrawable(null);
				} else if (view instanceof ViewGroup) {
					((ViewGroup) view).removeAllViews();
				}
				if(isAdded()) {
					ViewGroup parent = (ViewGroup) getView();
					if (parent != null) {
						parent.removeView(view);
					}
				}
			}
		}
	}

	/**
	 * Timeline from the call: tearing sound at 0, inside flap from 0 to 1000 ms, outside flap from
	 * 900 to 1400 ms, title at 1450, effect at 2050, coin rise from 2050 to 2950 then a 300 ms
	 * fade, reset at 3250 with coins or at 2050 without.
	 */
	private void playUnboxingAnimation() {
		SoundPlayer.getInstance().playAsset("tearing.mp3");
		// Turns the inside flap 90 degrees while sliding it right by the root's width.
		flapFrontInside.animate()
				.rotation(90f)
				.setDuration(1000)
				.translationX(getView().getWidth())
				.start();
		// Drops the outside flap by the root's height, starting 100 ms before the inside flap
		// finishes.
		flapFrontOutside.animate()
				.setStartDelay(900)
				.translationY(getView().getHeight())
				.setDuration(500)
				.start();
		new android.os.Handler().postDelayed(new ShowAwardRunnable(this), 1450);

		new android.os.Handler().postDelayed(new PlayEffectRunnable(this), 2050);

		if (hasCoins) {
			DisplayMetrics metrics = coinContainer.getResources().getDisplayMetrics();
			// Rise distance is half the container height plus 96 dp; for a 100 px container at
			// density 2 that is 50 + 192 = 242 px upward.
			float height = coinContainer.getHeight() / 2f + 96f * metrics.density;
			coinContainer.animate()
					.setStartDelay(2050)
					.translationY(-height)
					.setDuration(900)
					.setListener(new CoinFadeListener(this))
					.start();
			AnalyticsTracker.trackCoinsAcquired("Award", "Award", this.award.getCoins(), 0.0, "");
		}
		// 3250 ms is the 2050 ms delay plus the 900 ms rise and the 300 ms fade in
		// CoinFadeListener, so the coin views are removed only after they have faded.
		new Handler().postDelayed(new ResetHolderRunnable(this), hasCoins ? 3250 : 2050);
	}

	/**
	 * Run by ResetHolderRunnable at the end of the unboxing; strips the same views that bindAward
	 * strips for awards already opened.
	 */
	final void hideUnboxingViews() {
		hideViews(
				flapFrontInside,
				flapFrontOutside,
				unboxingFlapBack,
				flapFront,
				unboxingBack,
				flash,
				coinContainer,
				topCase);
	}

	/**
	 * Logs the open, records it, then starts the unboxing animation.
	 */
	final void openAward() {
		AnalyticsTracker.trackAwardOpened();
		markAwardOpened();
		playUnboxingAnimation();
	}

	/**
	 * Records the open in two ways: an AwardOpenedCommand through the background executor, and the
	 * local MyAward row through MarkOpenedTask.
	 */
	private void markAwardOpened() {
		BackgroundExecutor.execute(new AwardOpenedRunnable(this));
		new MarkOpenedTask(this).execute();
	}
}
