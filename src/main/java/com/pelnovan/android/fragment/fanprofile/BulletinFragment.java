/*
 * Lists bulletins in a sticky-header list: a loader fetches them, and each result goes both to the
 * adapter and to the host activity, followed by a delayed empty-state update. The adapter is built
 * in onCreate and the views are wired in onViewCreated. onActivityCreated then starts a repeating
 * timer, attaches the item click handler and starts the loader, relying on that lifecycle order.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.adapter.BulletinAdapter;
import com.pelnovan.android.database.Bulletin;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.loader.BulletinLoader;
import com.pelnovan.walkingdead.R;

import java.util.List;
import java.util.Timer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BulletinFragment extends SwipeRefreshFragment implements LoaderManager.LoaderCallbacks<List<Bulletin>> {

  StickyListHeadersListView listView;
  BulletinAdapter adapter;
  ProgressBar progressBar;
  View emptyView;

  private FragmentClickListener host;

  ItemActionListener listener;
  /**
   * Replaced in onActivityCreated and cancelled in onDestroy; one per fragment.
   */
  private Timer refreshTimer;

  @Override
  protected int getSwipeableChildId() {
    return android.R.id.list;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bulletin;
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    // Both casts throw ClassCastException unless the host activity implements
    // FragmentClickListener and ItemActionListener.
    host = (FragmentClickListener) context;
    listener = (ItemActionListener) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // empty state view
    emptyView = view.findViewById(R.id.empty);

    listView = (StickyListHeadersListView) view.findViewById(android.R.id.list);
    // adapter exists already because onCreate runs before onViewCreated.
    listView.setAdapter(adapter);
    listView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_line_separator)));
    listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.one));

    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

    // set strings text
    ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.empty_bulletin_title);
    ((TextView) emptyView.findViewById(R.id.desc)).setText(R.string.empty_bulletin_desc);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // initialize adapter
    adapter = new BulletinAdapter(getActivity());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // regular refresh intervals
    if (refreshTimer != null) {
      refreshTimer.cancel();
    }
    refreshTimer = new Timer();
    // First run after 1000 ms, then every 1000 ms, on the Timer's own thread rather than the main
    // thread.
    refreshTimer.schedule(new FragmentRefreshTask(this), 1000, 1000);
    // attach listeners
    listView.setOnItemClickListener(new OfferItemClickListener(this));
    // With a fixed id, initLoader reuses an existing loader and its last result after recreation
    // instead of starting over.
    getLoaderManager().initLoader(17, null, this);
  }

  public static BulletinFragment newInstance() {
    return new BulletinFragment();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    refreshTimer.cancel();
  }

  /**
   * new Handler() binds to the calling thread's looper, so call this from the main thread, as
   * onLoadFinished does.
   */
  public void refreshAfterDelay() {
    // post the empty state update with a short delay
    new Handler().postDelayed(new UpdateEmptyStateTask(BulletinFragment.this), 300);
  }

  @Override
  public Loader<List<Bulletin>> onCreateLoader(int id, Bundle args) {
    return new BulletinLoader(getActivity());
  }

  @Override
  public void onLoadFinished(Loader<List<Bulletin>> loader, List<Bulletin> data) {
    // Adapter and host receive the same list instance.
    adapter.setBulletins(data);
    listener.setItems(data);
    refreshAfterDelay();
  }

  @Override
  public void onLoaderReset(Loader<List<Bulletin>> loader) {
  }

}
