/*
 * Reports a fan. The constructor stores the fan name, a free-text note and six reason flags.
 * callCommand passes them all unchanged to ReportFanRequest, and no broadcast follows.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.ReportFanRequest;
import com.pelnovan.android.command.BasePelnovanCommand;

public class ReportFanCommand extends BasePelnovanCommand {

    private String fanName;

    private String additionalInfo;

    /**
     * Each flag stands for one reason; several may be true together, and the command itself checks
     * none of them.
     */
    private boolean hateSpeech;

    private boolean scam;

    private boolean spam;

    private boolean bullying;

    private boolean fanImage;

    private boolean other;

    public ReportFanCommand() {

    }

    public ReportFanCommand(String fanName, String additionalInfo, boolean hateSpeech, boolean scam,
            boolean spam, boolean bullying, boolean fanImage, boolean other) {
        this.fanName = fanName;
        this.additionalInfo = additionalInfo;
        this.hateSpeech = hateSpeech;
        this.scam = scam;
        this.spam = spam;
        this.bullying = bullying;
        this.fanImage = fanImage;
        this.other = other;
    }

    @Override
    public String logSummary() {
        return "ReportFanCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        // The argument order must match the constructor's: hateSpeech, scam, spam, bullying,
        // fanImage, other. All six are booleans, so a swapped pair would still compile but would
        // send the wrong reasons.
        new ReportFanRequest(context, fanName, additionalInfo, hateSpeech, scam, spam, bullying,
                fanImage, other).execute();
    }

}
