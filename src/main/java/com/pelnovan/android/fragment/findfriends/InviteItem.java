/*
 * Holds one invite candidate: player id, team, rank, score, weight, position, label and a
 * selection flag, read by the adapter and the comparator.
 */
package com.pelnovan.android.fragment.findfriends;

public class InviteItem {
    public String playerId;
    public int position;
    public float score;
    public float weight;
    public boolean selected;
    public String teamName;
    public int rank;
    public String label;

    public int getRank() {
        return rank;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPosition() {
        return position;
    }

    public float getScore() {
        return score;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Flips the selection; InviteAdapter.setInvitedIds sets it back to false on all items.
     */
    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getLabel() {
        return label;
    }

    public InviteItem(String playerId, int position, float score, float weight,
                      String teamName, int rank) {
        super();
        this.playerId = playerId;
        this.position = position;
        this.score = score;
        this.weight = weight;
        // Every new item starts unselected; label isn't set here, so it stays null until it is
        // assigned.
        this.selected = false;
        this.teamName = teamName;
        this.rank = rank;
    }

    @Override
    public String toString() {
        return playerId;
    }


}
