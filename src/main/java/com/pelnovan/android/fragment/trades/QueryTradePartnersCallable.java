/*
 * Reads all trade partner rows from the database into the owning LoadPartnersTask, which runs it
 * inside a transaction.
 */
package com.pelnovan.android.fragment.trades;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.TradePartner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

class QueryTradePartnersCallable implements Callable<Object> {
  final LoadPartnersTask task;

  QueryTradePartnersCallable(LoadPartnersTask task) {
    this.task = task;
  }

  @Override
  public Object call() throws SQLException {
    Dao tradePartnerDao = PelnovanDatabaseHelper.getInstance()
        .getTradePartnerDao();
    task.partners = (ArrayList<TradePartner>) tradePartnerDao.queryForAll();
    // The result travels through task.partners, so nothing is returned; a SQLException propagates
    // up to loadPartners, which marks the load as failed.
    return null;
  }
}
