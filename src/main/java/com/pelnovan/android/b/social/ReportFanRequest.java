/*
 * Reports a fan to /fan/report with free-text notes and a reason string built from six flags. The
 * flags are set at construction and read only when buildParams runs. The response is ignored and
 * nothing is stored locally.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class ReportFanRequest extends BasicHttpRequest {
	
	private String fanName;
	private String notes = null;
	private boolean reportsSpeech = false, reportsScam = false, reportsSpam = false, reportsBully = false, reportsImage = false, reportsOther = false;
	
	public ReportFanRequest(Context context, String fanName, String notes, boolean reportsSpeech, boolean reportsScam, boolean reportsSpam, boolean reportsBully, boolean reportsImage, boolean reportsOther) {
	  super(context);
	  this.fanName = fanName;
		this.notes = notes;
		this.reportsSpeech = reportsSpeech;
		this.reportsScam = reportsScam;
		this.reportsSpam = reportsSpam;
		this.reportsBully = reportsBully;
		this.reportsImage = reportsImage;
		this.reportsOther = reportsOther;
	}

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    params.add("fan_name", fanName);
    params.add("notes", notes);

    // Chosen reasons are joined with commas in the fixed order speech, scam, spam, bully, image,
    // other. Example: speech and spam give "speech,spam", only bully gives "bully", and no flags
    // send an empty reason.
    String reason = "";
    if (reportsSpeech) {
      reason = "speech";
    }
    if (reportsScam) {
      reason += reason == "" ? "scam" : ",scam";
    }
    if (reportsSpam) {
      reason += reason == "" ? "spam" : ",spam";
    }
    if (reportsBully) {
      reason += reason == "" ? "bully" : ",bully";
    }
    if (reportsImage) {
      reason += reason == "" ? "image" : ",image";
    }
    if (reportsOther) {
      reason += reason == "" ? "other" : ",other";
    }

    params.add("reason", reason);
    return params;
  }

  @Override
  protected String getPath() {
    return "/fan/report";
  }

  @Override
  protected void parseResponse(HttpResponse response) {}

  @Override
  protected boolean isTransactional() {
    return false;
  }

}
