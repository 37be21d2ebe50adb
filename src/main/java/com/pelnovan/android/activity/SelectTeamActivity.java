/*
 * Lets the fan choose a favourite team by hosting TeamFragment, starting from the session's
 * current favourite class id. When started for a result, the chosen id goes back to the caller in
 * FAV_ID_RESULT; otherwise a changed choice is resolved to its team name and saved by
 * UpdateFavoriteTeamTask in the background. Every exit goes through finish, which plays a
 * slide-out animation.
 */
package com.pelnovan.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.onboarding.TeamFragment;
import com.pelnovan.android.registration.RegistrationMessageView;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class SelectTeamActivity extends BaseActivity implements RegistrationMessageView {

	public static void start(Context context) {
		Intent intent = createIntent(context);
		context.startActivity(intent);
	}

	public static void startForResult(Activity context, int requestCode) {
		Intent intent = createIntent(context);
		// The presence of this extra, not its value, makes showMessage return the id instead of
		// saving it.
		intent.putExtra("ARG_FOR_RESULT", true);
		context.startActivityForResult(intent, requestCode);
	}

	private static Intent createIntent(Context context) {
		Intent intent = new Intent(context, SelectTeamActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window and progress container share the action bar background; the progress views are
		// hidden and the header gets its title and cancel and save labels.
		super.getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg_actionbar));
		findViewById(R.id.progress_container).setBackgroundResource(R.drawable.bg_actionbar);

		findViewById(R.id.progress_back).setVisibility(View.GONE);
		findViewById(R.id.progress).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(R.string.team);
		((TextView) findViewById(R.id.negative)).setText(R.string.cancel);
		((TextView) findViewById(R.id.positive)).setText(R.string.save);
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		return TeamFragment.newInstance(UserSession.getInstance().getFavClassId(), true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_container_alt;
	}

	@Override
	public void showMessage(String message) {
		if (getIntent().hasExtra("ARG_FOR_RESULT")) {
			Intent data = new Intent();
			data.putExtra("FAV_ID_RESULT", message);
			setResult(RESULT_OK, data);

		} else if (!message.equals(UserSession.getInstance().getFavClassId())) {
			// Update the preference
			String classId = message;
			// Find the team ID
			String teamId = Classification.getById(classId).getGroupId();
			String teamName = Team.getTeamById(teamId).getName();

			BackgroundExecutor.execute(new UpdateFavoriteTeamTask(this, classId, teamName));
		}
		finish();
	}

	@Override
	public void hide() {
		ImageLoadHelper.setKeyboardVisible(this, false);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is applied after super.finish, so every path that closes this screen
		// slides it out.
		super.overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}
}
