/*
 * Toggles a tapped partner in or out of the adapter's selection, with at most five selected, and
 * keeps the confirm button's state in step.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import java.util.HashSet;

class PartnerSelectListener implements AdapterView.OnItemClickListener {
  final BuildTradePartnersFragment fragment;
  final Button button;

  PartnerSelectListener(BuildTradePartnersFragment fragment, Button button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // This is the adapter's own set, so changes made here drive the check icons in getView and
    // what ConfirmTradeClickListener sends.
    HashSet<TradePartner> selectedPartners = fragment.adapter.getSelectedPartners();
    PartnerViewHolder holder = (PartnerViewHolder) view.getTag();
    View check = holder.checkIcon;
    // The row's check icon visibility decides whether the tap selects or deselects.
    if (check.getVisibility() != View.VISIBLE) {
      // With five already selected, trying to select a sixth shows a toast and changes nothing;
      // deselecting is always allowed, for example from five down to four.
      if (selectedPartners.size() >= 5) {
        ToastHelper.showToast(fragment.getString(R.string.toast_too_many_trading_partners,
            5), Toast.LENGTH_SHORT);
        return;
      }

      selectedPartners.add(fragment.adapter.getPartner(position));
      check.setVisibility(View.VISIBLE);
    } else {
      selectedPartners.remove(fragment.adapter.getPartner(position));
      check.setVisibility(View.INVISIBLE);
    }

    // Dimmed to 0.4 and disabled when the set is empty, fully opaque and enabled otherwise.
    button.animate().alpha(selectedPartners.isEmpty() ? 0.40f : 1f);
    button.setEnabled(!selectedPartners.isEmpty());
  }
}
