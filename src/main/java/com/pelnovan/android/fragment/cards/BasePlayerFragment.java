/*
 * Fragment base that keeps a player id and the owned card resolved for it, looking the card up in
 * a PlayerRepository when one has been set. Callers set the id and repository first. loadPlayer
 * then uses the held card, a repository card, or starts loader 1000 with the id in a Bundle, and
 * subclasses get the Player through onPlayerLoaded when a card is found. Sound comes from the
 * card: getSoundFileName returns a name only for an owned card whose getCardAnimation is 0 or
 * whose soundOverride is set, and getSoundPlayer turns that name into a MediaPlayer through
 * SoundCache.
 */
package com.pelnovan.android.fragment.cards;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnovan.android.database.OwnedPlayer;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.sound.SoundCache;

/**
 * Base class, adds playerId functionality and override capabilities
 */
public abstract class BasePlayerFragment extends ToolTipFragment {
    private PlayerRepository cardProvider;
    private String playerId;
    /**
     * Read through isAutoPlay and written only by setToolTipsVisible.
     */
    private boolean autoPlay = false;
    private boolean loaded = false;

    private OwnedPlayer card;
    /**
     * When true, getSoundFileName ignores a nonzero getCardAnimation and still returns the sound
     * name.
     */
    private boolean soundOverride = false;

    /**
     * Enables or disables autoplay of sounds
     */
    public void setToolTipsVisible(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Ability to (not) autoplay sounds
     */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Return the sound file name of this player, or null if none should play
     */
    public String getSoundFileName() {
        String filename = null;
        if (getCard() != null && isOwned()) {
            Player player = getCard().getPlayer();
            // Example: an owned card whose player has sound id "x" and animation 0 gives "x.wav".
            // With a nonzero animation and no override the result stays null.
            if (!TextUtils.isEmpty(player.getSoundId()) && (getCardAnimation() == 0 || soundOverride)) {
                filename = player.getSoundId() + ".wav";
            }
        }
        return filename;
    }

    public MediaPlayer getSoundPlayer() {
        MediaPlayer player = null;
        // A null or empty name leaves the result null, so callers must handle having no player.
        String filename = getSoundFileName();
        if (!TextUtils.isEmpty(filename)) {
            player = SoundCache.getInstance().createPlayer(filename);
        }
        return player;
    }

    public OwnedPlayer getCard() {
        return card;
    }

    /**
     * Stores the card and saves it with savePlayer when a repository is set. A null card is stored
     * but not saved.
     */
    public void setCard(OwnedPlayer card) {
        this.card = card;

        if (cardProvider != null && card != null) {
            cardProvider.savePlayer(card);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches the card again only when none is held, so a card that is already set is never
        // reloaded here.
        if (card == null && cardProvider != null) {
            card = cardProvider.findPlayer(playerId);
        }
    }

    /**
     * Does nothing for a null or empty player id.
     */
    public void loadPlayer() {
        if (!TextUtils.isEmpty(playerId)) {
            if (card == null && cardProvider != null) {
                card = cardProvider.findPlayer(playerId);
            }

            if (card != null) {
                onPlayerLoaded(card.getPlayer());
            } else {
                Bundle args = new Bundle();
                args.putString("PlayerId", playerId);
                // Falls back to the loader when there is no repository or it found no card.
                // initLoader reuses an existing loader with id 1000 on repeated calls.
                getLoaderManager().initLoader(1000, args, new PlayerLoaderCallbacks(this));
            }
        }
    }

    protected abstract void onPlayerLoaded(Player player);

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * Only the id is kept. The Player object is not stored and the held card is left as it was.
     */
    public void setPlayer(Player player) {
        playerId = player.getPlayerId();
    }

    public String getPlayerId() {
        return playerId;
    }

    public boolean isOwned() {
        // A fragment without a card counts as not owned.
        return card != null ? card.isOwned() : false;
    }

    public void setSoundOverride(boolean soundOverride) {
        this.soundOverride = soundOverride;
    }

    /**
     * Returns 0 when there is no card or player id. An animation of 0 on a player of the fan's
     * favourite team becomes Integer.MAX_VALUE. A player with sound enabled and a sound id always
     * gives 0, which is what lets getSoundFileName play.
     */
    public int getCardAnimation() {
        int animation = 0;

        if (getCard() != null && !TextUtils.isEmpty(getPlayerId())) {
            Player player = card.getPlayer();
            animation = player.getCardAnimation();

            String teamId = UserSession.getInstance().getFavTeamId();
            // equalsIgnoreCase is called on the player's team id, so that id must be non-null. A
            // null favourite team id just fails the match.
            if (animation == 0 && player.getTeamId().equalsIgnoreCase(teamId)) {
                animation = Integer.MAX_VALUE;
            }

            // This runs after the favourite-team step, so it also turns Integer.MAX_VALUE back
            // into 0.
            if (player.getPlaySound() && !TextUtils.isEmpty(player.getSoundId())) {
                animation = 0;
            }
        }

        return animation;
    }

    /**
     * Must be set before onResume, loadPlayer or setCard for the repository lookups and saves to
     * happen.
     */
    public void setCardProvider(PlayerRepository cardProvider) {
        this.cardProvider = cardProvider;
    }
}
