/*
 * Collects a fan name of 3 to 15 letters or digits that contains no blacklisted word, prefilled
 * from the "ARG_FANNAME" argument. An input filter blocks other characters as they are typed. The
 * next button and any keyboard editor action both go through attemptNext. That method validates
 * the name, hides the keyboard and, 300 ms later, stores the name back into the arguments and
 * passes it to the RegistrationView host through showNameError. An invalid name gets a toast: a
 * length message or a general one.
 */
package com.pelnovan.android.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.util.BlacklistFilter;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

public class FanNameFragment extends OnboardingFragment {

    RegistrationView registrationListener;
    EditText fanNameEdit;

    public static FanNameFragment newInstance(String fanName) {
        FanNameFragment fragment = new FanNameFragment();
        Bundle args = new Bundle();
        args.putString("ARG_FANNAME", fanName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof RegistrationView) {
            registrationListener = (RegistrationView) activity;
        } else {
            throw new RuntimeException("Activity must implement OnSheetItemClickListener");
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_select_fanname;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        String fanName = getArguments().getString("ARG_FANNAME");

        fanNameEdit = (EditText) v.findViewById(R.id.edittext);
        fanNameEdit.setText(fanName);
        fanNameEdit.addTextChangedListener(new FanNameTextWatcher(this));

        // The soft keyboard is raised 400 ms after the view is created, not at once.
        fanNameEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                ImageLoadHelper.setKeyboardVisible(getActivity(), true);
            }
        }, 400L);

        fanNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                attemptNext(v);
                // Returning true consumes every editor action, whatever actionId it carries, so
                // any IME action tries to advance.
                return true;
            }
        });

        // Rejects any input that contains a character other than a letter or digit
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // One disallowed character drops the whole inserted text: pasting "ab-c" inserts
                // nothing. Returning null keeps the source unchanged.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }

        };
        // setFilters replaces any filters already set on the field with this single one.
        fanNameEdit.setFilters(new InputFilter[] { filter });

        v.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attemptNext(v);
            }
        });

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registrationListener != null) {
                    registrationListener.hide() ;
                }
            }
        });
    }

    private void attemptNext(View v) {
        if (isFanNameValid()) {
            if( registrationListener != null ) {
                ImageLoadHelper.setKeyboardVisible(getActivity(), false);
                
                // Saving the name into the arguments means it is read again as the initial text if
                // onViewCreated runs again.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {            
                        getArguments().putString("ARG_FANNAME", getFanName());
                        registrationListener.showNameError(getFanName());
                    }
                }, 300L);
            }
        } else {
            String fan = fanNameEdit.getText().toString();
            // The length message shows only for non-empty text that is out of range. An empty
            // field, or an in-range name with a blacklisted word, gets the general message.
            if (!TextUtils.isEmpty(fan) && (fan.length() < 3 || fan.length() > 15)) {
                ToastHelper.showToast(R.string.toast_invalid_username_length, Toast.LENGTH_LONG);
            } else {
                ToastHelper.showToast(R.string.toast_invalid_username, Toast.LENGTH_LONG);
            }
        }
    }

    public boolean isFanNameValid() {
        String fan = fanNameEdit.getText().toString();
        // Both bounds are inclusive: "abc" (3 chars) and 15-char names pass, and "ab" fails.
        return fan.length() >= 3 && fan.length() <= 15 && !BlacklistFilter.containsBlacklistedWord(fan);
    }

    public String getFanName() {
        return fanNameEdit.getText().toString();
    }
}
