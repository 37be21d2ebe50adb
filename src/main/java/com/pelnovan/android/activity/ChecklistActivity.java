/*
 * Screen that shows a checklist of players for awards, built from a comma-free player-id string
 * and a border flag passed in the launch intent. It registers a loader at creation and acts as the
 * card-selection, card-action and selection listener for its fragments. Card removal and selection
 * run on a background executor. Locking a card opens the trade builder, and choosing starters
 * opens a card detail dialog that is rebuilt when a new selection arrives while it is showing.
 */
package com.pelnovan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.fragment.ChecklistFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.SelectionListener;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;

public class ChecklistActivity extends ConfigurableActionBarActivity implements CardSelection, CardActions,
        SelectionListener
{

    private CardDetailFragment awardsFragment;

    HashSet<String> selectedPlayers = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loader id 13 is initialised once here; the callbacks get this activity so results can
        // reach the screen after a configuration change.
        getSupportLoaderManager().initLoader(13, null, new ChecklistLoaderCallbacks(this));
    }

    @Override
    public int requestCardDetailLoader()
    {
        return R.string.awards_players_title;
    }

    @Override
    public boolean isHomeButtonEnabled()
    {
        return false;
    }

    @Override
    protected ToolTipFragment getInitialFragment()
    {
        // getExtras() is null if the activity was launched without extras, so callers should go
        // through start(), which always sets both keys.
        return ChecklistFragment.newInstance(getIntent().getExtras().getString(
                "LIST_OF_PLAYERS_FOR_AWARDS"), getIntent().getExtras().getBoolean(
                "SHOW_BOTTOM_BORDER"));
    }

    public static void start(Context context, String playerIds, boolean showButtomBorder)
    {
        // The two extras written here are the ones read back in getInitialFragment; renaming one
        // key means renaming it in both places.
        Intent intent = new Intent(context, ChecklistActivity.class);
        intent.putExtra("LIST_OF_PLAYERS_FOR_AWARDS", playerIds);
        intent.putExtra("SHOW_BOTTOM_BORDER", showButtomBorder);
        context.startActivity(intent);
    }

    @Override
    public void removeCard(String cardId)
    {
        // The work runs on the background executor so the UI thread is not blocked; the runnable
        // receives this activity to report back.
        BackgroundExecutor.execute(new PlayerInfoRunnable2(this, cardId));
    }

    @Override
    public void setCardLocked(String cardId, boolean locked)
    {
        // The locked flag is ignored; any call opens the trade builder with just this one card and
        // an empty template list.
        ArrayList<String> tradeCards = new ArrayList<String>();
        tradeCards.add(cardId);
        ArrayList<String> tradeTemplates = new ArrayList<String>();
        BuildTradeActivity.start(this, null, tradeCards, tradeTemplates);
    }

    @Override
    public void setStarters(ArrayList<String> cards, int position, ArrayList<Boolean> shouldDismiss)
    {
        // The shouldDismiss list is not used; the new fragment is kept in awardsFragment so
        // onSelected can later dismiss and replace it.
        awardsFragment = CardDetailFragment.newInstance(cards, position, false);
        showDialogFragment(awardsFragment);
    }

    @Override
    public void setCardSelected(String cardId, boolean selected)
    {
        BackgroundExecutor.execute(new CardLockRunnable2(this, cardId, selected));
    }

    @Override
    public boolean isCardLockedFor(String cardId, boolean locked)
    {
        // Only the id is checked against selectedPlayers; the locked argument has no effect on the
        // answer.
        return selectedPlayers.contains(cardId);
    }

    @Override
    public boolean isCardLocked(String cardId)
    {
        return false;
    }

    @Override
    public HashSet<String> getLockedIds()
    {
        // A new empty set is returned on each call, so callers can change it without affecting
        // this activity.
        return new HashSet<String>();
    }

    @Override
    public HashSet<String> getOwnedIds()
    {
        return new HashSet<String>();
    }

    @Override
    public ArrayList<String> getCardNames()
    {
        // Callers receive null here rather than an empty list, so they must check for null.
        return null;
    }

    @Override
    public boolean hasCard(String cardId, int clearProfileCache)
    {
        return false;
    }

    @Override
    public void onSelected(ArrayList<String> category, int position)
    {
        // Nothing happens unless the detail dialog is currently attached. For example, with a
        // dialog open at position 2, a selection of position 5 dismisses it and shows a new one at
        // 5.
        if (awardsFragment != null && awardsFragment.isAdded())
        {
            awardsFragment.dismiss();
            setStarters(category, position, new ArrayList<Boolean>());
        }

    }
}
