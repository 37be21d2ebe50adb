package com.pelnovan.android.fragment.contests;

import com.pelnovan.android.fragment.SwipeRefreshFragment;

/**
 * Base for the pull-to-refresh contest list pages: a subclass gives its layout and the id of its
 * list, which is the view that can be pulled.
 */
public abstract class BaseListFragment extends SwipeRefreshFragment {
}
