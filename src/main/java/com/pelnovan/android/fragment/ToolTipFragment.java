package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * Base for fragments whose image buttons carry a tooltip indicator and can be shown or hidden
 * together from the tooltip menu action.
 */
public abstract class ToolTipFragment extends Fragment {

    private ArrayList<ImageButton> toolTipButtons;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        // Created here so buttons registered during view setup have a list to join; onDestroy
        // nulls it again, and attachToolTip recreates it if needed.
        toolTipButtons = new ArrayList<ImageButton>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	/**
	 * Return the layout resource ID for the implementing fragment
	 * 
	 * @return layout resource ID
	 */
	protected abstract int getLayoutId();

   public boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start so buttons match the session-wide setting, which another screen
        // may have toggled while this one was stopped.
        setToolTipsVisible(UserSession.getInstance().isToolTipsEnabled());
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
        // Stays true for the tooltip action, so that item always counts as handled.
        boolean curSelected = true;
		if(id == R.id.action_show_tooltip){
            UserSession session = UserSession.getInstance();
            // The stored setting is flipped first; the button visibility and the menu icon then
            // follow the new value.
            curSelected = !session.isToolTipsEnabled();
            session.setToolTipsEnabled(curSelected);
            // Assumes the menu item uses an ImageView as its action view; any other view type
            // throws ClassCastException here.
            ImageView icon = (ImageView) item.getActionView();
            setToolTipsVisible(curSelected);
            icon.setImageResource(curSelected ? R.drawable.ic_action_tool_tip_selected : R.drawable.ic_action_tool_tip_default);

            //If user selects information button show Tooltip
            if(curSelected){
                // Assumes the hosting activity is a BaseActivity.
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showTooltipText(icon, icon.getContentDescription());
            }
		}else{
			curSelected = super.onOptionsItemSelected(item);
		}
		
		return curSelected;
	}

    /**
     * Register an image button to show that it has a help icon
     *
     * @param imageButton ImageButton to register.
     */
    public void registerToolTipView(View imageButton) {
        // A null view or an empty content description throws at once, since the click listener
        // shows the content description as the tooltip text.
        if (imageButton == null) {
            throw new RuntimeException("Tool Tip View cannot be null");
        }
        if (TextUtils.isEmpty(imageButton.getContentDescription())) {
            throw new RuntimeException("ImageButton cannot have a null or empty content description");
        }

        // Although the parameter is a View, anything that is not an ImageButton fails this cast.
        attachToolTip((ImageButton) imageButton);
    }

    /**
     * Set the given message as the tool tip of the view and register it
     *
     * @param toolTip View which gets the message as its tooltip
     * @param message Text to show in the ToolTip window
     */
    public void setToolTipText(View toolTip, String message) {
        if (toolTip == null) {
            throw new RuntimeException("Tool Tip View cannot be null");
        }
        // The message becomes the content description, so it must be non-empty for the same reason
        // as in registerToolTipView.
        if (TextUtils.isEmpty(message)) {
            throw new RuntimeException("ImageButton cannot have a null or empty content description");
        }

        toolTip.setContentDescription(message);
        attachToolTip((ImageButton) toolTip);
    }

    /**
     * Set the given string resource as the tool tip of the view and register it
     *
     * @param toolTip View which gets the message as its tooltip
     * @param stringId Resource for the message to show in the tooltip window
     */
    public void setToolTipTextRes(View toolTip, int stringId) {
        setToolTipText(toolTip, getString(stringId));
    }

    /**
     * Attach a tooltip to the given ImageButton and a click listener that shows
     * its content description.
     *
     * @param imageButton ImageButton to add the tooltip indicator and listener to
     */
    private void attachToolTip(ImageButton imageButton) {
        if (toolTipButtons == null) {
            toolTipButtons = new ArrayList<>();
        }
        // Indicator size in dp, converted to pixels; at density 2.0 it becomes 24 px.
        final int TOOL_TIP_SIZE_DP = 12;

        // The indicator is added to the button's parent, so the button must already be attached to
        // a ViewGroup.
        ViewGroup parent = (ViewGroup) imageButton.getParent();
        float dp = getResources().getDisplayMetrics().density;
        int size = (int) (TOOL_TIP_SIZE_DP * dp);

        ImageLoadHelper.addToolTipIcon(parent, imageButton, size);
        // This replaces any click listener already set on the button, so clicking it only shows
        // the tooltip.
        imageButton.setOnClickListener(new ToolTipClickListener(this));

        //Add the image button to a list of tooltipbuttons
        if(!toolTipButtons.contains(imageButton)){
            toolTipButtons.add(imageButton);
        }
    }

    public void setToolTipsVisible(boolean show){
       if(toolTipButtons != null && !toolTipButtons.isEmpty()) {
           for (View view : toolTipButtons) {
               if (view != null) {
                   // GONE removes hidden buttons from the layout rather than just making them
                   // invisible.
                   view.setVisibility(show ? View.VISIBLE : View.GONE);
               }
           }
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toolTipButtons != null) {
            // Dropping the references lets the registered views be released along with the
            // fragment.
            toolTipButtons.clear();
            toolTipButtons = null;
        }
    }
}
