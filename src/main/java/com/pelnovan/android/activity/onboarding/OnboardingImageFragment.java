/*
 * Tooltip fragment that shows one onboarding step as an icon, a title and a body. newInstance
 * stores the step in the arguments bundle under THE_STEP, onCreate reads it back, and
 * onActivityCreated fills the onboarding_image_screen layout from it. The fragment must therefore
 * be built through newInstance, or step is null by the time the views are filled.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.ui.views.roboto.RobotoFonts;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

public class OnboardingImageFragment extends ToolTipFragment {

	public static OnboardingImageFragment newInstance(OnboardingActivity.OnboardingStep step) {
		final OnboardingImageFragment fragment = new OnboardingImageFragment();

		final Bundle args = new Bundle();
		args.putSerializable("THE_STEP", step);
		fragment.setArguments(args);

		return fragment;
	}

	private OnboardingActivity.OnboardingStep step;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the step from the arguments, rather than a constructor, keeps it available when
		// the system recreates the fragment.
		step = (OnboardingActivity.OnboardingStep) getArguments().getSerializable("THE_STEP");
	}

    @Override
    protected int getLayoutId() {
		return R.layout.onboarding_image_screen;
	}

	@Override
	public void onActivityCreated(final Bundle bundle) {
		super.onActivityCreated(bundle);

		View root = getView();
		RobotoTextView paragraph = (RobotoTextView) root.findViewById(R.id.body);
		paragraph.setText(step.body);

		RobotoTextView title = (RobotoTextView) root.findViewById(R.id.header);
		title.setVisibility(View.VISIBLE);
        title.setText(step.title);
        title.setTypeface(13);
		// The step's icon is drawn above the title; the zeros leave the other three sides without
		// a drawable.
		title.setCompoundDrawablesWithIntrinsicBounds(0, step.icon, 0, 0);

		paragraph.setTypeface(RobotoFonts.getTypeface(getActivity(), 90));
        title.setTypeface(RobotoFonts.getTypeface(getActivity(), 91));
	}
}
