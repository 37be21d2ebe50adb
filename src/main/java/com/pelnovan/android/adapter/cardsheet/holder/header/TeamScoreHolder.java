/*
 * Header holder for a team section, whose key must be a team id. The team's name and logo are
 * always shown. A row with the current game's home and away aliases, their points and the start
 * time appears only when the opponent is found and the team can be a favorite team. Home and away
 * are picked from the section team's own home flag.
 */
package com.pelnovan.android.adapter.cardsheet.holder.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

public class TeamScoreHolder extends DateHeaderHolder {
    private ImageView logoView;
    private TextView headerNameView;
    private TextView team1NickNameView;
    private TextView team2NickNameView;
    private TextView team1ScoreView;
    private TextView team2ScoreView;
    private TextView startTimeView;
    private View teamRow;


    public TeamScoreHolder(View v) {
        super(v);
        logoView = ((ImageView) v.findViewById(R.id.team_logo_image_view));
        headerNameView = ((TextView) v.findViewById(R.id.stickyheader_header_name));
        team1NickNameView = ((TextView) v.findViewById(R.id.team1_nick_name));
        team2NickNameView = ((TextView) v.findViewById(R.id.team2_nick_name));
        team1ScoreView = ((TextView) v.findViewById(R.id.team1_score));
        team2ScoreView = ((TextView) v.findViewById(R.id.team2_score));
        startTimeView = (TextView) v.findViewById(R.id.game_start_time);
        teamRow = v.findViewById(R.id.team_nicknames_scores_row);
    }

    @Override
    public void bind(String fieldIdentifier) {
        Team team = Team.getTeamById(fieldIdentifier);
        if (team == null) {
            // An unknown team id throws, so every key reaching this holder must name a known team.
            throw new RuntimeException("Couldn't find SectionTeam: " + fieldIdentifier);
        }

        Team opponentTeam = Team.getTeamById(team.getCg_opponentTeamId());

        //opponentTeam might be null

        Team homeTeam = team.isCg_isHomeTeam() ? team : opponentTeam;
        // If the section team is home, it takes the home slot and the opponent takes away;
        // otherwise they swap. Only the opponent's slot can be null.
        Team awayTeam = team.isCg_isHomeTeam() ? opponentTeam : team;

        headerNameView.setText(team.getName());
        headerNameView.setTextColor(headerTextColor);

        final String teamCode = team.getIfn();
        String teamColorUrl = UrlHelper.teamLogoColorUrlByCode(teamCode, true);
        ImageLoadHelper.loadImage(logoView, teamColorUrl, teamCode);

        // Because one slot always holds the section team, both are non-null exactly when the
        // opponent was found.
        if (homeTeam != null && awayTeam != null && team.getCanBeFavTeam()) {
            teamRow.setVisibility(View.VISIBLE);

            // The team1 views hold the home team and the team2 views hold the away team. Each
            // side's points come from that team's own points getter.
            team1NickNameView.setText(homeTeam.getAlias());
            team2NickNameView.setText(awayTeam.getAlias());

            team1ScoreView.setText(String.valueOf(homeTeam.getCg_myTeamPoints()));
            team2ScoreView.setText(String.valueOf(awayTeam.getCg_myTeamPoints()));

            // The start time comes from the section team, in seconds like the other date headers.
            // A null time leaves the text empty.
            setDateText(startTimeView, team.getCg_startTime());
        } else {
            // Only the row is hidden; its child views keep earlier text until a later visible bind
            // overwrites them.
            teamRow.setVisibility(View.GONE);
        }

    }
}
