package com.pelnovan.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.activity.ChecklistActivity;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

 /**
 * When user clicks on a Checklist item, the card of the clicked player
  * is removed and the adapter's players and the clicked position are
  * passed on to the ChecklistActivity.
  */
class ChecklistItemClickListener implements AdapterView.OnItemClickListener {
     /**
      * Requires the activity to be both CardActions and ChecklistActivity.
      */
     final ChecklistFragment owner;

     ChecklistItemClickListener(ChecklistFragment checklistFragment)
     {
         owner = checklistFragment;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         ((CardActions) owner.getActivity()).removeCard((String) view.getTag(R.id.tag_player_id));
         ((ChecklistActivity) owner.getActivity()).setStarters(owner.adapter.getPlayerIds(), position, new ArrayList<Boolean>());
     }
}
