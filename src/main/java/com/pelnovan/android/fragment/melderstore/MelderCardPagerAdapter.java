/*
 * Pages through the store cards held in MelderStoreFragment.melderCards, one page per card.
 * Binding a page fills in the card's description, shows the owned and total counts, derives the
 * card's soldOut flag from them, starts the expiry countdown for the page's label and button, and
 * attaches the swap handler. The fragment supplies counts, the countdown task and the button
 * state, and the swap handler reaches the fragment through this adapter's fragment field.
 */
package com.pelnovan.android.fragment.melderstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelnovan.android.adapter.TemplatePagerAdapter;
import com.pelnovan.android.ui.views.roboto.RobotoButton;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class MelderCardPagerAdapter extends TemplatePagerAdapter {

    final MelderStoreFragment fragment;
    
    MelderCardPagerAdapter(final MelderStoreFragment melderStoreFragment, final Context context) {
        super(context);
        fragment = melderStoreFragment;
    }

    @Override
    public int getCount() {
        return MelderStoreFragment.melderCards.size();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_melder_store_header_page;
    }

    @Override
    protected void bindView(final View view, final int position) {
        if (MelderStoreFragment.melderCards.size() > 0) {
            final MelderCard card = MelderStoreFragment.melderCards.get(position);
            // With no current user the name part is an empty string rather than a null value.
            final String meldString = String.format(fragment.getActivity()
                    .getString(R.string.meld_description), card.getCount(),
                    MelderCard.getCurrentUser() == null ? "" : MelderCard
                            .getCurrentUser().getFullName());
            ((TextView) view.findViewById(R.id.melder_card_full_name))
                    .setText(meldString);

            final TextView tv = (TextView) view
                    .findViewById(R.id.melder_card_collection_progress_text);
            final int collected = fragment.getOwnedCount(position);
            final int total = fragment.getTotalCount(position);
            tv.setText(collected + "/" + total);
            // Example: 7 of 10 owned leaves soldOut false; 10 of 10, or more, sets it true and,
            // with the card still available, enables a swap.
            card.soldOut = (collected >= total);
            final RobotoButton swapButton = (RobotoButton) view
                    .findViewById(R.id.melder_card_swap_button);
            // The card timestamp is multiplied by 1000L, treating it as seconds, to give
            // milliseconds.
            fragment.startMeldTask(card.getTimestamp() * 1000L,
                    (RobotoTextView) view
                            .findViewById(R.id.melder_card_available_date_textView),
                    true, swapButton, position);
            // Button state is set once here from the flags just computed, before any countdown
            // tick.
            fragment.updateButtonState(swapButton, position);
            swapButton.setOnClickListener(new SwapButtonClickListener(this, card, swapButton));

            final ImageButton ttip = (ImageButton) view.findViewById(R.id.ttip_1);
            fragment.setToolTipTextRes(ttip, R.string.tool_tip_melderstore_percent);
            ttip.setVisibility(UserSession.getInstance().isTooltipEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
