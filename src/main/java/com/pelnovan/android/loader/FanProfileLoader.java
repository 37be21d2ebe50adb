/*
 * Loads a Fan row and fills in display fields: the share of all players the fan holds cards for,
 * formatted as a short percentage, and, only when the fan is the signed-in one, award counts.
 * While counting awards it queues an AwardCheckTask on BackgroundExecutor for each available award
 * whose players the fan all owns. Any SQLException is printed and the loader returns null.
 */
package com.pelnovan.android.loader;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class FanProfileLoader extends BroadcastLoader {
	private String fanId;

	public FanProfileLoader(Context context, String fanId) {
		this(context, fanId, true);
	}

    public FanProfileLoader(Context context, String fanId, boolean enableReceiver) {
        super(context, enableReceiver);
        this.fanId = fanId;
    }
	
	@Override
	protected String getBroadcastAction() {
		// Appending the fan id gives each fan's profile its own broadcast action.
		return "FAN_PROFILE_BROADCAST" + fanId;
	}

	@Override
	public Object loadInBackground() {
		return loadFanProfile();
	}
		
	public Fan loadFanProfile() {
		Fan fan = null;
		try {
			Dao<Fan, String> fanDao = PelnovanDatabaseHelper.getInstance().getFanDao();
			fan = fanDao.queryForId(fanId);

            if (fan != null) {
                PelnovanDatabaseHelper dbHelper = PelnovanDatabaseHelper.getInstance();

                Dao<FanCard, Integer> fanCardDao = dbHelper.getFanCardDao();
                QueryBuilder<FanCard, Integer> qb = fanCardDao.queryBuilder();
                qb.where().eq("fan_id", fanId);

                List<FanCard> cardsList = fanCardDao.query(qb.prepare());

                Dao<Player, String> playerDao = dbHelper.getPlayerDao();
                long countAllPlayers = playerDao.countOf();
                // Counts the fan's fan_card rows against every player row, e.g. 3 cards of 40
                // players gives 300 / 40 = 7.5.
                float collectionPercent = (float) (cardsList.size() * 100) / countAllPlayers;

                Log.i("##############", "Fan Name = " + fanId);
                Log.i("##############", "Total Players = " + countAllPlayers);
                Log.i("##############", "Cards List Size = " + cardsList.size());
                Log.i("##############", "Collection Percent = " + collectionPercent);

                StringBuilder percentStringBuilder = new StringBuilder();
                // Below 10 the text keeps at most four characters, so 7.5 becomes "7.5%" and 7.25
                // "7.25%"; 100 or more becomes "100%"; between them only the first two characters
                // are kept, so 45.6 becomes "45%" without rounding.
                if (collectionPercent < 10.0f) {
                    String splitNumbers = Float.toString(collectionPercent);
                    if (splitNumbers.length() > 3) {
                        percentStringBuilder.append(splitNumbers.substring(0, 4));
                    } else {
                        percentStringBuilder.append(splitNumbers);
                    }
                } else if (collectionPercent >= 100.0f){
                    percentStringBuilder.append("100");
                } else {
                    percentStringBuilder.append(Float.toString(collectionPercent).substring(0, 2));
                }

                percentStringBuilder.append("%");
                fan.setFormattedCollectedPercent(percentStringBuilder.toString());

                // To know the necessary info, we need to make sure the logged in fan is the one requested
                String localFanId = UserSession.getInstance().getFanId();
                if (fanId.equals(localFanId)) {
                    Dao<MyAward, String> myAwardDao = dbHelper.getMyAwardDao();
                    List<MyAward> myAwards = myAwardDao.queryForEq("fanName", fanId);

                    ArrayList<String> myAwardIds = new ArrayList<String>();
                    int openedCount = 0;
                    HashSet<String> fanCardIds = new HashSet<String>();

                    for (FanCard card : cardsList) {
                        // Owned player ids come from each card's player and are matched against
                        // the award's comma-separated player ids.
                        fanCardIds.add(card.getPlayer().getId());
                    }

                    for (MyAward award : myAwards) {
                        // Awards whose opened value is "no" are counted as still to open; every
                        // award's id is collected so the later queries can leave out awards the
                        // fan already has.
                        if ("no".equals(award.getOpened())) {
                            openedCount++;
                        }
                        myAwardIds.add(award.getId());
                    }

                    fan.setToOpenAwards(openedCount);
                    fan.setCountAwards(myAwards.size());

                    Dao<Award, String> awardDao = dbHelper.getAwardDao();
                    String[] statuses = { "Available", "Going Fast" };
                    QueryBuilder<Award, String> statusQb = awardDao.queryBuilder();
                    // Available here means status "Available" or "Going Fast" and not already
                    // among the fan's awards.
                    statusQb.where().in("status", (Object[]) statuses).and().notIn("id", myAwardIds);

                    fan.setAvailableAwards((int) statusQb.countOf());

                    QueryBuilder<Award, String> aqb = awardDao.queryBuilder();
                    aqb.where().notIn("id", myAwardIds);
                    List<Award> avilAwards = aqb.query();
                    int closeToOwningCount = 0;

                    for (Award award : avilAwards) {
                        // Only "Available" awards with a non-empty player list are checked, so
                        // "Going Fast" awards count as available above but never as close to
                        // owning.
                        if (!award.getPlayerIds().isEmpty() && award.getStatus().equals("Available")) {
                            List<String> awardPlayers = Arrays.asList((award.getPlayerIds()).split("\\s*,\\s*"));
                            int count = 0;
							// how many of this award's players does this fan own?
                            for (String playerId : awardPlayers) {
                                count = fanCardIds.contains(playerId) ? (count + 1) : count;
                            }

                            award.setNumPlayersOwned(count);
                            // Owning every player queues an award check instead of counting the
                            // award as close; otherwise the owned share must exceed 0.75, so 3 of
                            // 4 (0.75) does not count but 4 of 5 (0.8) does.
                            if (count == awardPlayers.size()) {
								BackgroundExecutor.execute(new AwardCheckTask(this, award));
                            } else {
                                if ((float) count / (float) awardPlayers.size() > 0.75f) {
                                    closeToOwningCount++;
                                }
                            }
                        }
                    }

                    fan.setClosestAwards(closeToOwningCount);
                }				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Resetting fan means a partly filled Fan is not returned after a failure.
			fan = null;
		}
		
		return fan;
	}
}
