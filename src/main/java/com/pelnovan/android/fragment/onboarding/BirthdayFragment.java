/*
 * Lets the user pick a birthday on a scroll date picker, shows the date with the computed age in
 * the title, and passes the date on only when that age is at least 13. The start date comes from
 * the "ARG_BDAY" argument in MM/dd/yyyy form. birthdayMillis is the shared state: onViewCreated
 * sets it first, onDateChanged replaces it on each scroll, and isOldEnough and getBirthdayString
 * read it. The host activity must implement RegistrationView, which receives the next and cancel
 * actions.
 */
package com.pelnovan.android.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.ui.OnDateChangedListener;
import com.pelnovan.android.ui.ScrollDatePicker;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BirthdayFragment extends OnboardingFragment implements OnDateChangedListener {

    private SimpleDateFormat dateFormat;
    /**
     * Selected birthday in epoch milliseconds, in the device's default time zone.
     */
    private long birthdayMillis;
    private ScrollDatePicker datePicker;
    private TextView disclaimerView;
    private TextView titleView;
    RegistrationView registrationListener;

    public static BirthdayFragment newInstance(String bday) {
        BirthdayFragment fragment = new BirthdayFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BDAY", bday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that is not a RegistrationView throws a RuntimeException at
        // once.
        if (activity instanceof RegistrationView) {
            registrationListener = (RegistrationView) activity;
        } else {
            throw new RuntimeException("Activity must implement OnSheetItemClickListener");
        }
    }

    protected int getLayoutId() {
        return R.layout.fragment_select_birthday;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        String bday = getArguments().getString("ARG_BDAY");
        try {
            // A null or empty argument and a parse failure both fall back to the current time,
            // which gives age 0 and fails isOldEnough until the user scrolls.
            if(TextUtils.isEmpty(bday)){
                birthdayMillis = System.currentTimeMillis();
            } else {
                birthdayMillis = new SimpleDateFormat("MM/dd/yyyy").parse(bday).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            birthdayMillis = System.currentTimeMillis();
        }
        // Long form for the title: in an English locale, 5 March 2000 formats as "March 05, 2000".
        dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(birthdayMillis);

        datePicker = (ScrollDatePicker) v.findViewById(R.id.date_picker);
        // Calendar.MONTH is zero-based, so the picker gets months 0 to 11. Passing this fragment
        // as the listener routes later scrolls to onDateChanged.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), this);

        disclaimerView = ((TextView) v.findViewById(R.id.disclaimer));
        titleView = ((TextView) v.findViewById(R.id.title));

        v.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An under-13 date only shows a toast. An accepted date goes to showPasswordError
                // as an MM/dd/yyyy string.
                if (isOldEnough()) {
                    if (registrationListener != null) {
                        registrationListener.showPasswordError(getBirthdayString());
                    }
                } else {
                    ToastHelper.showToast(R.string.toast_age_restriction, Toast.LENGTH_LONG);
                }
            }
        });

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registrationListener != null) {
                    registrationListener.hide();
                }
            }
        });
    }

    public boolean isOldEnough() {
        return getAge(birthdayMillis) >= 13;
    }

    public String getBirthdayString() {
        return new SimpleDateFormat("MM/dd/yyyy").format(birthdayMillis);
    }

    /**
     * Counts whole years up to today: subtract the years, then take one off if today's month and
     * day come before the birthday's. For example, someone born 20 June 2010 on 10 June 2023 gets
     * 2023 - 2010 = 13; the months match and day 10 < 20, so the result is 12. A future date gives
     * a negative age.
     */
    public int getAge(long birthday) {
        Calendar passed = Calendar.getInstance();
        passed.setTimeInMillis(birthday);

        Calendar today = Calendar.getInstance();

        int result = today.get(Calendar.YEAR) - passed.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < passed.get(Calendar.MONTH)) {
            result--;
        } else if (today.get(Calendar.MONTH) == passed.get(Calendar.MONTH)) {
            if (today.get(Calendar.DAY_OF_MONTH) < passed.get(Calendar.DAY_OF_MONTH)) {
                result--;
            }
        }
        return result;
    }

    @Override
    public void onDateChanged(ScrollDatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Changes reported before onViewCreated looks up the views are ignored and leave
        // birthdayMillis unchanged.
        if (disclaimerView != null) {
            // Starting from "now" keeps the current time of day; only the year, month and day are
            // replaced.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthdayMillis = cal.getTimeInMillis();
            // Over 150 ms the disclaimer fades out when the age is 13 or more and fades back in
            // when it is under 13.
            disclaimerView.animate().setDuration(150L).alpha(isOldEnough() ? 0f : 1f);
            titleView.setText(dateFormat.format(birthdayMillis) + "\n(Age " + getAge(birthdayMillis) + ")");
        }
    }

}
