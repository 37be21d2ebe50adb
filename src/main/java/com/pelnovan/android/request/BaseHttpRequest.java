/*
 * Sends one API call through an HTTP client and turns the reply into parsed state, database writes
 * or an exception. execute asks the subclass's sendRequest for a response. A 200 with an empty
 * body is resent up to three sends in total, and a JSON body with an "error" key is rejected.
 * Otherwise parseResponse runs, and when isTransactional is true, onDatabaseUpdate runs inside one
 * database transaction through RequestTransaction. A 401 launches ReloginActivity, blocks until it
 * finishes, re-signs the headers and loops; status 0 throws TransientException and any other
 * status throws PermanentException.
 */
package com.pelnovan.android.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.crashlytics.android.f;
import com.j256.ormlite.misc.TransactionManager;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.ReloginActivity;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UrlHelper;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.AbstractHttpClient;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpRequest {

    private Context context;
    /**
     * Built as a SignedRequest by the URL constructor. The 401 branch casts it to SignedRequest,
     * so a client passed to the third constructor must be one for re-login to work.
     */
    private AbstractHttpClient httpClient;
    /**
     * -1 means no read timeout is applied; setTimeout only ever stores positive values.
     */
    private int timeout = -1;
    /**
     * Read by subclasses' sendRequest for logging. It is 1 on the first send, and the empty-body
     * retry loop sets it to 2 and then 3.
     */
    public int attemptCount = 1;

	/**
	 * Static, so it is shared by every request. It is cleared at the start of each pass and set
	 * from the "error" field of a 200 JSON body.
	 */
	public static String lastErrorMessage = null;

    public BaseHttpRequest(Context context) {
        this(context, UrlHelper.apiUrl());
    }

    public BaseHttpRequest(Context context, String url) {
        this.context = context;
        this.httpClient = new SignedRequest(context, url);
    }

    public BaseHttpRequest(Context context, AbstractHttpClient httpClient) {
        this.context = context;
        this.httpClient = httpClient;
    }

    public Context getContext() {
        return context;
    }

    public AbstractHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * The loop repeats only when a 401 is followed by a successful re-login. Every other path
     * either finishes or throws.
     */
    public void execute() throws PermanentException, TransientException {
        boolean signInSucceeded = false;

        do {
            BaseHttpRequest.lastErrorMessage = null;
	        // Applied on every pass, so a timeout changed between passes takes effect on the
	        // resend.
	        if (timeout > 0) {
	            httpClient.setReadTimeout(timeout);
	        }
	
	        HttpResponse httpResponse = sendRequest(httpClient);
	
	        // A null from sendRequest cannot be retried and is treated as permanent.
	        if (httpResponse == null) {
	            throw new PermanentException("httpResponse is null");
	        }
			
			Logger.log(getClass(), getPath() + " Status: " + Integer.toString(httpResponse.getStatus()));
	            
	        if (httpResponse.getStatus() == 200) {
	        	try {
	        		// Super Hacky hot fix retry
	        		// if response OK but empty, or Content-Length is 0
	                if(isEmptyResponse(httpResponse)) {
	                    // Retry request
	                	attemptCount = 2;
	                	// attemptCount starts at 2 here, so the loop resends at most twice, making
	                	// three sends counting the first. Example: the second send returns 500, so
	                	// the count becomes 3; the third returns a 200 with a body, so the loop
	                	// breaks with the count still at 3.
	                	while (attemptCount < 4) {
	                		
                            f.a(getPath()+" returned null body with a 200 response.");
	                		
	                		// The params are rebuilt only to report them. A null map is skipped.
	                		ParameterMap params = buildParams();
	                		if (params!=null) {
		                		for(Map.Entry entry : params.entrySet()){
                                    f.a("Param key: "+(String)entry.getKey() + ", value: " + (String)entry.getValue());
		                		};
	                		}
	                		
                            f.a("Body is null? "+ String.valueOf((httpResponse.getBody() == null)));
	                		
	                		// The resend replaces httpResponse, so everything after the loop sees
	                		// the last reply.
	                		httpResponse = sendRequest(httpClient);
	                		Logger.log(getClass(), getPath() + " Status: " + Integer.toString(httpResponse.getStatus()));
	                		if(isEmptyResponse(httpResponse) || httpResponse.getStatus() != 200){
	                			attemptCount++;
	                			continue;
	                		}
	                		break;
	                	}
	                	// Passes only when the last reply is a non-empty 200. An empty or non-200
	                	// reply after the third send is given up as permanent.
	                	if(!(!isEmptyResponse(httpResponse) && httpResponse.getStatus() == 200))
	                	{
	                		throw new PermanentException("Tried "+ getPath() + " request" + " 3 times, giving up.");
	                	} 
	                }
	        		
	        		// the http call succeeded
	        		
	        		// some requests complete with a 200 response but the response string is actually a JSON string containing an error message
	        		String responseData = httpResponse.getBodyAsString();
	        		// An empty body skips the error check. For example, CardAllResponseHandler
	        		// reads the stream itself and returns zero bytes as the body.
	        		if (!TextUtils.isEmpty(responseData)) {
	                    JSONObject jsonObject = new JSONObject(responseData);
	                    // Even a 200 counts as failure when the JSON has an "error" key. The
	                    // message is kept in lastErrorMessage for callers.
	                    if ( jsonObject.has( "error" ) ) {
	                        //in case of any error , set the lastError message, and throw a permanent exception
							lastErrorMessage = jsonObject.getString("error");
	                        throw new PermanentException(responseData);
	                    }
	        		}
	        		
	        		// handle result
	        		parseResponse(httpResponse);
	        		
	        		// update app state - only when we don't catch JSONException
	        		if (isTransactional()) {
	                    try {
	                        // RequestTransaction calls onDatabaseUpdate with the helper singleton,
	                        // so all of a request's writes commit or roll back together.
	                        TransactionManager.callInTransaction(PelnovanDatabaseHelper.getInstance().getConnectionSource(), new RequestTransaction(BaseHttpRequest.this));
	                    } catch (SQLException e) {
	                        // SQLException escapes as an unchecked exception, not as a Permanent
	                        // or Transient one.
	                        throw new RuntimeException(e);
	                    }
	                }
	        	} catch (JSONException e) {
		                // A malformed body or a parseResponse failure ends here, before any
		                // database update.
		                throw new RuntimeException(e);
		        }          
	            // Clearing the flag ends the loop after a successful pass.
	            signInSucceeded = false;
	        } else if (httpResponse.getStatus() == 0) {
		        // Status 0 is the only status reported as transient.
		        throw new TransientException("Status 0");
	        } else if (httpResponse.getStatus() == 401) {
	            // need to reauthenticate
	            ReloginActivity.launch(PelnovanApplication.appContext);
	
	            // Polls every 100 ms on the calling thread until ReloginActivity clears
	            // isLaunching.
	            while (ReloginActivity.isLaunching) {
	                try {
                        Log.d("BaseHttpRequest", "Sleeping - Waiting for ReloginActivity");
	                    Thread.sleep(100);
	                } catch (InterruptedException e) {
	                    // An interrupt is only printed, and waiting continues.
	                    e.printStackTrace();

	                }
	            }
	
	            signInSucceeded = ReloginActivity.signInSucceeded;
	            
	            if (signInSucceeded) { 
	                // re-execute request with refreshed JWT
	                Logger.log(BaseHttpRequest.class, "Executing request again with refreshed JWT.");
	                // The old headers are dropped before re-signing, so the next pass sends the
	                // refreshed token and not both.
	                httpClient.clearHeaders();
                    ((SignedRequest)httpClient).addHeaders(context);
	            } else {
	                // A failed re-login ends the request, with the 401 body as the message.
	                throw new PermanentException(httpResponse.getBodyAsString());
	            }
	        } else {
	            throw new PermanentException(httpResponse.getBodyAsString());
	        }
        } while (signInSucceeded);
    }

    public void setTimeout(int timeoutMilliseconds) {
        // Zero or negative values are ignored and leave the previous timeout.
        if ( timeoutMilliseconds > 0) {
            this.timeout = timeoutMilliseconds;
        }
    }

    /**
     * By default the body text decides emptiness. Subclasses whose body is consumed elsewhere
     * override this.
     */
    protected boolean isEmptyResponse(HttpResponse httpResponse) {
        return TextUtils.isEmpty(httpResponse.getBodyAsString());
    }
    
    /**
     * May return null, which execute turns into a PermanentException.
     */
    protected abstract HttpResponse sendRequest(AbstractHttpClient httpClient);

    /**
     * Returning null is tolerated by execute's retry reporting.
     */
    protected abstract ParameterMap buildParams();

    protected abstract String getPath();

    /**
     * When true, onDatabaseUpdate runs after parseResponse inside a transaction.
     */
    protected abstract boolean isTransactional();

    /**
     * Runs before the transaction, so parsed results must be kept in fields for onDatabaseUpdate.
     */
    protected abstract void parseResponse(HttpResponse httpResponse) throws JSONException;

    /**
     * No-op by default. It runs inside the transaction opened by execute.
     */
    protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException { }
}
