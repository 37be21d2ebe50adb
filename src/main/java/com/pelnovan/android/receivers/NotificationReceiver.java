/*
 * Turns an incoming push broadcast into a local notification. onReceive hands the intent to
 * handleNotification and then marks the broadcast result OK. handleNotification only logs when the
 * user session has notifications switched off. Otherwise it reads the alert text from the JSON in
 * the aps extra and an optional JSON object from the p extra. From those it picks a numeric target
 * and a PendingIntent that opens SplashScreenActivity with a matching action, and passes both to
 * NotificationHelper with the session's notification settings.
 */
package com.pelnovan.android.receivers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelnovan.android.activity.SplashScreenActivity;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.NotificationHelper;
import com.pelnovan.android.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {
  /**
   * Simple class name, used as the log tag by most log calls below.
   */
  protected static final String tag = NotificationReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.log(tag, "Notification received");

    handleNotification(context, intent);
    // Set after handling whatever the outcome, including the early return when aps cannot be read;
    // for an ordered broadcast this is the code the sender and later receivers see.
    setResultCode(Activity.RESULT_OK);
  }

  public void handleNotification(Context context, Intent intent) {

    if (!UserSession.getInstance().areNotificationsEnabled()) {
      Logger.log(tag, "Notifications are off");
    } else {
      Logger.log(tag, "Notifications are on");

      try {
        // getExtras may give null when the intent carries no extras; the logging just below
        // tolerates that, and the first bundle access inside the aps block then fails and is
        // caught there.
        Bundle bundle = intent.getExtras();
        Log.i(NotificationReceiver.class.getSimpleName(), " JSONObject aps=" + bundle);

        // parsing alert
        String displayMessage = null;
        // The alert text is mandatory. A null bundle, a missing aps extra, aps that is not valid
        // JSON, or an aps object without an alert key all land in this catch, which logs and
        // returns without posting anything.
        try {
          String apsJSON = bundle.getString("aps");
          Log.i(NotificationReceiver.class.getSimpleName(), " aps=" + apsJSON);
          JSONObject aps = new JSONObject(apsJSON);
          if (aps != null)
            displayMessage = aps.getString("alert");
        } catch (Exception e) {
          Log.e(this.getClass().getSimpleName(), "Parameters 'aps' is missing:", e);
          return;
        }

        // parsing p
        JSONObject paramMap = null;
        // The p extra is optional. A missing or empty p (TextUtils.isEmpty covers both null and
        // "") leaves paramMap null. A malformed p is only logged here and also leaves paramMap
        // null, so both cases fall back to the plain home notification below.
        try {
          String apsJSON = bundle.getString("p");
          if (!TextUtils.isEmpty(apsJSON)) {
            paramMap = new JSONObject(apsJSON);
          }
        } catch (Exception e) {
          Log.e(this.getClass().getSimpleName(), "Parameters 'p' is missing:", e);
        }

        Log.i(NotificationReceiver.class.getSimpleName(), " displayMessage=" + displayMessage);

        // Without routing parameters the notification opens home with target 101, the same result
        // as the final else branch for a p object with no recognised key.
        if (paramMap == null) {
          // Request code 0 is shared by every PendingIntent built in this method, so they are told
          // apart only by their Intent contents, such as the action. FLAG_UPDATE_CURRENT makes a
          // later notification with an Intent equal apart from extras reuse the existing
          // PendingIntent and overwrite its extras. FLAG_IMMUTABLE stops whoever fires it from
          // filling in or changing the Intent.
          PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                  SplashScreenActivity.createIntent(context, 101).setAction("home"),
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          NotificationHelper.showNotification(context, displayMessage, 101, pendingIntent, UserSession.getInstance().getNotificationSettings());
        } else {
          // In each branch targetId is the same number given to createIntent, and it is passed on
          // to showNotification.
          int targetId;
          Log.d(tag, "target = " + paramMap.toString());

          PendingIntent pendingIntent;
          // Keys are tested in this fixed order and the first key present wins, so any other keys
          // are ignored. Example: p = {"np":1,"na":"42"} matches np first and gives target 509
          // with action news; the na value is never read. For most branches only the key's
          // presence matters, not its value.
          if (paramMap.has("h")) {
            targetId = 101;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 101).setAction("home"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("np")) {
            targetId = 509;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 509).setAction("news"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("na")) {
            targetId = 511;
            // For na the action is the key's value itself, not a fixed word; getString turns a
            // non-string value such as 42 into "42". Because the action takes part in
            // PendingIntent matching, different article values yield separate PendingIntents.
            String articleId = paramMap.getString("na");
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 511).setAction(articleId),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("nt")) {
            targetId = 513;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 513).setAction("tips"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("nm")) {
            targetId = 515;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 515).setAction("missions"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("l")) {
            targetId = 611;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 611).setAction("boards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ft")) {
            // The leaderboard branches from here through ca (targets 613 to 647) differ only in
            // key, target and action string.
            targetId = 613;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 613).setAction("notification_leaderboards_friends_tw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("fl")) {
            targetId = 615;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 615).setAction("notification_leaderboards_friends_lw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("fa")) {
            targetId = 617;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 617).setAction("notification_leaderboards_friends_fa"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("et")) {
            targetId = 623;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 623).setAction("notification_leaderboards_everyone_tw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("el")) {
            targetId = 625;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 625).setAction("notification_leaderboards_everyone_lw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ea")) {
            targetId = 627;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 627).setAction("notification_leaderboards_everyone_fa"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("tt")) {
            targetId = 633;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 633).setAction("notification_leaderboards_team_tw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("tl")) {
            targetId = 635;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 635).setAction("notification_leaderboards_team_lw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ta")) {
            targetId = 637;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 637).setAction("notification_leaderboards_team_fa"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ct")) {
            targetId = 643;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 643).setAction("notification_leaderboards_clubs_tw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("cl")) {
            targetId = 645;
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    SplashScreenActivity.createIntent(context, 645).setAction("notification_leaderboards_clubs_lw"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ca")) {
            targetId = 647;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 647).setAction("notification_leaderboards_clubs_fa"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("c")) {
            // has() matches whole key names only, so c is distinct from cm, cc, ct, cl and ca:
            // {"cm":1} skips this branch and reaches cm.
            targetId = 713;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 713).setAction("cards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("cm")) {
            targetId = 715;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 715).setAction("my_cards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("mc")) {
            // mc shares target 715 with cm but, like na, uses the key's value as the action;
            // because cm is checked first, a payload holding both gets the fixed my_cards action.
            targetId = 715;
            final String title = paramMap.getString("mc");
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 715).setAction(title),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ac")) {
            targetId = 717;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 717).setAction("all_cards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("la")) {
            // la shares target 717 with ac and uses the la value as the action; ac takes
            // precedence when both keys are present.
            targetId = 717;
            final String title = paramMap.getString("la");
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 717).setAction(title),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("lc")) {
            targetId = 719;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 719).setAction("locked_cards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("cc")) {
            targetId = 721;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 721).setAction("checklist"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("r")) {
            targetId = 407;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 407).setAction("play"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("hp")) {
            targetId = 203;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 203).setAction("trades"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("s")) {
            targetId = 305;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 305).setAction("store"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("cs") || paramMap.has("cb")) {
            // Either cs or cb alone selects the coin store target 307.
            targetId = 307;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 307).setAction("coin_store"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ss")) {
            // ss uses its value as the action under target 309.
            targetId = 309;
            final String title = paramMap.getString("ss");
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 309).setAction(title),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("ff")) {
            targetId = 815;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 815).setAction("fanfeed"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("hi")) {
            targetId = 917;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 917).setAction("games_in_progress"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("hg")) {
            // hg is tested before hc, so the order does not follow target numbers; the hg value
            // becomes the action under target 921.
            targetId = 921;
            final String title = paramMap.getString("hg");
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 921).setAction(title),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("hc")) {
            targetId = 919;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 919).setAction("games_upcoming"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("am") || paramMap.has("at") || paramMap.has("ao")) {
            // Any one of am, at or ao maps to target 1023.
            targetId = 1023;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 1023).setAction("my_awards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("aa")) {
            targetId = 1021;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 1021).setAction("all_awards"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("sl")) {
              // The social keys sl, sf and si end the chain with targets 1135, 1137 and 1139.
              targetId = 1135;
              pendingIntent = PendingIntent
                      .getActivity(
                              context,
                              0,
                              SplashScreenActivity.createIntent(context, 1135).setAction("friends_list"),
                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("sf")) {
              targetId = 1137;
              pendingIntent = PendingIntent
                      .getActivity(
                              context,
                              0,
                              SplashScreenActivity.createIntent(context, 1137).setAction("find_friends"),
                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else if (paramMap.has("si")) {
              targetId = 1139;
              pendingIntent = PendingIntent
                      .getActivity(
                              context,
                              0,
                              SplashScreenActivity.createIntent(context, 1139).setAction("invite"),
                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          } else {
            // A p object with none of the recognised keys, including an empty {} one, falls back
            // to home with target 101.
            targetId = 101;
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            SplashScreenActivity.createIntent(context, 101).setAction("home"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
          }
          // displayMessage is always set when this point is reached, because a failed alert read
          // has already returned.
          NotificationHelper.showNotification(context, displayMessage, targetId, pendingIntent, UserSession.getInstance().getNotificationSettings());
        }
      } catch (JSONException e) {
        // Reached by JSONException from the getString calls on p values; any other exception type
        // raised in this try passes out of the receiver.
        Log.e(tag, "JSON exception when building notification.", e);
      }
    }
  }
}
