package com.telveza.hdj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telveza.hdj.R;
import com.telveza.hdj.api.ApiData;
import com.telveza.hdj.ui.activity.NearbyShopsActivity;
import com.telveza.hdj.ui.activity.mine.StoreSetActivity;
import com.telveza.hdj.utils.ActivityUtils;
import com.telveza.hdj.utils.ShareUtils;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

/**
 * Shows one H5 page in a WebView: the path given to setUrl, else the "url" extra of its activity,
 * else the login page. A relative path gets the H5 host in front; an http(s) URL is loaded as it
 * is. The page calls the app through the JavaScript object {@link #JS_BRIDGE_NAME}.
 */
public class BrowserFragment extends BaseFragment {

    /**
     * Name of the JavaScript object the page calls the app through, e.g. window.android.storeSet().
     */
    public static final String JS_BRIDGE_NAME = "android";

    private String url;
    private WebView webView;

    /**
     * Sets the page to show. It must be called before the fragment is shown.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView rather than in a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
        webView.loadUrl(getPageUrl());
        return view;
    }

    private String getPageUrl() {
        String path = url;
        if (path == null && getActivity() != null) {
            path = getActivity().getIntent().getStringExtra("url");
        }
        if (path == null) {
            path = ActivityUtils.PAGE_URL_LOGIN;
        }
        if (path.startsWith("http")) {
            return path;
        }
        return ApiData.getInstance().getH5Host() + path;
    }

    /**
     * Hands a pay result to the page's payResponse function: "1" paid, "0" not.
     */
    public void payResponse(String result) {
        if (webView != null) {
            webView.evaluateJavascript("payResponse('" + result + "')", null);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * The app's entry points for the page. The WebView calls them on its own thread.
     */
    public class JsBridge {

        /**
         * Opens the store settings.
         */
        @JavascriptInterface
        public void storeSet() {
            StoreSetActivity.startActivity(getActivity(), "storeSet");
        }

        /**
         * Opens the store application.
         */
        @JavascriptInterface
        public void applyStore() {
            StoreSetActivity.startActivity(getActivity(), "applyStore");
        }

        /**
         * Opens the nearby shops around the own location.
         */
        @JavascriptInterface
        public void nearbyShops() {
            startActivity(new Intent(getActivity(), NearbyShopsActivity.class));
        }

        /**
         * Fetches the share message and opens the share dialog, see ShareUtils.showShareDialog.
         */
        @JavascriptInterface
        public void share(String location, String type, long shareMessageId, String shareUrl, String path) {
            new ShareUtils(getActivity()).showShareDialog(location, type, shareMessageId, shareUrl, path);
        }

        /**
         * Stores the tokenId of the user who logged in on the page; an empty one logs out.
         */
        @JavascriptInterface
        public void saveTokenId(String tokenId) {
            SafeSharePreferenceUtils.saveString("tokenId", tokenId);
        }
    }
}
