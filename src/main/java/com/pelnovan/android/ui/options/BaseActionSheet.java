/*
 * An abstract base that shows an iOS-style action sheet as a full-screen dialog fragment. The
 * fragment lifecycle drives it. onCreate sets the dialog style, onCreateDialog adds the window
 * animation and onCreateView inflates the sheet layout. onViewCreated wires the tap handling, sets
 * or hides the title, fills the items container through the subclass and, by default, adds a
 * cancel row. onActivityCreated then makes the window transparent and full-screen. Subclasses
 * supply the title and the rows, and may restyle the title or turn off the cancel row before the
 * view is built.
 */
package com.pelnovan.android.ui.options;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

/**
 * 
 * 
 * Base class for {@link DialogFragment} which represents iOS style ActionSheet
 * 
 */
public abstract class BaseActionSheet extends DialogFragment {

  public static final String TAG         = BaseActionSheet.class.getSimpleName();
  /**
   * This flag is read only in onViewCreated, so a subclass must change it earlier, for example in
   * onCreate.
   */
  private boolean            showCancelButton = true;

  private Dialog             dialog             = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Use specific style to show action sheet
    super.setStyle(STYLE_NORMAL, R.style.Pelnovan_Dialog_FullScreen_LightDim);
    // With this set, the back key can cancel the sheet as well as the taps handled below.
    super.setCancelable(true);
  }

  /**
   * This is called after the items container has been cleared and before the cancel row is
   * appended, so any rows added here come above cancel.
   */
  public abstract void populateItems(LayoutInflater inflater, ViewGroup items);

  /**
   * Return View.NO_ID to hide the title; any other value is used as a string resource for the
   * title text.
   */
  public abstract int getTitleResId();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setSoundEffectsEnabled(false);
    // The window is sized to match its parent, so this root covers the screen, and a tap anywhere
    // outside the item rows dismisses the sheet.
    view.setOnClickListener(new DismissOnTapListener(this));

    // Add contents for the sheet
    TextView title = (TextView) view.findViewById(R.id.title);
    // This is called twice, so an implementation must return the same id both times.
    if (getTitleResId() == android.view.View.NO_ID) {
      title.setVisibility(View.GONE);
    } else {
      title.setText(getTitleResId());
      styleTitle(title);
    }

    // Disconnect all children of it
    LinearLayout items = (LinearLayout) view.findViewById(R.id.items);
    items.setSoundEffectsEnabled(false);
    // Making the items container clickable makes it take the taps that land between or around the
    // rows, so they never reach the root's dismiss listener.
    items.setOnClickListener(new NoOpClickListener(this));
    final int count = items.getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = items.getChildAt(i);
      // The title view is kept if it sits inside the items container.
      if (child.getId() != R.id.title) {
        items.removeView(child);
      }
    }

    // Attach new children
    final LayoutInflater inflater = LayoutInflater.from(view.getContext());
    this.populateItems(inflater, items);

    // Add cancel button if preferred
    if (showCancelButton) {
      // Inflating with attachToRoot set to false applies the container's layout params, and the
      // row is added only after it is configured.
      RobotoTextView cancelButton = (RobotoTextView) inflater.inflate(R.layout.item_registration_action, items, false);
      cancelButton.setTypeface(Typeface.NORMAL);
      cancelButton.setText(R.string.cancel);
      cancelButton.setOnClickListener(new CancelButtonClickListener(this));
      items.addView(cancelButton);
    }
  }

  /**
   * This is a hook that subclasses override. By default the title keeps the look its layout gives
   * it.
   */
  protected void styleTitle(TextView title) {

  }

  /**
   * This only takes effect if it is called before onViewCreated runs.
   */
  protected void setShowCancelButton(boolean show) {
    showCancelButton = show;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate my view here
    return inflater.inflate(R.layout.dialog_base_action_sheet, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final Dialog dialog = getDialog();
    final Window window = dialog.getWindow();
    // A color of 0 is fully transparent, so the window draws no background behind the sheet
    // layout.
    window.setBackgroundDrawable(new ColorDrawable(0));
    // Full width and height keep the root large enough for the tap-outside dismiss to work.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialog = super.onCreateDialog(savedInstanceState);
    // The animation style is set on the window attributes here, before the dialog is shown.
    dialog.getWindow().getAttributes().windowAnimations = R.style.SheetDialogAnimation;
    return dialog;
  }

  public void showIn(FragmentActivity activity) {
    // The fragment tag is the runtime subclass's simple name, for example "BuyCoinSheet", not the
    // TAG constant.
    show(activity.getSupportFragmentManager(), getClass().getSimpleName());
  }
}
