/*
 * Shows the page given under URL_ARG in a WebView. An empty string is used when the argument is
 * absent. The view gets JavaScript, a cleared cache and a WebChromeClient before loading.
 */
package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelnovan.walkingdead.R;

public class WebViewFragment extends ToolTipFragment {

    private String url;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with arguments.
        url = getArguments().getString("URL_ARG", "");
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity's view hierarchy rather than this fragment's own view.
        webView = (WebView) getActivity().findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // true also deletes the cached files on disk, so each visit loads fresh content.
        webView.clearCache(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }
}
