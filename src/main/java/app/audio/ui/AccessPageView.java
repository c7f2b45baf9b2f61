/*
 * A WebView that shows HTML rendered for the access screens and intercepts every navigation the
 * page makes. A URL ending in /SHARE opens the system chooser with the share text. Any other URL
 * is handed to the ValueCallback given by the owning screen, and the page itself never leaves the
 * rendered HTML.
 */
package app.audio.ui;

import app.page.BasePage;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the access screens: shows a page AccessPage renders. The page's SHARE offers the
 * share text to another app; every other navigation (SKIP, a form submit with its fields) goes to
 * the screen instead of loading.
 */
class AccessPageView extends WebView {

    private String shareText;

    AccessPageView(Context context, ValueCallback<String> onNavigation) {

        super(context);
        // Scripts are turned on for the rendered page.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only the end of the URL is checked, so any address ending in /SHARE triggers
                // sharing.
                if (url.endsWith("/SHARE")) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // A null chooser title leaves the system's default heading.
                    getContext().startActivity(Intent.createChooser(intent, null));

                } else onNavigation.onReceiveValue(url);

                // Returning true cancels the load for every URL, so the view always keeps showing
                // the rendered page.
                return true;

            }

        });

    }

    void setShareText(String text) {

        shareText = text;

    }

    void show(String html) {

        // Relative references in the HTML resolve against BasePage.ASSET_URL; no history URL is
        // kept.
        loadDataWithBaseURL(BasePage.ASSET_URL, html, "text/html", "utf-8", null);

    }

}
