/*
 * Shows a message dialog built from a custom layout, with an optional title, an optional message
 * and one or two buttons. The static factories store the texts in the fragment arguments under
 * fixed keys. The fluent with* methods set the listener, the cancel behaviour and the left
 * button's visibility on the instance, and onCreateDialog reads all of these back when it builds
 * the dialog. Clicks go to RightButtonListener or LeftButtonListener, which ask buttonListener
 * first and then notify dismissListener and dismiss.
 */
package com.pelnovan.android.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

public class BaseMessageDialog extends DialogFragment {

    @Deprecated
    public static final String TAG = BaseMessageDialog.class.getSimpleName();

    /**
     * Read directly by the two button listener classes; a callback that returns false keeps the
     * dialog open.
     */
    public ButtonListener buttonListener;
    protected DismissListener dismissListener;
    /**
     * Defaults to true, so the left button and its divider show unless withLeftButton(false) is
     * called before the dialog is created.
     */
    private boolean showLeftButton = true;

    public static BaseMessageDialog createWithTitle(final String title) {
        return createWithRightButton(title, null, null);
    }

    public static BaseMessageDialog createWithMessage(final String title, final String message) {
        return createWithRightButton(title, message, null);

    }

    /**
     * A null or empty message or button text is not stored, so onCreateDialog falls back to its
     * default label. For example, rightButton "" gives the ok string. The title is stored even
     * when null, and fillTitle then hides the title view.
     */
    public static BaseMessageDialog createWithRightButton(final String title, final String message, final String rightButton) {
        BaseMessageDialog dialog = new BaseMessageDialog();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", title);

        if (!TextUtils.isEmpty(message)) {
            args.putString("ARG_MSG", message);
        }

        if (!TextUtils.isEmpty(rightButton)) {
            args.putString("ARG_RIGHT_TEXT", rightButton);
        }

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Works like createWithRightButton and also stores the left text; a null or empty leftButton
     * falls back to the cancel string.
     */
    public static BaseMessageDialog createWithButtons(final String title, final String message, final String rightButton, final String leftButton) {

        BaseMessageDialog dialog = new BaseMessageDialog();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", title);

        if (!TextUtils.isEmpty(message)) {
            args.putString("ARG_MSG", message);
        }

        if (!TextUtils.isEmpty(rightButton)) {
            args.putString("ARG_RIGHT_TEXT", rightButton);
        }
        if (!TextUtils.isEmpty(leftButton)) {
            args.putString("ARG_LEFT_TEXT", leftButton);
        }

        dialog.setArguments(args);

        return dialog;
    }

    public BaseMessageDialog withCancelable(final boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public BaseMessageDialog withButtonListener(final ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    /**
     * Only stored in a field, so it must be set before onCreateDialog runs to have any effect.
     */
    public BaseMessageDialog withLeftButton(final boolean showLeftButton) {
        this.showLeftButton = showLeftButton;
        return this;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstance) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        final View view = inflater.inflate(getLayoutRes(), null);

        fillTitle(view);
        fillMessage(view);

        // The getString default applies only when the key is absent, which the factories ensure
        // for empty texts.
        final String btnRightText = getArguments().getString("ARG_RIGHT_TEXT", getString(R.string.ok_uppercase));
        final String btnLeftText = getArguments().getString("ARG_LEFT_TEXT", getString(R.string.cancel));


        final Button right = (Button) view.findViewById(R.id.positive);
        if (right != null) {
            right.setText(btnRightText);


            // The listener keeps the resolved label, so the callback receives the text that is
            // actually shown.
            right.setOnClickListener(new RightButtonListener(this, btnRightText));
        }

        // The divider is not null-checked, so any layout from getLayoutRes must contain bar_div;
        // the two buttons may be missing.
        view.findViewById(R.id.bar_div).setVisibility(showLeftButton ? View.VISIBLE : View.GONE);

        final Button left = (Button) view.findViewById(R.id.negative);
        if (left != null) {
            left.setVisibility(showLeftButton ? View.VISIBLE : View.GONE);
            left.setText(btnLeftText);
            left.setOnClickListener(new LeftButtonListener(this, btnLeftText));
        }


        builder.setView(view);


        return builder.create();
    }

    /**
     * Only null hides the title; an empty title stays visible with blank text, unlike fillMessage,
     * which also hides an empty message.
     */
    public void fillTitle(final View parent) {
        String title = getArguments().getString("ARG_TITLE");

        TextView tvTitle = (TextView) parent.findViewById(R.id.title);
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
    }

    public void fillMessage(final View parent) {
        String message = getArguments().getString("ARG_MSG");
        TextView tvMessage = (TextView) parent.findViewById(R.id.message);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
    }

    /**
     * A subclass may return another layout, but it must contain the title, message and bar_div
     * views used here.
     */
    public int getLayoutRes() {
        return R.layout.dialog_base_message;
    }

    /**
     * The tag is the runtime class's simple name, so each subclass is shown under its own tag.
     */
    public void showIn(final FragmentActivity manager) {

        show(manager.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public enum ButtonType {
        RIGHT_BUTTON ,
        LEFT_BUTTON
    }
}
