package com.pelnovan.android.request;

import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Runs the request's onDatabaseUpdate inside the ORMLite transaction, so an SQLException rolls
 * back every write the request made.
 */
class RequestTransaction implements Callable<Object> {
    final BaseHttpRequest request;

    /**
     * Creates a new request transaction
     *
     * @param request the request that requires storing to database
     */
    RequestTransaction(BaseHttpRequest request) {
        this.request = request;
    }

    @Override
    public Object call() throws SQLException {
        PelnovanDatabaseHelper database = PelnovanDatabaseHelper.getInstance();
        request.onDatabaseUpdate(database);
        return null;
    }
}
