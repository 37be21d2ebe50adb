/*
 * Sends a steps string to the profile onboarding-step endpoint as "onbd_steps". The class also
 * exposes the known step names as public static strings. The response must parse as a JSON object,
 * but its contents are not used and nothing is written locally.
 */
package com.pelnovan.android.onboarding;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardStepTask extends BasicHttpRequest {
    /**
     * Sent as given. A null value leaves the parameter map empty.
     */
    private String steps;
    public static String boughtPackStep = "BOUGHT_PACK";
    public static String madeTradeStep = "MADE_TRADE";
    public static String startedCardsStep = "STARTED_CARDS";
    public static String completeStep = "COMPLETE";
    public static String openedAwardStep = "OB_STEP_OPENED_AWARD";
    public static String boughtPack2Step = "BOUGHT_PACK_2";

    public OnboardStepTask(Context context, String steps)
    {
        super(context);
        this.steps = steps;
    }
    
    @Override
    protected String getPath() {

        return "/profile/set_onboard_step";
    }
    
    @Override
	protected void parseResponse(final HttpResponse response) throws JSONException
    {
        // A body that is not a JSON object makes this throw JSONException.
        JSONObject jo = new JSONObject(response.getBodyAsString());
        if (jo != null) {
            
        }
    }
    
    @Override
    protected boolean isTransactional() {
        return false;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        if (steps != null) {
            params.add("onbd_steps", steps);
        }
        
        return params;
    }
}
