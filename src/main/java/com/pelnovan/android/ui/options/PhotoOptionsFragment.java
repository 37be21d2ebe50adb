/*
 * Action sheet of photo editing options with a white title drawn on the action bar background.
 * populateItems adds one row for each PhotoOption, and the ChangeTeam row is included only while
 * the user's team is locked. A tap goes through PhotoOptionClickListener to the listener attached
 * through setListener.
 */
package com.pelnovan.android.ui.options;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.enums.PhotoOption;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class PhotoOptionsFragment extends BaseActionSheet {
    public static final String TAG8 = PhotoOptionsFragment.class.getSimpleName();

    /**
     * Package-private so PhotoOptionClickListener can read it. It is not kept in the arguments, so
     * it is null until setListener is called.
     */
    PhotoOptionListener listener;

    public static PhotoOptionsFragment newInstance() {
        return new PhotoOptionsFragment();
    }

    public PhotoOptionsFragment setListener(PhotoOptionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getTitleResId() {
        return R.string.edit_photo;
    }

    @Override
    public void styleTitle(TextView title) {
        title.setTextColor(getResources().getColor(android.R.color.white));
        title.setBackgroundResource(R.drawable.bg_actionbar);
    }

    @Override
    public void populateItems(LayoutInflater li, ViewGroup parent) {
        // ChangeTeam is matched by its enum name string, so the skip applies only while the
        // constant keeps exactly that name.
        boolean hideChangeTeam = !UserSession.getInstance().isTeamLocked();

        for (PhotoOption option : PhotoOption.values()) {

            if (hideChangeTeam && "ChangeTeam".equals(option.name())) {
                continue;
            }
            TextView v = (TextView) li.inflate(R.layout.item_registration_action, parent, false);
            v.setText(option.getTextResource());
            v.setOnClickListener(new PhotoOptionClickListener(this, option));
            parent.addView(v);
        }
    }
}
