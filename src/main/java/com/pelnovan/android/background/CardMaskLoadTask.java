/*
 * Reads the bundled card mask JSON asset off the main thread and parses it into CardMaskTemplate
 * objects. It then replaces every stored template with that list and returns the list as the task
 * result. Any I/O, JSON or database failure is rethrown unchecked.
 */
package com.pelnovan.android.background;

import android.content.Context;
import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.json.JsonDataParser;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CardMaskLoadTask extends AsyncTask<Void, Void, List<CardMaskTemplate>> {

    private String source;

    public CardMaskLoadTask(String source) {
        this.source = source;
    }

    @Override
    protected List<CardMaskTemplate> doInBackground(Void... voids) {
        Context appContext = PelnovanApplication.appContext;
        String json;
        try {
            InputStream is = appContext.getAssets().open("json/card_mask.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONArray data = new JSONArray(json);
            List<CardMaskTemplate> masks = JsonDataParser.parseMaskTemplates(data);
            Dao<CardMaskTemplate, Integer> cardMaskTemplateDao = PelnovanDatabaseHelper.getInstance().getCardMaskTemplateDao();
            // A delete builder with no where clause prepares a delete of every row, so templates
            // missing from the new file do not stay behind.
            DeleteBuilder<CardMaskTemplate, Integer> deleteBuilder = cardMaskTemplateDao.deleteBuilder();
            cardMaskTemplateDao.delete(deleteBuilder.prepare());
            for (CardMaskTemplate mask : masks) {
                // createOrUpdate inserts or updates by id; since the table was just emptied, each
                // parsed mask ends up as a row.
                cardMaskTemplateDao.createOrUpdate(mask);
            }
            return masks;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
