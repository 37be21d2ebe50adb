/*
 * Screen for reporting the fan behind one comment: it shows the fan's picture, name, rating and
 * collection score, and offers six reason check boxes and a free-text field. The comment arrives
 * as a serialized argument read in onCreate. The host activity must implement ReportActionListener
 * and receives the report and the rules request. This fragment toggles the check boxes itself in
 * onClick, and ReportSubmitListener reads their states and the text when the report button is
 * pressed.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.actionbar.ShadowDrawable;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;

public class ReportFanFragment extends ToolTipFragment implements
		OnClickListener {

	/**
	 * Set in onCreate from the arguments and read in onViewCreated, which the fragment lifecycle
	 * runs after onCreate.
	 */
	Comment comment;
	/**
	 * The host activity; attaching throws ClassCastException if it does not implement
	 * ReportActionListener.
	 */
	ReportActionListener listener;

	// views
	CheckedTextView hateSpeechCheckBox;
	CheckedTextView scamTalkCheckBox;
	CheckedTextView spamSpeechCheckBox;
	CheckedTextView bullyingCheckBox;
	CheckedTextView fanImageSpeechCheckBox;
	CheckedTextView otherCheckBox;
	/**
	 * Enabled only while the other box is checked; see onClick.
	 */
	EditText otherCommentsField;

	public static ReportFanFragment newInstance(Comment comment) {
		ReportFanFragment fragment = new ReportFanFragment();
		Bundle args = new Bundle();
		args.putSerializable("fan_feed_comment_arg", comment);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.listener = (ReportActionListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		comment = (Comment) getArguments().getSerializable(
				"fan_feed_comment_arg");
	}

	/**
	 * Layout for this fragment
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_fan;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Drawable drawable = getResources().getDrawable(
				R.drawable.fan_placeholder_m);
		Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
		drawable.draw(c);

		ImageView profilePic = ((ImageView) view
				.findViewById(R.id.profilePic));
		profilePic.setBackgroundDrawable(new ShadowDrawable(getResources()));
		// The picture is loaded only when the comment has an image name, and its URL is built from
		// the fan name and that image name.
		if (!TextUtils.isEmpty(comment.getImg())) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(
					UrlHelper.fanImageUrl(comment.getFanName(), comment.getImg()),
					profilePic, new CircleImageLoadListener());
		}

		view.findViewById(R.id.rulesButton).setOnClickListener(
				new ReportRulesClickListener(this));
		((TextView) view.findViewById(R.id.fanName)).setText(comment
				.getFanName());
		((StarsCollection) view.findViewById(R.id.fanRating))
				.setNumFilledStars((float) comment.getTraderRating());
		((TextView) view.findViewById(R.id.numRatings)).setText("("
				+ comment.getTraderRatingCount() + ")");

		// The integer formatter is widened to exactly two decimals and at least one integer digit,
		// so 0.5 shows as 0.50 and 7 as 7.00; separators follow the default locale.
		NumberFormat formatter = NumberFormat.getIntegerInstance();
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumIntegerDigits(1);
		((TextView) view.findViewById(R.id.collectionScore))
				.setText(formatter.format(comment.getCollectionScore()));

		// register views
		hateSpeechCheckBox = (CheckedTextView) view
				.findViewById(R.id.hateSpeech);
		// All six boxes share this fragment's onClick, which toggles them by hand.
		hateSpeechCheckBox.setOnClickListener(this);
		scamTalkCheckBox = (CheckedTextView) view.findViewById(R.id.scamTalk);
		scamTalkCheckBox.setOnClickListener(this);
		spamSpeechCheckBox = (CheckedTextView) view
				.findViewById(R.id.spamSpeech);
		spamSpeechCheckBox.setOnClickListener(this);
		bullyingCheckBox = (CheckedTextView) view.findViewById(R.id.bullying);

		bullyingCheckBox.setOnClickListener(this);
		fanImageSpeechCheckBox = (CheckedTextView) view
				.findViewById(R.id.fanImageSpeech);

		fanImageSpeechCheckBox.setOnClickListener(this);
		otherCheckBox = (CheckedTextView) view.findViewById(R.id.other);

		otherCheckBox.setOnClickListener(this);
		otherCommentsField = (EditText) view.findViewById(R.id.otherComments);
		// The text field also sends its clicks here, but onClick ignores anything that is not a
		// CheckedTextView. It starts disabled and is enabled only by checking the other box.
		otherCommentsField.setOnClickListener(this);
		otherCommentsField.setEnabled(false);
		((Button) view.findViewById(R.id.report))
				.setOnClickListener(new ReportSubmitListener(this));
	}

	/**
	 * A CheckedTextView outside a list does not toggle itself on click, so the state is flipped
	 * here. isOn is the state before the flip: a box that was on is turned off and gets the
	 * default icon, and one that was off gets the checked icon.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof CheckedTextView) {
			// toggle the check
			boolean isOn = ((CheckedTextView) v).isChecked();
			((CheckedTextView) v).setChecked(!isOn);
			((CheckedTextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,
					isOn ? R.drawable.ic_checkbox_default
							: R.drawable.ic_checkbox_checked, 0);
			// if other field, toggle comment field
			if (v.getId() == R.id.other) {
				// The field is enabled when other becomes checked and disabled when it is cleared;
				// disabling does not clear its text.
				otherCommentsField.setEnabled(isOn ? false : true);
			}
		}
	}
}
