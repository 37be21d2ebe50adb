/*
 * Decides whether the app uses Amazon Device Messaging and drives its register and unregister
 * steps. getInstance lazily builds one shared instance, and only when the installer is Amazon; the
 * static register and unregister methods are the entry points over it. Registration either asks
 * ADM for a new id, whose result arrives in ADMMessageHandler.onRegistered, or sends an id that
 * ADM already holds straight to the server through AdmMessenger.
 */
package com.pelnovan.android.util.amazon;

import android.content.Context;

import com.amazon.device.messaging.ADM;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.util.Logger;

public class AmazonMessageServices {
    private Context context;
    private ADM adm;
    private boolean admSupported = false;
    private static AmazonMessageServices instance;

    private AmazonMessageServices(Context context) {
        this.context = context;
        this.admSupported = false;
        // admSupported stays false when the ADM class cannot be loaded, which turns
        // startRegistration and startUnregistration into no-ops.
        try {
            Class.forName("com.amazon.device.messaging.ADM");
            admSupported = true;
        } catch (ClassNotFoundException e) {
        	Logger.log(AmazonMessageServices.class, e.getMessage());
        }
    }
    
    /**
     * Returns null for every other installer, so callers must check the result.
     */
    public static AmazonMessageServices getInstance() {
        if (BaseActivity.getInstaller() != BaseActivity.INSTALLERS.Amazon
        		) {
            return null;
        }
        
        Logger.log(AmazonMessageServices.class, "Getting AmazonMessageServices instance.");
        
        if (instance == null) {
            instance = new AmazonMessageServices(PelnovanApplication.appContext);
        }
        
        return instance;
    }
    
    public static void register() {
        AmazonMessageServices amazonMessageServices = AmazonMessageServices.getInstance();
        if (amazonMessageServices != null) {
        	amazonMessageServices.startRegistration();
        }
    }
    
    public static void unregister() {
        // unregister never creates the instance, so it does nothing until getInstance has run at
        // least once.
        if (instance == null) {
            return;
        }
        
        instance.startUnregistration();
    }

    public void startRegistration() {
        if (!admSupported) return;
        
        // A registered adm means registration already ran, so later calls do nothing until an
        // unregistration.
        if (adm != null && adm.getRegistrationId() != null) return;
        
        try {
            // If a previous attempt left adm set but without an id, the guard above lets a later
            // call retry with a fresh ADM.
            adm = new ADM(context);
            
            if (adm.isSupported()) {
                if (adm.getRegistrationId() == null) {
                    Logger.log(AmazonMessageServices.class, "Registering AmazonMessageServices.");
                    adm.startRegister();
                } else {
                	// No startRegister is issued on this path, so the existing id is sent to the
                	// server here.
                	new AdmMessenger().sendRegistrationId(context, adm.getRegistrationId());
                }
            }
        } catch (Exception e) {
        	// Any ADM failure is only logged, and registration is dropped for this call.
        	Logger.log(AmazonMessageServices.class, e.getMessage());
        }
    }
    
    public void startUnregistration() {
        if (!admSupported) return;
        
        if (adm == null) {
            adm = new ADM(context);
        }
        
        // Unregistering is requested only while ADM holds an id; the server is told afterwards
        // from ADMMessageHandler.onUnregistered.
        if (adm.isSupported() && adm.getRegistrationId() != null) {
        	Logger.log(AmazonMessageServices.class, "Unregistering AmazonMessageServices.");
        	adm.startUnregister();
        }
    }

}
