/*
 * Works in two steps that share the comments list: parseResponse turns the trade's comment array
 * into Comment objects tagged with the TRADE type and this trade id, and onDatabaseUpdate writes
 * that list through the comment DAO. isTransactional returns true, unlike the trade actions that
 * store nothing.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one trade and stores its comments as TRADE comments related to the trade id.
 */
public class TradeDetailsRequest extends BasicHttpRequest {

    private String tradeId;
    private ArrayList<Comment> comments = new ArrayList<Comment>();

    public TradeDetailsRequest(Context context, String tradeId) {
        super(context);
        this.tradeId = tradeId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // mod is always sent as "0"; only the trade id varies between calls.
        params.add("mod", "0");
        params.add("trade_id", tradeId);
        return params;
    }

    @Override
    protected String getPath() {
        return "/trade/details";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException when "trade" or "comments" is
        // missing, so such a body stops parsing before any comment is added.
        JSONObject trade = new JSONObject(response.getBodyAsString()).getJSONObject("trade");
        JSONArray jsonComments = trade.getJSONArray("comments");
        comments.addAll(JsonDataParser.parseComments(jsonComments, Comment.CommentType.TRADE.getType(), tradeId));
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
        Dao<Comment, String> commentDao = db.getCommentDao();
        // createOrUpdate updates a stored row with the same id instead of adding a second one, so
        // fetching the same trade twice does not duplicate its comments.
        for (Comment comment : comments) {
            commentDao.createOrUpdate(comment);
        }
    }
}
