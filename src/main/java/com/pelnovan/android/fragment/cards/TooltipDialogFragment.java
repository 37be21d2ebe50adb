/*
 * Base dialog fragment that adds a tooltip view to its root layout and sets up tooltip targets
 * once the view exists. Subclasses supply pairs from getTooltipPairs, and the first element of
 * each pair is a view id. When tooltips are enabled for the user session, each target is shown
 * with a click listener; otherwise it is hidden. showTooltip anchors the tooltip at a view's
 * position in the window and its size, and a dismiss listener set through setOnDismissListener is
 * called at most once.
 */
package com.pelnovan.android.fragment.cards;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.ui.views.tooltip.ToolTipView;
import com.pelnovan.android.util.UserSession;

public abstract class TooltipDialogFragment extends DialogFragment {

    private ToolTipView tooltip;

    private DialogInterface.OnDismissListener dismissListener = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view must be a ViewGroup, since the cast adds the tooltip as its child;
        // onComplete runs only after the tooltip exists.
        tooltip = new ToolTipView(view.getContext());
        ((ViewGroup) view).addView(tooltip);

        onComplete();
    }

    public void showTooltipById(View targetView, int stringId) {
        String tipText = getString(stringId);
        showTooltip(targetView, tipText);
    }

    public void showTooltip(View targetView, String tipText) {
        if (targetView != null && !TextUtils.isEmpty(tipText.trim())) {
            // Holds x and y from getLocationInWindow, then width and height; a 100x40 view at
            // (20,300) gives {20,300,100,40}.
            int[] position = new int[4];

            targetView.getLocationInWindow(position);
            position[2] = targetView.getWidth();
            position[3] = targetView.getHeight();
            tooltip.show(position, tipText);
        }
    }

    public Pair[] getTooltipPairs() {
        // The default returns no targets, so onComplete changes nothing unless a subclass
        // overrides this.
        return null;
    }

    /**
     * Set up or hide any tool tip items
     */
    private void onComplete() {
        if (!isAdded() || getView() == null) {
            return;
        }

        final boolean tooltipsActive = UserSession.getInstance().isTooltipsEnabled();
        Pair<Integer, Integer>[] pairs = getTooltipPairs();

        if (pairs != null) {
            for (int i = 0; i < pairs.length; i++) {
                Pair set = pairs[i];
                View target = getView().findViewById(((Integer) set.first));

                if (target != null) {
                    if (tooltipsActive) {
                        target.setVisibility(View.VISIBLE);
                        target.setOnClickListener(new IndexedClickListener(this, set));
                    } else {
                        target.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is cleared after one call, so a later dismiss does not notify it again.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
            dismissListener = null;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
            cancelListener = null;
        }
        super.onCancel(dialog);
    }

    public TooltipDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;

        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        tooltip = null;
    }
}
