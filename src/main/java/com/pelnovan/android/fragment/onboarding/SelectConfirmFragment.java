/*
 * Final confirmation step. It shows the chosen fan name, birthday, classification and team, plus a
 * disclaimer whose terms and privacy phrases are tappable links. The values arrive as four
 * positional arguments and are read once in onViewCreated; Classification and Team lookups turn
 * the stored ids into display names. An email opt-in switch starts checked and dims its labels
 * when off. Next passes the switch state to the host's setLoading, and cancel calls showSuccess.
 */
package com.pelnovan.android.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.registration.RegistrationView;
import com.pelnovan.android.ui.links.LinkSpan;
import com.pelnovan.android.ui.views.ImageSwitch;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

public class SelectConfirmFragment extends ToolTipFragment {

    private String fanName, birthday, team;
    RegistrationView registrationListener;
    private String classId;

    /**
     * Needs at least four values, in order: fan name, birthday, team id, class id. Fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public static SelectConfirmFragment newInstance(String... args) {
        SelectConfirmFragment fragment = new SelectConfirmFragment();
        Bundle argss = new Bundle();
        argss.putString("ARG_FANNAME", args[0]);
        argss.putString("ARG_BDAY", args[1]);
        argss.putString("ARG_TEAM", args[2]);
        argss.putString("ARG_CLASS", args[3]);
        fragment.setArguments(argss);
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
        return R.layout.fragment_select_confirm;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        String tc = getString(R.string.account_creation_disclamer_2);
        String pp = getString(R.string.account_creation_disclamer_3);
        SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.account_creation_disclamer_1)).append("\n");
        // The offsets taken before and after each phrase become the span ranges. If disclaimer_1
        // has 10 characters, t0 is 11, right after the appended newline.
        int t0 = str.length();
        str.append(tc);
        int t1 = str.length();
        // The spacing and "and" text fall between t1 and p0, outside both spans, so only the two
        // phrases are links.
        str.append("  ").append(getString(R.string.and)).append("   ");
        int p0 = str.length();
        str.append(pp);
        int p1 = str.length();
        LinkSpan tcS = new LinkSpan(UrlHelper.getTermsUrl());
        tcS.setColor(v.getResources().getColor(R.color.onboarding_theme_color));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the link range from growing when text is inserted at its
        // edges.
        str.setSpan(tcS, t0, t1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkSpan ppS = new LinkSpan(UrlHelper.getPrivacyPolicyUrl());
        ppS.setColor(v.getResources().getColor(R.color.onboarding_theme_color));
        str.setSpan(ppS, p0, p1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView infoTextView = ((TextView) v.findViewById(R.id.disclaimer));
        infoTextView.setText(str);
        // LinkMovementMethod passes taps on the spans to LinkSpan; without it the phrases would be
        // styled but not clickable.
        infoTextView.setMovementMethod(LinkMovementMethod.getInstance());

        fanName = getArguments().getString("ARG_FANNAME");
        ((TextView) v.findViewById(R.id.fan_name)).setText(fanName);

        birthday = getArguments().getString("ARG_BDAY");
        ((TextView) v.findViewById(R.id.birthday)).setText(birthday);

        classId = getArguments().getString("ARG_CLASS");

        team = getArguments().getString("ARG_TEAM");
        // The team id resolves to a Team, whose name fills the subtitle. The class id resolves to
        // a Classification, whose name fills the main team line.
        Team teamm = Team.getTeamById(team);

        ((TextView) v.findViewById(R.id.team)).setText(Classification.getById(classId).getName());

        v.findViewById(R.id.team_subtitle).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.team_subtitle)).setText(teamm.getName());

        final View t = v.findViewById(R.id.email_opt_title);
        // Both labels start fully opaque to match the switch, which is set checked just below.
        t.setAlpha(1f);
        final View s = v.findViewById(R.id.email_opt_subtitle);
        s.setAlpha(1f);
        final ImageSwitch optIn = ((ImageSwitch) v.findViewById(R.id.email_opt_in));
        optIn.setChecked(true);
        optIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking dims both labels to 35% opacity; checking restores full opacity.
                t.animate().alpha(isChecked ? 1f : 0.35f);
                s.animate().alpha(isChecked ? 1f : 0.35f);
            }
        });

        v.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registrationListener != null) {
                   

                    // The host receives the opt-in choice as setLoading's argument.
                    registrationListener.setLoading(optIn.isChecked());
                }
            }
        });

        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registrationListener != null) {
                    registrationListener.showSuccess();
                }
            }
        });
    }

}
