/*
 * Shows a contest's prizes in a list with sticky headers, under a title header with the contest
 * name, a color and a prize type icon. newInstance puts the name, the prize rows string, the text
 * color and the top prize ordinal in the arguments. onActivityCreated reads them back, fills the
 * header, parses the rows into Prize objects and shows them. The list stays hidden behind the
 * progress bar until at least one prize is parsed.
 */
package com.pelnovan.android.fragment.contests;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.contests.prize.Prize;
import com.pelnovan.android.adapter.c.PrizesAdapter;
import com.pelnovan.android.enums.PrizeType;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.awards.MyAwardsFragment;
import com.pelnovan.walkingdead.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PrizeListFragment extends ToolTipFragment implements AdapterView.OnItemClickListener {
    /**
     * The tag is built from MyAwardsFragment's simple name.
     */
    public static final String TAG = MyAwardsFragment.class.getSimpleName();

    /* Adapter holding the prize list for the selected contest, parsed from the prize rows string. */

    private PrizesAdapter prizeAdapter;

    /**
     * The prize list, hidden until prizes are shown.
     */
    private StickyListHeadersListView prizeList;

    private ProgressBar progressBar;
    private String contestName;
    private String prizeRowsString;
    /**
     * Index into PrizeType.values(), used to pick the title icon.
     */
    private int topPrizeOrdinal;
    private int textColor;

    /**
     * Construct PrizeListFragment instance with given text color and prize list string.
     * 
     * @param contestName
     *            name to used in title.
     * @param prizeRowsString
     *            prize details list as a string.
     * @param textColor
     *            text color to use for title text.
     * @param topPrizeOrdinal
     *            to display type icon.
     * @return instance of this fragment.
     */
    public static PrizeListFragment newInstance(String contestName, String prizeRowsString, int textColor,
            int topPrizeOrdinal) {
        PrizeListFragment fragment = new PrizeListFragment();
        Bundle args = new Bundle();

        // These keys must match the ones read in onActivityCreated.
        args.putString("contest_name_arg", contestName);
        args.putString("contest_prizerows_string", prizeRowsString);
        args.putInt("contest_textColor_arg", textColor);
        args.putInt("contest_top_prize_ordinal", topPrizeOrdinal);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contest_prize_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing name or rows default to an empty string, and a missing color defaults to 0,
        // which as an ARGB value is fully transparent.
        prizeRowsString = getArguments().getString("contest_prizerows_string", "");
        textColor = getArguments().getInt("contest_textColor_arg", 0);
        // With no default given, a missing ordinal reads as 0, the first PrizeType.
        topPrizeOrdinal = getArguments().getInt("contest_top_prize_ordinal");
        contestName = getArguments().getString("contest_name_arg", "");

        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        prizeList = (StickyListHeadersListView) getView().findViewById(android.R.id.list);
        prizeList.setOnItemClickListener(this);
        // The list is hidden so only the progress bar shows until showPrizes finds prizes.
        prizeList.setVisibility(View.GONE);

        // Populate the title area.
        RelativeLayout titleHeader = (RelativeLayout) getView().findViewById(R.id.contest_header);
        TextView titleTextView = (TextView) titleHeader.findViewById(R.id.contest_name_roboto);
        // The header layout has a join button, which is hidden on this screen.
        titleHeader.findViewById(R.id.join_button).setVisibility(View.GONE);
        titleTextView.setText(contestName);
        titleTextView.setTextColor(textColor);
        // The ordinal indexes PrizeType.values() directly, so it must be in range and relies on
        // the enum's declared order.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                PrizeType.values()[topPrizeOrdinal].getTitleDrawableResourceId(), 0, 0, 0);

        // The parsed list is passed straight on, and showPrizes handles a null or empty result.
        List<Prize> prizes = Prize.parseList(prizeRowsString);
        showPrizes(prizes, textColor);

        ActionBar actionBar = getActivity().getActionBar();
        // The action bar can be null, so the title is set only when there is one.
        if (actionBar != null) {
            actionBar.setTitle(R.string.prizes);
            actionBar.setDisplayShowTitleEnabled(true);
        }

    }

    private void showPrizes(List<Prize> prizes, int textColor) {
        // On null or no prizes nothing changes: the list stays hidden and the progress bar stays
        // visible.
        if (prizes != null && prizes.size() > 0) {
            // A new adapter is built from the prizes and the color on each call.
            prizeAdapter = new PrizesAdapter(this.getActivity(), prizes, textColor);
            prizeList.setAdapter(prizeAdapter);
            prizeList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The prize is read from the adapter at the tapped position, so prizeAdapter must be set,
        // which is only true once prizes have been shown.
        Prize prize = (Prize) prizeAdapter.getItem(position);
    }
}
