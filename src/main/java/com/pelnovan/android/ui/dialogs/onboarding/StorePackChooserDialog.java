/*
 * Full-screen dialog that lists onboarding store packs and buys the one the user picks. When its
 * view is created, it reads the optional message and blurs a background the caller supplied. It
 * then binds its views with the body hidden behind a progress bar and starts PackLoadTask. The
 * package-private fields are the state that PackLoadTask, PackPurchaseTask and the pager listeners
 * read and fill. purchase hides the body again and hands the chosen pack to PackPurchaseTask,
 * which notifies the listener and dismisses the dialog.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.adapter.e.PackChooserAdapter;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.StoppableViewPager;
import com.pelnovan.walkingdead.R;

/**
 * Dialog to show store packs available to the user.
 */
public class StorePackChooserDialog extends DialogFragment {

    StoppableViewPager viewPager;
    PackChooserAdapter adapter;
    LinePageIndicator indicator;
    /**
     * May stay null; both tasks check it before calling back.
     */
    PackChooserListener packListener;
    ProgressBar progressBar;
    View bodyView;
    boolean loading = false;
    /**
     * Empty until PackLoadTask sets it from the first onboarding store, then sent with the buy
     * request.
     */
    String storeName = "";
    private String message;
    private Bitmap background;
    private TextView messageView;
    TextView titleView;

    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Creates and returns a new instance of the dialog with the passed in message
     *
     * @param message
     *
     * @return new instance of the dialog
     */
    public static StorePackChooserDialog newInstance(String message) {
        StorePackChooserDialog dialog = new StorePackChooserDialog();
        Bundle bundle = new Bundle();
        // A null or empty message is not stored, so onCreateView later reads null for it.
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("Message", message);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Pelnovan_Dialog_FullScreen);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Gets the layout shown in this dialog
     *
     * @return layout id
     */
    public int getLayoutResId() {
        return R.layout.dialog_store_pack_chooser;
    }

    /**
     * Sets the screen's background
     *
     * @param background screen's background
     */
    public void setBackground(Bitmap background) {
        // Must be set before the view is created, because onCreateView reads it once to blur the
        // screen.
        this.background = background;
    }

    /**
     * Sets the pack listener
     *
     * @param packListener the listener for pack selection
     */
    public void setPackListener(PackChooserListener packListener) {
        this.packListener = packListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        if (getArguments() != null) {
            message = getArguments().getString("Message");
        }

        if (background != null) {
            ImageView blurImageView = (ImageView) view.findViewById(R.id.blur_image_view);
            ImageLoadHelper.blurBackground(getActivity(), background, blurImageView);
        }

        bindViews((ViewGroup) view);
        // Views must be bound first, because PackLoadTask's result step writes into the pager,
        // indicator and title.
        loadPacks();

        return view;
    }

    private void bindViews(ViewGroup view) {
        messageView = (TextView) view.findViewById(R.id.message);
        titleView = (TextView) view.findViewById(R.id.title);
        viewPager = (StoppableViewPager) view.findViewById(R.id.view_pager);
        indicator = (LinePageIndicator) view.findViewById(R.id.indicator);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        bodyView = view.findViewById(R.id.body);

        if (messageView != null) {
            messageView.setText(message);
        }

        pageChangeListener = new PackPageChangeListener(this);
        // The false argument keeps the normal drawing order, while PackPageTransformer fades and
        // scales the pages as they move.
        viewPager.setPageTransformer(false, new PackPageTransformer(this));

        // The body stays hidden behind the progress bar until the packs are loaded.
        view.findViewById(R.id.body).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void loadPacks() {
        PackLoadTask task = new PackLoadTask(this, getActivity());
        task.execute(new Void[0]);
    }

    void purchase(StoreProduct selectedPack) {
        // The chooser is hidden again while the purchase runs; the dialog closes when it finishes,
        // whatever the outcome.
        bodyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        PackPurchaseTask task = new PackPurchaseTask(this, getActivity());
        task.execute(new StoreProduct[]{selectedPack});
    }
}
