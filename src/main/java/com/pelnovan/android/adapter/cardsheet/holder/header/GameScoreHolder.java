/*
 * Header holder for one game, filled by bindGame rather than bind. It looks up both teams of a
 * Game by id and shows each side's logo, alias and points, with team 1 in the away slots and team
 * 2 in the home slots. A side whose team is not found has its three views hidden. The start time
 * is formatted by the base class's setDateText.
 */
package com.pelnovan.android.adapter.cardsheet.holder.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

public class GameScoreHolder extends DateHeaderHolder {
    private ImageView awayLogoView;
    private ImageView homeLogoView;
    private TextView team1NickNameView;
    private TextView team2NickNameView;
    private TextView team1ScoreView;
    private TextView team2ScoreView;
    private TextView startTimeView;

    private View scoresRow;

    public GameScoreHolder(View v) {
        super(v);
        awayLogoView = ((ImageView) v.findViewById(R.id.team_away_logo_image_view));
        homeLogoView = ((ImageView) v.findViewById(R.id.team_home_logo_image_view));
        team1NickNameView = ((TextView) v.findViewById(R.id.team1_nick_name));
        team2NickNameView = ((TextView) v.findViewById(R.id.team2_nick_name));
        team1ScoreView = ((TextView) v.findViewById(R.id.team1_score));
        team2ScoreView = ((TextView) v.findViewById(R.id.team2_score));
        startTimeView = ((TextView) v.findViewById(R.id.game_start_time));
        scoresRow = v.findViewById(R.id.names_scores_startTime);
    }

    @Override
    public void bind(String fieldIdentifier) {
    }

    public void bindGame(Game game) {
        // Each team is resolved on its own, so one side can show while the other is hidden.
        Team team1 = Team.getTeamById(game.getTeam1Id());
        Team team2 = Team.getTeamById(game.getTeam2Id());
        final String teamCode1;
        final String teamColorUrl1;
        final String teamCode2;
        final String teamColorUrl2;

        if (team1 != null) {
            teamCode1 = team1.getIfn();
            teamColorUrl1 = UrlHelper.teamLogoColorUrlByCode(teamCode1, true);
            ImageLoadHelper.loadImage(awayLogoView, teamColorUrl1, teamCode1);
            awayLogoView.setVisibility(View.VISIBLE);
            team1NickNameView.setText(team1.getAlias());
            team1ScoreView.setText(String.valueOf(game.getTeam1Points()));

            awayLogoView.setVisibility(View.VISIBLE);
            team1NickNameView.setVisibility(View.VISIBLE);
            team1ScoreView.setVisibility(View.VISIBLE);
        } else {
            // Visibility is set in both branches. A recycled holder that last showed a team
            // therefore hides it when this game's team is missing, and the reverse.
            awayLogoView.setVisibility(View.GONE);
            team1NickNameView.setVisibility(View.GONE);
            team1ScoreView.setVisibility(View.GONE);
        }

        if (team2 != null) {
            teamCode2 = team2.getIfn();
            teamColorUrl2 = UrlHelper.teamLogoColorUrlByCode(teamCode2, true);
            ImageLoadHelper.loadImage(homeLogoView, teamColorUrl2, teamCode2);
            team2NickNameView.setText(team2.getAlias());
            team2ScoreView.setText(String.valueOf(game.getTeam2Points()));

            homeLogoView.setVisibility(View.VISIBLE);
            team2NickNameView.setVisibility(View.VISIBLE);
            team2ScoreView.setVisibility(View.VISIBLE);
        } else {
            homeLogoView.setVisibility(View.GONE);
            team2NickNameView.setVisibility(View.GONE);
            team2ScoreView.setVisibility(View.GONE);
        }

        // The start time view is always shown. A null start time leaves it empty, because
        // setDateText writes an empty string for null.
        startTimeView.setVisibility(View.VISIBLE);
        setDateText(startTimeView, game.getTimeStarted());
    }
}
