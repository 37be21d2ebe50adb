/*
 * The callback for a registration sheet row, passing both the sheet's registration type and the
 * item picked.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;

public interface RegistrationSelectionListener {
  public void onItemSelected(RegistrationType type, RegistrationItem item);
}
