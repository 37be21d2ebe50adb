/*
 * Pager adapter with one page per loaded Game. The layout is chosen on each call from whether play
 * mode is open in the cards fragment, and binding is handed to GameCenterActivity.bindMatchView.
 */
package com.pelnovan.android.activity.cards;

import android.content.Context;
import android.view.View;

import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.adapter.TemplatePagerAdapter;
import com.pelnovan.android.database.Game;
import com.pelnovan.walkingdead.R;

import java.util.List;

//row adapter showing the loaded games
class GameCenterRowAdapter 
	extends TemplatePagerAdapter {

		final MatchLoaderCallbacks owner;		
		/**
		 * Raw list; bindView casts each element to Game.
		 */
		final List rows;
		
		GameCenterRowAdapter(MatchLoaderCallbacks owner, Context context, List rows) {
			super(context);
			this.owner = owner;
			this.rows = rows;
		}
		
		@Override
		protected int getLayoutResId() {

			// Checked on every call, so pages built after play mode changes use the matching
			// layout.
			return owner.activity.cardsFragment.isPlayModeOpen() ? R.layout.item_game_center_row_compact
					: R.layout.item_game_center_row;
		}
		
		@Override
		protected void bindView(View view,  int position) {
			
			
			Game game = (Game) rows.get(position);
			GameCenterActivity.bindMatchView(owner.activity, owner.activity,
					view, game, position, owner.activity.cardsFragment.isPlayModeOpen());
		}
		
		@Override
		public int getCount() {
			return rows.size();
		}
	}
