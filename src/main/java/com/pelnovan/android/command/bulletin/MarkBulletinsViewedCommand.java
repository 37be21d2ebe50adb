/*
 * Saves the viewed state of a list of bulletins through Bulletin.markListAsViewed and matches no
 * other command.
 */
package com.pelnovan.android.command.bulletin;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;

import com.pelnovan.android.database.Bulletin;

import java.sql.SQLException;
import java.util.List;

/**
 * Extends Command directly rather than BasePelnovanCommand, and only writes the viewed state of the
 * given bulletins locally.
 */
public class MarkBulletinsViewedCommand extends Command {

    public MarkBulletinsViewedCommand() {

    }

    public MarkBulletinsViewedCommand(List<Bulletin> bulletins) {
        this.bulletins = bulletins;
    }

    /**
     * Holds the list reference passed to the constructor; it is null after the no-argument
     * constructor.
     */
    private List<Bulletin> bulletins;

    @Override
    public String logSummary() {
        return MarkBulletinsViewedCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command other) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException {
        try {
            Bulletin.markListAsViewed(context, bulletins);
        } catch (SQLException e) {
            // A database failure becomes a PermanentException, the only checked exception this
            // method declares, so a failed write is reported as permanent rather than transient.
            throw new PermanentException(e);
        }
    }
}
