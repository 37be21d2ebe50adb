/*
 * Shows a list of trade partners the user can pick for a trade, then hands the picked ones back to
 * the host activity. onCreate reads the card pids from the factory arguments. 400 ms after the
 * views exist, LoadPartnersRunnable starts the background load that fills the adapter.
 * PartnerSelectListener toggles rows in the adapter's shared selection set and enables the confirm
 * button, and ConfirmTradeClickListener passes that selection to the TradeBuildView callback. On
 * pause the row avatars are cleared after a delay, and on resume the adapter rebinds its rows,
 * which loads the avatars again.
 */
package com.pelnovan.android.fragment.trades;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelnovan.android.activity.trades.TradeBuildView;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class BuildTradePartnersFragment extends ToolTipFragment {
  public static final String TAG = BuildTradePartnersFragment.class.getSimpleName();

  /**
   * Host activity, set in onAttach; ConfirmTradeClickListener delivers the chosen partners through
   * it.
   */
  TradeBuildView callback;

  ArrayList<String> myCardPids;

  /**
   * Handler used to post the delayed avatar clearing from onPause.
   */
  public Handler handler = new Handler();

  public ListView listView;
  public TradePartnerAdapter adapter;

  /**
   * Use this factory: onCreate reads the pid list back from the arguments under the same key, and
   * without arguments getArguments() returns null there.
   */
  public static BuildTradePartnersFragment newInstance(ArrayList<String> myCardPids) {
    BuildTradePartnersFragment fragment = new BuildTradePartnersFragment();

    Bundle args = new Bundle();
    args.putStringArrayList("KEY_MY_CARDS_PIDS", myCardPids);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Failing here means every later use of callback can assume a TradeBuildView.
    if (!(activity instanceof TradeBuildView)) {
      throw new RuntimeException("Activity must implement BuildTradeCallback");
    } else {
      callback = (TradeBuildView) activity;
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Blanks the avatar of each visible row 400 ms later; the rebind in onResume reloads them.
    handler.postDelayed(new ClearImagesRunnable(this), 400L);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adapter != null) {
      // Makes the list call getView again for the visible rows, which reloads avatars cleared
      // after the last pause; the adapter is null until onActivityCreated has run.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    myCardPids = getArguments().getStringArrayList("KEY_MY_CARDS_PIDS");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_build_trade_partners;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    View progressView = getView().findViewById(R.id.progress);
    Button confirmBtn = (Button) getView().findViewById(R.id.confirmTradeButton);

    View emptyView = getView().findViewById(R.id.empty);

    // Starts empty so the list can be wired up now; LoadPartnersTask later swaps in the queried
    // partners through setPartners.
    adapter = new TradePartnerAdapter(getActivity(), new ArrayList<TradePartner>());

    listView = (ListView) getView().findViewById(android.R.id.list);
    listView.setAdapter(adapter);
    listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_line_separator)));
    listView.setOnItemClickListener(new PartnerSelectListener(this, confirmBtn));

    // Nothing is selected yet, so confirm starts disabled and dimmed to the same 0.4 alpha that
    // PartnerSelectListener uses for an empty selection.
    confirmBtn.setEnabled(false);
    confirmBtn.setAlpha(0.4f);
    confirmBtn.setOnClickListener(new ConfirmTradeClickListener(this));

    // delay the list loading
    listView.postDelayed(new LoadPartnersRunnable(this, progressView, emptyView),
        400L);
  }
}
