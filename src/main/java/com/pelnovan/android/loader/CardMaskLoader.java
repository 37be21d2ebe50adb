/*
 * Loads the mask templates of one template id, ordered by operationOrder ascending, and keeps each
 * result in a static map shared by every instance.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class CardMaskLoader extends BroadcastLoader {
	private int templateId;
	
	/**
	 * Keyed by template id and never cleared here, so once an id is cached, later loads, including
	 * ones a broadcast starts, return the same list without querying.
	 */
	private static HashMap<Integer, ArrayList<CardMaskTemplate>> cardMaskCache = new HashMap<Integer, ArrayList<CardMaskTemplate>>();

	public CardMaskLoader(Context context, int templateId) {
		super(context);
		this.templateId = templateId;
	}

	@Override
	protected String getBroadcastAction() {
		return "CARD_MASK_BROADCAST";
	}

	@Override
	public Object loadInBackground() {
		return loadCardMasks();
	}
	
	public ArrayList<CardMaskTemplate> loadCardMasks() {
		if (cardMaskCache.containsKey(templateId)) {
			return cardMaskCache.get(templateId);
		} else {
			PelnovanDatabaseHelper dbHelper = PelnovanDatabaseHelper.getInstance();
			
			QueryBuilder<CardMaskTemplate, Integer> qb;
			try {
                qb = dbHelper.getCardMaskTemplateDao().queryBuilder();
				qb.where().eq("templateId", templateId);
				qb.orderBy("operationOrder", true);
				qb.prepare();
				
				ArrayList<CardMaskTemplate> result = (ArrayList<CardMaskTemplate>)qb.query();
				cardMaskCache.put(templateId, result);
				return result;
			} catch (SQLException e) {
				// On failure the message is logged, nothing is cached and null is returned, so the
				// next load queries again.
				Logger.log(CardMaskLoader.class, e.getMessage());
			}
			
			return null;
		}
	}
}
