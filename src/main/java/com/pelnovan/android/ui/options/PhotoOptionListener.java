/*
 * The callback that receives the PhotoOption the user picked.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.enums.PhotoOption;

public interface PhotoOptionListener {
  public void onPhotoOptionSelected(PhotoOption option);
}
