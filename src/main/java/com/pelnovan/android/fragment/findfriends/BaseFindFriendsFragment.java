/*
 * Shared base for the find-friends screens. It builds the search bar, the progress bar, the empty
 * view and a list, which is a sticky-header invite list or a plain list depending on the hosting
 * activity's invite mode. Typing reaches subclasses through onQueryChanged, and they debounce
 * searches with postDelayed, which keeps at most one pending task and cancels the previous one.
 * The add action passes the adapter's selected names to performSearch, which executes the request
 * returned by createRequest. cancelSearch runs on reset and on destroy, so a queued search is
 * dropped from the handler.
 */
package com.pelnovan.android.fragment.findfriends;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.activity.friends.FindFriendsActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.CancellableTask;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseFindFriendsFragment extends ToolTipFragment {

  /**
   * An InviteAdapter in invite mode, otherwise a plain FriendsAdapter, and null until
   * onViewCreated runs. The click listeners in this package read it directly.
   */
  protected FriendsAdapter adapter;
  /**
   * Holds the last runnable given to postDelayed if it was a CancellableTask, else null.
   * cancelSearch uses it to stop and unqueue that search.
   */
  private CancellableTask searchTask;
  private ProgressBar progressBar;
  private View emptyView;
  private EditText searchInput;
  private ViewGroup listView;
  /**
   * Bound to the looper of the thread that constructs the fragment, so delayed searches run on
   * that thread.
   */
  private Handler handler = new Handler();

  public static final String TAG = BaseFindFriendsFragment.class.getSimpleName();

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Enable the option menu
    super.setHasOptionsMenu(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_find_friends;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // The item may be missing from the inflated menu, hence the null check. Its action view, not
    // the item itself, receives the click.
    MenuItem addButton = menu.findItem(R.id.action_add);
    if (addButton != null) {
      addButton.getActionView().setOnClickListener(new AddFriendsClickListener(this));
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Setup search bar
    View searchBar = view.findViewById(R.id.search_bar);
    searchBar.setBackgroundColor(getResources().getColor(R.color.lighter_transparent_background));
    // Hide send button
    searchBar.findViewById(R.id.send).setVisibility(View.GONE);
    View cancelButton = searchBar.findViewById(R.id.cancel);
    // The cancel button starts invisible and unclickable. SearchTextWatcher fades it in and
    // enables it once the input holds non-blank text.
    cancelButton.setAlpha(0f);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    cancelButton.setClickable(false);
    searchInput = (EditText) searchBar.findViewById(R.id.comment_input);
    searchInput.setHint(getHintRes());
    searchInput.addTextChangedListener(new SearchTextWatcher(this, cancelButton));
    View editTextContainer = searchBar.findViewById(R.id.edit_text_container);
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) editTextContainer.getLayoutParams();
    params.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_small);

    progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
    // Shown at first. SearchFriendsFragment hides it again as soon as this method returns.
    progressBar.setVisibility(View.VISIBLE);

    emptyView = view.findViewById(android.R.id.empty);
    TextView emptyTitle = (TextView) emptyView.findViewById(R.id.title);
    emptyTitle.setText(R.string.friends_empty);
    TextView emptyDesc = (TextView) emptyView.findViewById(R.id.desc);
    emptyDesc.setText(R.string.friends_empty_sub);
    emptyView.setVisibility(View.INVISIBLE);
    // Assumes the host is a FindFriendsActivity; any other host throws ClassCastException here.
    boolean showInvite = ((FindFriendsActivity) getActivity()).isInviteMode();

    if (showInvite) {
      // Both lists live in the same layout. Invite mode hides the plain one and shows the
      // sticky-header one instead.
      view.findViewById(android.R.id.list).setVisibility(View.GONE);
      // Use sticky list headers
      listView = (StickyListHeadersListView) view.findViewById(R.id.stickyFriendsListView);
      listView.setVisibility(View.VISIBLE);

      // The InviteAdapter casts below and in SearchFriendsFragment depend on this assignment. Both
      // branches start empty, and search results later fill the list through setItems.
      adapter = new InviteAdapter(getActivity(), 0, new ArrayList<InviteItem>());
      ((StickyListHeadersListView) listView).setAdapter((InviteAdapter) adapter);
      ((StickyListHeadersListView) listView).setOnItemClickListener(createItemClickListener());
      ((StickyListHeadersListView) listView).setEmptyView(emptyView);
    } else {
      listView = (ListView) view.findViewById(android.R.id.list);
      adapter = new FriendsAdapter(getActivity(), 0, new ArrayList<InviteItem>());
      ((ListView) listView).setAdapter(adapter);
      ((ListView) listView).setOnItemClickListener(createItemClickListener());
      ((ListView) listView).setEmptyView(emptyView);
    }

  }

  /**
   * Hook for subclasses to change what a row tap does. The default only flips the row's selection.
   */
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return new ToggleItemClickListener(this);
  }

  public FriendsAdapter getAdapter() {
    return adapter;
  }

  public void resetSearch(boolean showKeyboard) {
    // Clearing the text fires SearchTextWatcher. When the input was not blank, the watcher hides
    // the cancel button and calls resetSearch once more with false.
    searchInput.setText("");
    searchInput.clearFocus();
    progressBar.setVisibility(View.INVISIBLE);
    // Hide keyboard
    if (showKeyboard && isAdded()) {
      ImageLoadHelper.setKeyboardVisible(getActivity(), false);
    }

    cancelSearch();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ensures a search still queued in the handler does not start after the fragment is destroyed.
    cancelSearch();
  }

  /**
   * Stops only the task recorded by postDelayed: cancelTask asks it to stop, and removeCallbacks
   * drops it if it has not run yet. searchTask is not cleared, so a second call repeats both calls
   * on the same task.
   */
  public void cancelSearch() {
    if (searchTask != null) {
      searchTask.cancelTask();
      handler.removeCallbacks(searchTask);
    }
  }

  /**
   * Debounces searches. Each call replaces the pending task and runs the new one 500 ms later, so
   * typing "abc" quickly issues one search, for "abc". A null runnable is ignored; a runnable that
   * is not a CancellableTask still runs but cannot be cancelled afterwards.
   */
  public void postDelayed(Runnable runnable) {
    if (runnable != null) {
      cancelSearch();
      searchTask = runnable instanceof CancellableTask ? (CancellableTask) runnable : null;
      handler.postDelayed(runnable, 500);
    }
  }

  public View getProgressView() {
    return progressBar;
  }

  public View getEmptyView() {
    return emptyView;
  }

  /**
   * Starts an AddFriendsTask for the comma-joined names; that task executes the request built by
   * createRequest.
   */
  protected void performSearch(String friendNames) {
    new AddFriendsTask(this, getActivity(), friendNames).execute();
  }

  /**
   * String resource id shown as the search input's hint.
   */
  public abstract int getHintRes();

  /**
   * AddFriendsTask treats a TransientException from this request as a network error and a
   * PermanentException as a generic one.
   */
  public abstract BasicHttpRequest createRequest(Context context, String friendNames);

  /**
   * Called by the text watcher for each non-blank change of the search input.
   */
  public abstract void onQueryChanged(CharSequence query);
}
