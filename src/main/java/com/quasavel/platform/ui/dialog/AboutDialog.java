package com.quasavel.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

/**
 * Shows a page (an HTML asset) under the dialog's title.
 */
public class AboutDialog extends Dialog {

    private final WebView webView;

    public AboutDialog(Activity activity) {
        super(activity);
        webView = new WebView(activity);
        setContentView(webView);
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
