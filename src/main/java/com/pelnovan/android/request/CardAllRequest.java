/*
 * Downloads card catalogue data changed since a stored modification value. The client carries a
 * CardAllResponseHandler that parses the body stream while reading it, so parseResponse does
 * nothing. Because isTransactional is true, onDatabaseUpdate then takes the handler's parsed data,
 * upserts rarities, card sets, card details, heats and classifications, refreshes in-memory maps
 * and stores the new modification value.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.CardAllData;
import com.pelnovan.android.database.CardDetail;
import com.pelnovan.android.database.CardSet;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.AbstractHttpClient;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

public class CardAllRequest extends EmptyBodyRequest {

    CardAllData cardAllData;
    Long lastModified;

    public CardAllRequest(Context context) {
        // The handler writes through the database helper singleton while parsing.
        super(context, new SignedRequest(context, UrlHelper.apiUrl(), new CardAllResponseHandler(PelnovanDatabaseHelper.getInstance())));

        long userMod = UserSession.getInstance().getCardAllModified();
        // Throws NumberFormatException if the packaged timestamp resource is not a number.
        long releaseMod = Long.parseLong(context.getString(R.string.packaged_database_creation_timestamp));
        // The newer of the two is sent. Example: userMod 1500 and releaseMod 1200 give 1500; a
        // fresh install with userMod 0 falls back to the packaged value.
        lastModified = Math.max(userMod, releaseMod);
    }

    protected ParameterMap buildParams() {
        String mod = Long.toString(lastModified);
        Logger.log(CardAllRequest.class, "Old P&G mod: " + mod);

        ParameterMap params = new ParameterMap();
        params.add("mod", mod);
        params.add("start_time", getContext().getString(R.string.season_start_timestamp));
        return params;
    }

    protected String getPath() {
        return "/card/all";
    }

    @Override
    protected HttpResponse sendRequest(AbstractHttpClient httpClient) {
        Logger.log(getPath(), "making request " + attemptCount + " of 3");
        HttpResponse resp = httpClient.post(getPath(), buildParams());
        return resp;
    }

    protected boolean isTransactional() {
        return true;
    }

    protected CardAllData getCardAllData() {
        // The cast holds only for the client built in this class's constructor.
        Object responseHandler = ((SignedRequest)getHttpClient()).getResponseHandler();
        return ((CardAllResponseHandler)responseHandler).getParsedData();
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
        cardAllData = getCardAllData();
        if (cardAllData != null) {
            Long newMod;
            // Integer division by 1000, so a timestamp of 12345 is stored as 12.
            newMod = cardAllData.getTimestamp() / 1000L;

            Dao<Rarity, String> rarityDao = db.getRarityDao();
            for (Rarity object : cardAllData.getRarityList()) {
                rarityDao.createOrUpdate(object);
            }
            // The memory map is refreshed right after the table writes so it matches the stored
            // rows.
            Rarity.initMemoryMap(cardAllData.getRarityList());

            Dao<CardSet, String> cardSetDao = db.getCardSetDao();
            for (CardSet object : cardAllData.getCardSetList()) {
                cardSetDao.createOrUpdate(object);
            }
            CardSet.initMemoryMap(cardAllData.getCardSetList());

            // Card details are only stored; no memory map is refreshed for them.
            Dao<CardDetail, String> cardDetailDao = db.getDao(CardDetail.class);
            for (CardDetail object : cardAllData.getCardSeriesList()) {
                cardDetailDao.createOrUpdate(object);
            }

            Dao<Heat, String> heatDao = db.getHeatDao();
            for (Heat object : cardAllData.getHeatList()) {
                heatDao.createOrUpdate(object);
            }
            Heat.initMemoryMap(cardAllData.getHeatList());

            Dao<Classification, String> classificationDao = db.getClassificationDao();
            for (Classification object : cardAllData.getClassificationList()) {
                classificationDao.createOrUpdate(object);
            }
            Classification.initMemoryMap(cardAllData.getClassificationList());

            // Set last, so an exception in any upsert rolls back the transaction and leaves the
            // old value for the next request.
            UserSession.getInstance().setCardAllModified(newMod);
            Logger.log(CardAllRequest.class, "New P&G mod: " + Long.toString(newMod));

        } else {
            // Null when the handler's parse failed, since it logs and keeps null. Nothing is
            // written and the stored value is not advanced.
            Logger.log(getClass(), "CardAllRequest parseResults was null!");
        }

    }
}
