/*
 * Shows the trade confirmation screen: one row per trade partner, the trade item with its buttons,
 * and a comment block headed by the signed-in user's profile. newInstance puts the partners and
 * the onboarding flag into the arguments. onCreate reads the partners and onActivityCreated builds
 * every view from them, so the arguments must be in place before the fragment is created. Button
 * clicks go to small listener classes that call back into onCancelRequested, onSendRequested or
 * openFanProfile, and these forward to the attached TradeBuildView. The comment text survives
 * recreation through the saved state bundle.
 */
package com.pelnovan.android.fragment.trades;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.android.activity.trades.TradeBuildView;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class TradeConfirmFragment extends ToolTipFragment {

    public static final String TAG = TradeConfirmFragment.class.getSimpleName();

    private static final String KEY_MY_CARDS_PIDS = "KEY_MY_CARDS_PIDS";
    /**
     * Read from the arguments in onCreate; onActivityCreated needs it to be non-null.
     */
    private ArrayList<TradePartner> partners;
    private static final String ONBOARDING = "ONBOARDING";
    /**
     * Optional; when set it binds the trade item view once in onActivityCreated, so it must be set
     * before that runs.
     */
    private ViewCallback confirmListener;
    /**
     * Set in onAttach, which throws if the activity is not a TradeBuildView.
     */
    public TradeBuildView callback;
    protected TextView counterButton = null;
    protected EditText commentInput;
    /**
     * Last comment text, saved under COMMENT on state save and shown by SendCommentClickListener;
     * it is package-visible so the listeners in this package can read it.
     */
    String comment;
    TextView commentView;
    protected ImageView shareButton;
    /**
     * While true, sharing and comment input are disabled and sending a comment shows nothing.
     */
    boolean onboarding;

    public static TradeConfirmFragment newInstance(ArrayList<TradePartner> partners,
            boolean onboarding) {
        TradeConfirmFragment fragment = new TradeConfirmFragment();
        Bundle args = new Bundle();
        // Partners are stored as a Serializable, so the list and every partner in it must
        // serialize when the arguments are written out.
        args.putSerializable(KEY_MY_CARDS_PIDS, partners);
        args.putBoolean(ONBOARDING, onboarding);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public TradeConfirmFragment setListener(ViewCallback listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time instead of on the first button click.
        if (activity instanceof TradeBuildView) {
            this.callback = (TradeBuildView) activity;
        } else {
            throw new RuntimeException(
                    "Activity must implement BuildTradeCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partners = (ArrayList<TradePartner>) getArguments().getSerializable(
                KEY_MY_CARDS_PIDS);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a bit a hack but for now we add the background (which has a shadow above) because we
        // may also have a list that has transparent bg.
        view.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("COMMENT", comment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a restored comment replaces the field; on first creation the field is left as it
        // is.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("COMMENT")) {
                comment = savedInstanceState.getString("COMMENT");
            }
        }

        final View root = getView();
        // The share button, comment input and send listener set up below all depend on this flag.
        onboarding = getArguments().getBoolean(ONBOARDING, false);

        // set title to include the number of partners
        TextView textView = (TextView) root
                .findViewById(R.id.tradePartnerCount);

        // The count both picks the plural form and fills its format argument, so 3 partners gives
        // the plural string with 3.
        String numPartnersText = getResources().getQuantityString(
                R.plurals.numberOfPartners, partners.size(), partners.size());

        textView.setText(numPartnersText);

        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Shared by the partner rows and the comment header: at most two decimals and none forced,
        // so 7.5 shows as 7.5 and 12.0 as 12 in an English locale.
        NumberFormat mediumNumberFormat = NumberFormat.getInstance();
        mediumNumberFormat.setMinimumIntegerDigits(1);
        mediumNumberFormat.setMaximumFractionDigits(2);
        mediumNumberFormat.setMinimumFractionDigits(0);

        // set up all the partners
        ViewGroup partnersLayout = (ViewGroup) root
                .findViewById(R.id.fan_infos_linear_layout);
        // One shadow drawable is used as the background of every fan image and of the comment
        // profile picture.
        final ShadowDrawable shadow = new ShadowDrawable(getResources());
        for (final TradePartner partner : partners) {
            // Inflating with a null parent defers the row's layout params until addView attaches
            // it.
            RelativeLayout fanInfoContainer = (RelativeLayout) inflater.inflate(
                    R.layout.fan_info, null);
            ((TextView) fanInfoContainer.findViewById(R.id.fan_name))
                    .setText(partner.getFanName());
            ((TextView) fanInfoContainer
                    .findViewById(R.id.traderRatingCountTextView))
                    .setText("("
                            + Integer.toString(partner.getTraderRatingCount())
                            + ")");
            ((TextView) fanInfoContainer
                    .findViewById(R.id.collectionScoreTextView))
                    .setText(mediumNumberFormat.format(partner
                            .getCollectionScore()));
            ((StarsCollection) fanInfoContainer
                    .findViewById(R.id.traderRatingView))
                    .setNumFilledStars(partner.getTraderRating());

            CircleImageView fanImageView = (CircleImageView) fanInfoContainer
                    .findViewById(R.id.fanProfileImage);
            fanImageView.setBackgroundDrawable(shadow);
            // The plate colour is set only for a non-empty team id that resolves to a known team.
            if (!TextUtils.isEmpty(partner.getFavoriteTeamId())) {
                Team team = Team.getTeamById(partner.getFavoriteTeamId());
                if (team != null) {
                    fanImageView.setBackgroundPlateColor(team.getColor());
                }
            }

            ImageLoadHelper.loadImage(fanImageView,
                    UrlHelper.fanImageUrl(partner.getFanName(), partner.getImage()),
                    partner.getImage(),
                    ImageLoadHelper.defaultDisplayOptionsBuilder().build(),
                    new CircleImageLoadListener());

            fanInfoContainer.setOnClickListener(new PartnerClickListener(this, partner));
            partnersLayout.addView(fanInfoContainer);
        }

        View tradeItem = root.findViewById(R.id.trade_item);
        // The info container is hidden before the optional bind, so bindView receives the trade
        // item with it already hidden.
        tradeItem.findViewById(R.id.trade_info_container).setVisibility(
                View.GONE);
        if (confirmListener != null) {
            confirmListener.bindView(tradeItem);
        }

        View buttonContainer = tradeItem.findViewById(R.id.button_container);
        // Only the cancel and counter buttons stay visible, and the counter button is relabelled
        // as send.
        buttonContainer.findViewById(R.id.acceptButton)
                .setVisibility(View.GONE);
        TextView cancelButton = (TextView) buttonContainer
                .findViewById(R.id.cancelButton);
        cancelButton
                .setTextColor(getResources().getColor(R.color.declined_red));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        counterButton = (TextView) buttonContainer
                .findViewById(R.id.counterButton);
        counterButton.setText(R.string.send);
        counterButton.setOnClickListener(new CounterClickListener2(this));
        // share button clicking will launch native w/ image of trade...
        final View tradeLayout = root.findViewById(R.id.trade_info_block);
        shareButton = (ImageView) buttonContainer
                .findViewById(R.id.share_button);
        // During onboarding the share button keeps its space but is hidden and has no listener;
        // otherwise it shares an image of trade_info_block.
        if (onboarding) {
            shareButton.setVisibility(View.INVISIBLE);
            shareButton.setOnClickListener(null);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new ShareClickListener2(this, tradeLayout));
        }
        final View commentItem = root.findViewById(R.id.comment_item);
        // TODO: this should be handled better since we also hide reported but wont know until api
        // So we should probably just remove the whole button block, or have show/hide functionality
        ImageLoadHelper.hideViews(commentItem, new int[] {R.id.comment_actions_container, R.id.reported});
        // The comment block starts hidden, and SendCommentClickListener shows it once a comment is
        // sent.
        commentItem.setVisibility(View.GONE);

        CircleImageView profilePic = (CircleImageView) commentItem
                .findViewById(R.id.profilePic);
        profilePic.setBackgroundDrawable(shadow);
        TextView fanName = (TextView) commentItem.findViewById(R.id.fanName);
        StarsCollection starsCollection = (StarsCollection) commentItem
                .findViewById(R.id.fanRating);
        TextView numRatings = (TextView) commentItem
                .findViewById(R.id.numRatings);
        TextView collectionScore = (TextView) commentItem
                .findViewById(R.id.collectionScore);
        commentView = (TextView) commentItem.findViewById(R.id.comment);
        commentView.setText(comment);

        // initLoader reuses a loader already registered under this id after recreation and
        // delivers its data again, instead of creating a new loader.
        getLoaderManager().initLoader(
                4,
                null,
                new PartnerLoaderCallbacks(this, profilePic, fanName, starsCollection, numRatings, collectionScore, mediumNumberFormat));

        root.findViewById(R.id.send).setOnClickListener(
                new SendCommentClickListener(this, commentItem));
        commentInput = (EditText) root.findViewById(R.id.comment_input);
        // Comment entry is disabled during onboarding.
        commentInput.setEnabled(!onboarding);
        // Must run after commentInput is assigned, because setupCancelButton attaches a watcher to
        // it.
        setupCancelButton(root);
    }

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_build_trade_confirm;
	}

    protected void setupCancelButton(View root) {
        View cancel = root.findViewById(R.id.cancel);
        // The clear button starts fully transparent, and the watcher receives this view together
        // with the fragment.
        cancel.setAlpha(0);
        cancel.setOnClickListener(new ClearCommentClickListener(this));
        commentInput.addTextChangedListener(new FilterTextWatcher(this, cancel));
    }

    /**
     * Handle the cancel button being clicked
     */
    protected void onCancelRequested() {
        if (null != callback) {
            // Calls showFanProfile with null; the check skips the call when no callback has been
            // set.
            callback.showFanProfile(null);
        }
    }

    /**
     * Handle the send button being clicked
     */
    protected void onSendRequested() {
        // Passes the displayed comment text, not the input field, as the activity's subtitle;
        // nothing happens before the comment view is built.
        if (null != callback && null != commentView) {
            callback.setSubtitle(commentView.getText());
        }
    }

    /**
     * Handle launching the fan profile of the user
     */
    protected void openFanProfile(String fanName) {
        // Starts the profile screen from the fragment's current activity.
        FanProfileActivity.start(getActivity(), fanName);
    }
}
