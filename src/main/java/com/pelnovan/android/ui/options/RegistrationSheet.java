/*
 * A sheet for one step of registration. Its title and rows come entirely from a RegistrationType.
 * newInstance stores the type in the fragment arguments, and onCreate reads it back before any
 * view is built. A row tap reports the type and that row's item to the listener.
 */
package com.pelnovan.android.ui.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.walkingdead.R;

/**
 * 
 * Defines the actions sheet for USER to go thru the sequential registration
 * process
 * 
 */
public class RegistrationSheet extends BaseActionSheet {

  public static final String         TAG3 = RegistrationSheet.class.getSimpleName();
  /**
   * This is public, may stay null, and is read by RegistrationItemClickListener when a row is
   * tapped.
   */
  public RegistrationSelectionListener listener;
  /**
   * This is null until onCreate runs, and both getTitleResId and populateItems depend on it.
   */
  RegistrationType                         registrationType;

  public static RegistrationSheet newInstance(RegistrationType objection) {
    RegistrationSheet rag = new RegistrationSheet();
    Bundle bundle = new Bundle();
    // Fragment arguments are kept across recreation, so storing the type as Serializable lets
    // onCreate restore it then too.
    bundle.putSerializable("ARG_TYPE", objection);
    rag.setArguments(bundle);
    return rag;
  }

  public RegistrationSheet setListener(RegistrationSelectionListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Get the info about the registration type
    registrationType = (RegistrationType) getArguments().getSerializable("ARG_TYPE");
  }

  @Override
  public int getTitleResId() {
    // If the type returns View.NO_ID here, the base class hides the title.
    return registrationType.getTitle();
  }

  @Override
  public void populateItems(LayoutInflater inflater, ViewGroup items) {
    // The rows follow the order of the type's sheet items.
    for (RegistrationItem item : registrationType.getSheetItems()) {
      TextView textView = (TextView) inflater.inflate(R.layout.item_registration_action, items, false);
      textView.setText(item.getTitleResource());
      textView.setOnClickListener(new RegistrationItemClickListener(this, item));
      items.addView(textView);
    }
  }
}
