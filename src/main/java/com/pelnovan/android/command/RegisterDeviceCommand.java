/*
 * Queued command that registers the device with the server, sending the registration id given at
 * construction.
 */
package com.pelnovan.android.command;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.DeviceRegisterRequest;

public class RegisterDeviceCommand extends BasePelnovanCommand {

    private String registrationId;

    /**
     * The no-argument constructor leaves registrationId null, and that null is what the request
     * receives.
     */
    public RegisterDeviceCommand() {
    }

    public RegisterDeviceCommand(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public String logSummary() {
        return "RegisterDeviceCommand";
    }

    @Override
    public boolean same(Command command) {
        // This never matches another command, so each registration runs separately.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new DeviceRegisterRequest(context, registrationId).execute();
    }

}
