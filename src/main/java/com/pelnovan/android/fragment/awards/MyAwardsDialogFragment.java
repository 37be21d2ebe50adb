/*
 * Full-screen dialog that pages through awards whose ids arrive as one comma-separated string.
 * Each page is built by AwardsPagerAdapter, and page selection starts the page's coin effect
 * through PageChangeListener. As CompletionCallback it dismisses itself when a child page finishes
 * its slide-out. The share button shows only when sharing was requested and the fan name matches
 * the signed-in session's fan. On dismiss it calls the stored dismiss listener once and releases
 * the adapter and the id list.
 */
package com.pelnovan.android.fragment.awards;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelnovan.android.activity.awards.AwardSelectionListener;
import com.pelnovan.android.adapter.awards.AwardsPagerAdapter;
import com.pelnovan.android.fragment.cards.TooltipDialogFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MyAwardsDialogFragment extends TooltipDialogFragment implements CompletionCallback {
    public static String dialogTag = "my_award_dialog_tag";
    public static String argAwardIdList = "award_id_list";

    ViewPager viewPager;
    private AwardsPagerAdapter pagerAdapter;
    /**
     * Ids in pager order; ShareClickListener indexes it by the current page, and onDismiss clears
     * it.
     */
    ArrayList<String> awardIds;
    private AwardSelectionListener awardsListener;
    /**
     * Called once from onDismiss, then cleared.
     */
    private OnDismissListener dismissListener2;

    @Override
    public TooltipDialogFragment setOnDismissListener(final OnDismissListener listener) {
        // Routes to setDismissListener, so the listener is kept in this class's field and called
        // from onDismiss here.
        return setDismissListener(listener);
    }

    public MyAwardsDialogFragment setAwardsListener(AwardSelectionListener listener) {
        awardsListener = listener;
        return this;
    }

    public MyAwardsDialogFragment setDismissListener(OnDismissListener listener) {
        dismissListener2 = listener;
        return this;
    }

    /**
     * Reached when a child holder's slide-out animation ends.
     */
    @Override
    public void onComplete() {
        dismiss();
    }

    /**
     * Ids are one comma-separated string; startingPosition is passed to the adapter and also used
     * as the first page shown.
     */
    public static MyAwardsDialogFragment newInstance(String awardIds, String fanName, int startingPosition, boolean showShareButton) {
        MyAwardsDialogFragment fragment = new MyAwardsDialogFragment();
        Bundle args = new Bundle();
        args.putString(argAwardIdList, awardIds);
        args.putString("arg_fan_name", fanName);
        args.putInt("arg_start_position", startingPosition);
        args.putBoolean("show_share", showShareButton);
        fragment.setArguments(args);
        return fragment;
    }

    public MyAwardsDialogFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a full-screen style.
        super.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelnovan_Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager_my_awards, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent window at full width and content height, so only the pager content is drawn.
        getDialog().
                getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        String awardIdList = getArguments().getString(argAwardIdList, "");
        String fanName = getArguments().getString("arg_fan_name", "");
        boolean showShareButton = getArguments().getBoolean("show_share");

        View view = getView();
        // Splitting trims spaces around commas, e.g. "a, b ,c" gives three ids; an empty string
        // gives a single empty id.
        awardIds = new ArrayList<>(Arrays.asList(awardIdList.split("\\s*,\\s*")));
        int startingPosition = getArguments().getInt("arg_start_position", 0);
        // The awards listener must be set before this runs, because it is read only here.
        pagerAdapter = new AwardsPagerAdapter(getChildFragmentManager(), awardIds, fanName, startingPosition, awardsListener);
        viewPager = (ViewPager) view.findViewById(R.id.awardViewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(startingPosition, true);

        View shareButton = view.findViewById(R.id.share);
        boolean isCurrentUserFan = TextUtils.equals(fanName, UserSession.getInstance().getFanName());
        // Shown only when sharing was requested and the dialog belongs to the signed-in fan.
        shareButton.setVisibility(showShareButton && isCurrentUserFan ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new ShareClickListener(this));

        view.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public Pair[] getTooltipPairs() {
        return new Pair[] {
                new Pair<>(R.id.ttip_awards, R.string.tool_tip_awardsdetail)
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls the listener and then clears it, so it fires at most once.
        if(dismissListener2 != null) {
            dismissListener2.onDismiss(dialog);
            dismissListener2 = null;
        }
        if(awardIds != null) {
            awardIds.clear();
            awardIds = null;
        }
        if(pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }
        awardsListener = null;
        viewPager = null;
        // Cleanup runs before the base class handles the dismiss.
        super.onDismiss(dialog);
    }

}
