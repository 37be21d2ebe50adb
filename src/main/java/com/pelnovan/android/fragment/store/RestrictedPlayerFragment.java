/*
 * Shows one player's card inside a swipe-refresh layout. setPlayer can run before or after the
 * view exists: it always remembers the player but binds only when both the view and the card
 * flipper are present. onActivityCreated finds the flipper and then replays the remembered player,
 * so the card gets bound whichever call comes first.
 */
package com.pelnovan.android.fragment.store;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.walkingdead.R;

public class RestrictedPlayerFragment extends SwipeRefreshFragment {

    private PlayerData player;

    private CardFlipper cardFlipper;

    public static RestrictedPlayerFragment newInstance() {
        return new RestrictedPlayerFragment();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        cardFlipper = (CardFlipper) getView().findViewById(
                R.id.cardController);
        // Replays any player set before the view existed; if none was set, null is passed on to
        // bindCardView.
        setPlayer(player);
    }

    @Override
    protected int getSwipeableChildId() {
        return R.id.scrollView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_restricted_player;
    }

  
    public void setPlayer(PlayerData player) {
        this.player = player;
        // Before onActivityCreated the flipper is still null, so the player is only stored here
        // and bound later from onActivityCreated.
        if (cardFlipper == null || getView() == null)
            return;

        // The returned flipper replaces the field, so later calls bind to whatever view
        // bindCardView hands back.
        cardFlipper = MiniCardAdapter.bindCardView(getActivity(),
                cardFlipper, this.player, ((ViewGroup) getView()));
        cardFlipper.invalidate();
        
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// onViewCreated runs before onActivityCreated, so the background is in place before the
    	// card is bound.
    	view.setBackgroundResource(R.drawable.store_panel_bg);
    }
}
