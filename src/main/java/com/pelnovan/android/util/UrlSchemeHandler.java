package com.pelnovan.android.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.PelnovanWebviewActivity;
import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity.CardsNavigationItems;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.android.activity.fanfeed.LeaderboardActivity;
import com.pelnovan.android.activity.friends.FindFriendsActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity.NewsNavigationItems;
import com.pelnovan.android.activity.news.NewsArticleDetailActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.database.LeaderboardRow.NormalPagesEnum;
import com.pelnovan.android.database.LeaderboardRow.NormalPeriodsEnum;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class that handles specific url schemes for deep linking into the app
 * 
 *
 */
public class UrlSchemeHandler{

	
	
	/**
	 * Main static call that handles a url scheme for deep linking into the app. 
	 * 
	 * @param activity - the activity calling this handler object
	 * @param url - the url to handle
	 */
	public static void handleUrlScheme(BaseActivity activity, String url){
		// The user id is read once up front and reused by the fan, awards and match branches
		// below.
		String uid = UserSession.getInstance().getUserId();
		// catches all url schemes from here to the bottom, parses them and makes appropriate calls
		if(!TextUtils.isEmpty(url)){
			String param = "";
			String scheme = "";
			// absorb scheme 
			int schemeIndex = url.indexOf(":");
			// With no colon the whole url is the scheme and param stays "".
			if(schemeIndex == -1){
				scheme = url;
			}else{
				scheme = url.substring(0, schemeIndex);
				// absorb param 
				if((schemeIndex+1)<url.length()){
					param = url.substring(schemeIndex+1);
				}
			}
			// ---------- HANDLER MAIN BLOCK ------------
			if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_fan))){
				// case: FAN PROFILE (lof, find, cards) (param = fanId) 
				if(TextUtils.equals(uid.toUpperCase(), param.toUpperCase())){
					ToastHelper.showToast("This is your profile. Head home to check it out!", Toast.LENGTH_LONG);
				}else{
					// The fan id is passed upper-cased, matching the comparison above.
					FanProfileActivity.start(activity, param.toUpperCase());
				}
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_player))){
				// case: PLAYER (lof, find, cards) (param = cardId) 
				ArrayList<String> cardIds = new ArrayList<String>();
				// A single card id is wrapped in a list because the fragment takes a list.
				cardIds.add(param);
				// Index 0 selects the only card in the list.
				activity.showDialogFragment(CardDetailFragment.newInstance(cardIds, 0, false));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_news)) || TextUtils.equals(scheme, activity.getString(R.string.nf_news))){
				// case: NEWS HOME (lof, find, cards) (param = null) 
				int ordinal = NewsNavigationItems.getMappedOrdinal(NewsNavigationItems.ALLNEWS);
				// Unlike most branches, this one starts through the activity's static start helper
				// rather than startActivity. The shared transition at the end is still applied.
				NewsArticleActivity.start(activity, ordinal);
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_fans))){
				// case: FAN FEED (lof, find, cards) (param = null) 
				activity.startActivity(CommentsActivity.createIntent(activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards))){
				// case: MY CARDS (lof, find, cards) (param = null) 
				int mainType = CardsNavigationItems.MYCARDS.ordinal();
				// Only the navigation ordinal differs from the other card branches; the remaining
				// arguments are the same literals used elsewhere.
				activity.startActivity(CardsActivity.buildIntent(activity, null, mainType, false, false, null));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_home))){
				// case: PELNOVAN HOME (lof, find, cards) (param = null) 
				activity.startActivity(HomeActivity.createIntent(activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_trades))){
				// case: TRADE HOME (lof, find, cards) (param = null)
				activity.startActivity(ViewTradesActivity.createIntent(activity, 0));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_store))){
				// case: STORE HOME (lof, find, cards) (param = null) 
				activity.startActivity(StoreViewerActivity.createIntent(activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_awards))){
				// case: AWARDS HOME (lof, find, cards) (param = null) 
				AwardsActivity.launch(activity, "all_awards",UserSession.getInstance().getUserId(), true);
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_news_article)) || TextUtils.equals(scheme, activity.getString(R.string.nf_news_article))){
				// case: NEWS ARTICLE (lof, find, cards) (param = articleId) 
				activity.startActivity(NewsArticleDetailActivity.createIntent(activity, param));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_news_tips)) || TextUtils.equals(scheme, activity.getString(R.string.nf_tips))){
				// case: NEWS TIPS (lof, find, cards) (param = null) 
				int ordinal = NewsNavigationItems.getMappedOrdinal(NewsNavigationItems.NEWSTIPS);
				// The mapped ordinal, not the raw enum ordinal, selects the news tab.
				activity.startActivity(NewsArticleActivity.createIntent(activity, ordinal));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_news_missions)) || TextUtils.equals(scheme, activity.getString(R.string.nf_missions))){
				// case: NEWS MISSIONS (lof, find, cards) (param = null) 
				int ordinal = NewsNavigationItems.getMappedOrdinal(NewsNavigationItems.MISSIONS);
				activity.startActivity(NewsArticleActivity.createIntent(activity, ordinal));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_fanfeed)) || TextUtils.equals(scheme, activity.getString(R.string.nf_fan_feed))){
				// case: SOCIAL HOME (lof, find, cards) (param = null) 
				activity.startActivity(CommentsActivity.createIntent(activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_game_in_progress)) || TextUtils.equals(scheme, activity.getString(R.string.nf_games_in_progress))){
				// case: MATCH IN PROGRESS (lof, find, cards) (param = null) 
				activity.startActivity(GameCenterActivity.createIntent(activity, MatchPeriod.IN_PROGRESS.ordinal()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_game_upcoming)) || TextUtils.equals(scheme, activity.getString(R.string.nf_games_upcoming))){
				// case: MATCH UPCOMING  (lof, find, cards) (param = null) 
				activity.startActivity(GameCenterActivity.createIntent(activity, MatchPeriod.UPCOMING.ordinal()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_game_indiv)) || TextUtils.equals(scheme, activity.getString(R.string.nf_games_indiv))){
				// case: MATCH INDIVIDUAL (lof, find, cards) (param = gameId) 
				ArrayList<String> gameIdListToStart = new ArrayList<String>();
				gameIdListToStart.add(param); // add the game id to see the cards for
				// The match cards screen is opened for the current user with the single game id
				// from param. The period is always IN_PROGRESS, even though an upcoming game can
				// also be linked here.
				activity.startActivity(CardsActivity.buildMatchIntent(activity, uid, 1, false, true, gameIdListToStart, 0, MatchPeriod.IN_PROGRESS));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_pending_trades)) || TextUtils.equals(scheme, activity.getString(R.string.nf_trades_pending))){
				// case: TRADES HOME (lof, find, cards) (param = null) 
				activity.startActivity(ViewTradesActivity.createIntent(activity, 0));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_awards_available)) || TextUtils.equals(scheme, activity.getString(R.string.nf_awards_available))){
				// case: AWARDS AVAILABLE (lof, find, cards) (param = null) 
				activity.startActivity(AwardsActivity.createIntent(activity, "all_awards", uid, true));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_awards_mine)) || TextUtils.equals(scheme, activity.getString(R.string.url_scheme_awards_opened)) || TextUtils.equals(scheme, activity.getString(R.string.url_scheme_awards_to_open)) ||
					TextUtils.equals(scheme, activity.getString(R.string.nf_awards_mine)) || TextUtils.equals(scheme, activity.getString(R.string.nf_awards_opened)) || TextUtils.equals(scheme, activity.getString(R.string.nf_awards_to_open))){
				// case: MY AWARDS (lof, find, cards) (param = null) 
				activity.startActivity(AwardsActivity.createIntent(activity, "my_awards", uid, true));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_social_lof)) || TextUtils.equals(scheme, activity.getString(R.string.nf_social_friends))){
				// case: SOCIAL FRIENDS/LOF (lof, find, cards) (param = null) 
				activity.startActivity(FriendListActivity.createIntent((Context) activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_social_invite)) || TextUtils.equals(scheme, activity.getString(R.string.nf_social_invite))){
				// case: EMAIL POP TO INVITE (lof, find, cards) (param = null) 
				FriendListActivity.openInvite(activity);
				// Returning here skips the shared slide transition at the end of the method.
				return; // no transition animation for the invite
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_social_find)) || TextUtils.equals(scheme, activity.getString(R.string.nf_social_find))){
				// case: SOCIAL FRIENDS/FIND (lof, find, cards) (param = null) 
				activity.startActivity(FindFriendsActivity.createIntent((Context) activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_startsit))){
				// case: STARTSIT CARE PAGE (lof, find, cards) (param = null)
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.MYCARDS.ordinal(), false, true, null));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_mine)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_mine))){
				// case: CARDS MINE (lof, find, cards) (param = null) 
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.MYCARDS.ordinal(), false, false, null));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_mine_indiv)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_mine_indiv))){
				// case: CARDS MINE INDIVIDUAL (lof, find, cards) (param = cardId) 
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.MYCARDS.ordinal(), false, false, param));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_all)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_all))){
				// case: CARDS ALL (lof, find, cards) (param = null) 
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.ALLCARDS.ordinal(), false, false, null));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_all_indiv)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_all_indiv))){
				// case: CARDS ALL INDIVIDUAL (lof, find, cards) (param = cardId) 
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.ALLCARDS.ordinal(), false, false, param));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_list)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_list))){
				// case: CARDS PLAYER LIST (lof, find, cards) (param = listofIds) 
				activity.showDialogFragment(CardDetailFragment.newInstance(new ArrayList<String>(Arrays.asList(param.split(","))), 0, false));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_locked)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_locked))){
				// case: CARDS LOCKED HOME (lof, find, cards) (param = null) 
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.LOCKEDCARDS.ordinal(), false, false, null));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_cards_checklist)) || TextUtils.equals(scheme, activity.getString(R.string.nf_cards_checklist))){
				// case: CARDS CHECKLIST HOME (lof, find, cards) (param = null) 
				activity.startActivity(CardsActivity.buildIntent(activity, null, CardsNavigationItems.CHECKLIST.ordinal(), false, false, null));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_stores_indiv)) || TextUtils.equals(scheme, activity.getString(R.string.nf_store_indiv))){
				// case: STORE PACK DETAIL (lof, find, cards) (param = packId)
				activity.startActivity(StoreViewerActivity.createIntent(activity, param));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_stores_pack)) || TextUtils.equals(scheme, activity.getString(R.string.nf_pack))){
				// case: STORE PACKS LIST (<any url>) (param = null) 
				activity.startActivity(StoreViewerActivity.createIntent(activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_stores_coins)) || TextUtils.equals(scheme, activity.getString(R.string.nf_store_coins))
					 || TextUtils.equals(scheme, activity.getString(R.string.url_scheme_stores_coin_bundle)) || TextUtils.equals(scheme, activity.getString(R.string.nf_coins))){
				// case: STORE COINS LIST (lof, find, cards) (param = null) 
				activity.startActivity(StoreViewerActivity.createCoinStoreIntent(activity));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_friends_today)) || TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_friends_tw)) 
					|| TextUtils.equals(scheme, activity.getString(R.string.nf_leader_friends_today)) || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_friends_tw))){
				// case: FRIEND TODAY LEADERBOARD (lof, find, cards) (param = null) 
				activity.startActivity(LeaderboardActivity.createIntent(activity, NormalPagesEnum.Friends.getName(), NormalPeriodsEnum.ThisWeek.getUnlocalizedName()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_friends_lw)) || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_friends_lw))){
				// case: FRIEND LAST WEEK LEADERBOARD (lof, find, cards) (param = null) 
				activity.startActivity(LeaderboardActivity.createIntent(activity, NormalPagesEnum.Friends.getName(), NormalPeriodsEnum.LastWeek.getUnlocalizedName()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_friends_all)) || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_friends_all))){
				// case: FRIEND SEASON LEADERBOARD (lof, find, cards) (param = null) 
				activity.startActivity(LeaderboardActivity.createIntent(activity, NormalPagesEnum.Friends.getName(), NormalPeriodsEnum.RegularSeason.getUnlocalizedName()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_everyone_today)) || TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_everyone_tw)) 
					 || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_everyone_today)) || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_everyone_tw))){
				// case: EVERYONE TODAY LEADERBOARD (lof, find, cards) (param = null) 
				activity.startActivity(LeaderboardActivity.createIntent(activity, NormalPagesEnum.Everyone.getName(), NormalPeriodsEnum.ThisWeek.getUnlocalizedName()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_everyone_lw)) || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_everyone_lw))){
				// case: EVERYONE LAST WEEK LEADERBOARD (lof, find, cards) (param = null) 
				activity.startActivity(LeaderboardActivity.createIntent(activity, NormalPagesEnum.Everyone.getName(), NormalPeriodsEnum.LastWeek.getUnlocalizedName()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_leaderboards_everyone_all)) || TextUtils.equals(scheme, activity.getString(R.string.nf_leader_everyone_all))){
				// case: EVERYONE SEASON LEADERBOARD (lof, find, cards) (param = null) 
				activity.startActivity(LeaderboardActivity.createIntent(activity, NormalPagesEnum.Everyone.getName(), NormalPeriodsEnum.RegularSeason.getUnlocalizedName()));
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_contest_details)) || TextUtils.equals(scheme, activity.getString(R.string.nf_contest_detail))){
				// case: CONTEST DETAILS LEADERBOARD LOOKUP (lof, find, cards) (param = contestId) 
				new ContestDetailTask(activity, activity, param).execute();
				
			}else if(TextUtils.equals(scheme, activity.getString(R.string.url_scheme_register_anon_fan))){
				// case: REGISTER ANON ACCOUNT (lof, find, cards)(param = null)
				if(UserSession.getInstance().getAccountType().equals("anon")){
					// The guest conversion screen is only offered to accounts whose type is
					// "anon".
					Intent intent = GuestConversionActivity.createIntent((Context) activity);
					// The 1003 request code lets the calling activity recognise this result in
					// onActivityResult.
					activity.startActivityForResult(intent, 1003);
					// This screen uses its own slide-up transition. Returning next stops the
					// default transition below from replacing it.
					activity.overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.fade_out);
					return; // SUPER IMPORTANT TO RETURN HERE TO KEEP THE ANIMATION FROM OVERWRITING
				}else{
					// Registered users only get a toast, but execution still reaches the shared
					// transition below.
					ToastHelper.showToast(activity.getString(R.string.fan_already_registered_message), Toast.LENGTH_LONG);
				}
			} else {
				// case: WEB LINK < ANY BROWSER URL > (lof, find, cards) (param = <web url>) 
				PelnovanWebviewActivity.start(activity, url, activity.getString(R.string.article_title));
				
			}
			// ---------- HANDLER MAIN BLOCK ------------
			
			// main animation
			activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.nudge_out_to_left);
			
		}
	}
	
}
