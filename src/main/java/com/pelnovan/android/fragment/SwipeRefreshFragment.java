/*
 * Base fragment that places the subclass layout, inflated by ToolTipFragment, inside a
 * DynamicSwipeRefreshLayout. A pull gesture is reported as a click on the swipeable child to a
 * FragmentClickListener taken from the activity or the parent fragment. With no such listener, the
 * spinner is stopped at once. refreshData starts the same path from code, and onDestroyView drops
 * the view references.
 */
package com.pelnovan.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.ui.views.DynamicSwipeRefreshLayout;
import com.pelnovan.walkingdead.R;

public abstract class SwipeRefreshFragment extends ToolTipFragment implements SwipeRefreshLayout.OnRefreshListener {

    private DynamicSwipeRefreshLayout refreshLayout;
    private View swipeChild;
    private FragmentClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new DynamicSwipeRefreshLayout(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // A null container inflates the content without attaching it, because it is added to
        // refreshLayout below.
        View view = super.onCreateView(inflater, null, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.pelnovan_primary);
        refreshLayout.setLayoutParams(param);
        refreshLayout.addContent(view);
        // Subclasses name the child view whose scroll position decides whether a pull starts a
        // refresh.
        refreshLayout.setSwipeableChildren(getSwipeableChildId());

        // Looked up in the inflated content, and passed to the listener on refresh.
        swipeChild = view.findViewById(getSwipeableChildId());

        return refreshLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentClickListener) {
            listener = (FragmentClickListener) activity;
        }

        // Checked second, so a parent fragment that implements the interface takes over from the
        // activity.
        if (getParentFragment() instanceof FragmentClickListener) {
            listener = (FragmentClickListener) getParentFragment();
        }
    }

    public void setRefreshing(boolean refresh) {
        // No-op before onCreateView and after onDestroyView, when refreshLayout is null.
        if (refreshLayout != null) refreshLayout.setRefreshing(refresh);
    }

    public boolean isRefreshing() {
        return refreshLayout != null && refreshLayout.isRefreshing();
    }

    public boolean canChildScrollUp() {
        return refreshLayout == null ? false : refreshLayout.canChildScrollUp();
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            // The listener is expected to call setRefreshing(false) when its work is done.
            listener.onViewClicked(this, swipeChild);
        } else {
            // Without a listener the spinner would keep spinning, so it is stopped here.
            setRefreshing(false);
        }
    }

    public void refreshData() {
        // Shows the spinner first, because a pull gesture would have shown it; onRefresh may clear
        // it at once.
        setRefreshing(true);
        onRefresh();
    }

    protected abstract int getSwipeableChildId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipeChild = null;
        // The listener is cleared and the children removed, so the layout holds no references to
        // this fragment after the view is gone.
        refreshLayout.setOnRefreshListener(null);
        refreshLayout.removeAllViews();
        refreshLayout = null;
    }
}
