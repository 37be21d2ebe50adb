/*
 * Marks every stored award as viewed in the local database, without making a network request.
 */
package com.pelnovan.android.command.awards;

import android.content.Context;

import co.touchlab.android.superbus.Command;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;

public class AwardsViewedCommand extends BasePelnovanCommand {

    @Override
    public void callCommand(Context context) {

        try {

            // The update builder gets no where clause, so update() changes the isViewed column on
            // all rows of the award table.
            UpdateBuilder<Award, String> updateBuilder =
                    PelnovanDatabaseHelper.getInstance().getAwardDao().updateBuilder();
            updateBuilder.updateColumnValue("isViewed", true);

            updateBuilder.update();

        } catch (SQLException e) {
            // A SQLException is rethrown unchecked, because this callCommand declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }

    }

    @Override
    public String logSummary() {
        return "AwardsViewedCommand";
    }

    @Override
    public boolean same(Command other) {
        return other instanceof AwardsViewedCommand;
    }
}
